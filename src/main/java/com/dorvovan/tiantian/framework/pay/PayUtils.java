/*
 * Runs an in-app purchase from order creation to payment verification while a PayStatusDialog
 * shows progress. The constructor shows the dialog and enqueues a buy request, whose reply is kept
 * in data and routed by payFlag to Alipay on a worker thread or to the WeChat app. The Alipay
 * result comes back through AlipayHandler and, on status 9000, goes to verifyPay, which marks the
 * dialog done, closes it, or posts a retry. verifyPay needs netUtils and data, which only
 * creatOrderRequest sets, so it must run after that request has answered.
 */
package com.dorvovan.tiantian.framework.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorvovan.tiantian.framework.pay.entity.Data;
import com.dorvovan.tiantian.framework.pay.entity.PaymentDetails;
import com.dorvovan.tiantian.framework.pay.entity.VerifyOrder;
import com.dorvovan.tiantian.framework.utils.NetUtils;
import com.dorvovan.tiantian.framework.utils.RetrofitMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.ui.common.popup.ScheduleDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortevik.TianTian.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayUtils {
    private IWXAPI api;
    private NetUtils netUtils;
    private PaymentDetails data;
    private Activity context;
    private PayStatusDialog payStatusDialog;
    /**
     * 10002 selects Alipay and 10001 selects WeChat in selectedPay; any other value creates the
     * order but starts no payment.
     */
    private int payFlag;
    private String buyTitle;
    /**
     * Counts delayed verification retries; only the message-0 retry path increments it.
     */
    private int verifyCount =0;
    /**
     * Only the productId entry is read here, converted with StringUtils.getInt for the buy
     * request; the whole map goes to PayStatusDialog.
     */
    private Map<String, String> product;

    /**
     * ivClose just dismisses, tvBtn1 opens a ScheduleDialog and then dismisses, and any other view
     * id returns early so the dialog stays open.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    break;
                case R.id.tvBtn1:
                    ScheduleDialog scheduleDialog = new ScheduleDialog(context);
                    scheduleDialog.show();
                    break;
                default:
                    return;
            }
            payStatusDialog.dismiss();

        }
    };
    /**
     * The dialog is shown before the order request is enqueued, so progress is visible while the
     * network call runs.
     */
    public PayUtils(int payFlag, Map<String, String> product,Activity context,String buyTitle) {
        this.payFlag=payFlag;
        this.product = product;
        this.buyTitle=buyTitle;
        this.context = context;
        payStatusDialog=new PayStatusDialog(context,listener,listener, 1,product);
        payStatusDialog.show();
        creatOrderRequest();
    }
    /**
     * Creates the server order for one unit of the product; netUtils is stored here and reused by
     * verifyPay.
     */
    private void creatOrderRequest() {
        netUtils= RetrofitMgr.getInstance().getNetUtils(0);
        Call<PaymentDetails> call=netUtils.buyProduct(StringUtils.getInt(product.get("productId")),1,payFlag);
        call.enqueue(new Callback<PaymentDetails>() {
            @Override
            public void onResponse(Call<PaymentDetails> call, Response<PaymentDetails> response) {
                Log.d("payment","code:"+response.code());
                // On HTTP success the body is kept for verifyPay and the success title; a non-2xx
                // reply only logs the error body and URL.
                if(response.isSuccessful()){
                    data=response.body();
                    selectedPay(data,payFlag);
                }else{
                    try {
                        Log.d("paymentError",response.errorBody().string());
                        Log.d("paymentError header",""+call.request().url());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<PaymentDetails> call, Throwable t) {
                payStatusDialog.dismiss();
                // Log.d throws NullPointerException on a null message, which t.getMessage() can
                // return; the catch absorbs that after the toast is shown.
                try {
                    Toast.makeText(context, context.getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                    Log.d("inventoryfail",t.getMessage());
                    Log.d("paymentFail",t.getMessage());
                }catch (NullPointerException e){
                    e.getMessage();
                }
            }
        });

    }
    public void dismissPop(){
        payStatusDialog.dismiss();
    }
    /**
     * Alipay needs both the success flag and a signed order string; PayTask blocks, so it runs on
     * a new thread rather than the caller's.
     */
    public void selectedPay(PaymentDetails data,int payFlag){
        if(payFlag==10002){
            if(data.getSuccess()&&data.getData().getAliPayReq()!=null){
                CallAliPayRunnable callAliPayRunnable= new CallAliPayRunnable(data.getData().getAliPayReq());
                new Thread(callAliPayRunnable).start();
            }else{
                Toast.makeText(context,"error!",Toast.LENGTH_SHORT).show();
            }
        } else if (payFlag==10001) {
            wechatpay(data);
        }
    }
    /**
     * Created on the constructing thread's Looper, so PayUtils must be built on a thread that has
     * one; message 1 carries the Alipay result map and message 0 asks for a delayed
     * re-verification.
     */
    private Handler AlipayHandler= new Handler() {
        private String resultInfo;
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>)msg.obj);
                    resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        verifyPay(resultInfo);
                    }else{
                        payStatusDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                        Log.d("alipayerror","resultStatus:"+resultStatus+"\n"+"resultMessage:"+resultInfo);
                    }
                    break;
                case 0:
                    // retry the verification up to three times, three seconds apart
                    if(verifyCount<3){
                        AlipayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyCount++;
                                Log.d("handler","핸들러실행");
                                verifyPay(resultInfo);
                            }
                        },3000);
                    }else{
                        payStatusDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Alipay posts the raw result string as a JSON body; WeChat sends the stored order's
     * outTradeId and does not read requestBody.
     */
    public void verifyPay(String requestBody){
        Call<VerifyOrder> call;
        if(payFlag==10002){
            RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestBody);
            call=netUtils.payAliPayVerify(body);
        }else{
            call=netUtils.payWechatVerify(data.getData().getOutTradeId());
        }
        call.enqueue(new Callback<VerifyOrder>() {
            @Override
            public void onResponse(Call<VerifyOrder> call, Response<VerifyOrder> response) {
                Log.d("payVerify",response.code()+"");
                if(response.isSuccessful()){
                    Data d=response.body().getData();
                    if(d!=null){
                        // Alipay always judges the result here; for WeChat it is judged only once
                        // both prStatus and prMrchCode are present, otherwise message 0 schedules
                        // another check.
                        if(payFlag==10002 || d.getPrStatus()!=null&&d.getPrMrchCode()!=null) {
                            // Reads as validResult OR (both fields equal SUCCESS); for example
                            // WeChat with prStatus SUCCESS, prMrchCode FAIL and validResult false
                            // closes the dialog as not completed.
                            if(response.body().getData().getValidResult()||("SUCCESS").equals(d.getPrStatus())&&("SUCCESS").equals(d.getPrMrchCode())){
                                Toast.makeText(context,context.getString(R.string.payment_is_done),Toast.LENGTH_SHORT).show();
                                Log.d("payVerify","pay성공");
                                // State 2 switches the dialog to its done view, titled buyTitle, a
                                // hyphen and the order title from the creation reply.
                                payStatusDialog.updateData(2,buyTitle+"-"+PayUtils.this.data.getData().getOrder().getOrTitle());
                            }else{
                                payStatusDialog.dismiss();
                                Toast.makeText(context,context.getString(R.string.payment_not_completed),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            AlipayHandler.sendEmptyMessage(0);
                        }
                    }
                }else{
                    try {
                        payStatusDialog.dismiss();
                        String s=response.errorBody().string();
                        Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
                        Log.d("payVerify error",s);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<VerifyOrder> call, Throwable t) {
                payStatusDialog.dismiss();
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
                Log.d("payVerify fail",""+t.getMessage());
            }
        });
    }
    /**
     * Posts the Alipay result map as message 1 so parsing and UI work happen on the handler's
     * thread.
     */
    private class CallAliPayRunnable implements Runnable{
        private String orderInfo;
        CallAliPayRunnable(String orderInfo){
            this.orderInfo=orderInfo;
        }
        @Override
        public void run() {
            PayTask aliPay = new PayTask(context);
            Map<String, String> result = aliPay.payV2(orderInfo, true);
            Log.i("alipay", result.toString());
            Message msg = new Message();
            msg.what=1;
            msg.obj=result;
            AlipayHandler.sendMessage(msg);
        }

    }
    /**
     * Hands the server-signed request to the WeChat app and does not call verifyPay itself; a
     * missing payReq shows a toast but keeps the dialog open, while a missing app closes it.
     */
    public void wechatpay(PaymentDetails data){
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(APP_ID);
        if(api.isWXAppInstalled()){
            if(data.getData().getPayReq()!=null){
                PayReq req=new PayReq();
                req.appId=data.getData().getPayReq().getAppid();
                req.partnerId=data.getData().getPayReq().getPartnerid();
                req.prepayId=data.getData().getPayReq().getPrepayid();
                req.nonceStr=data.getData().getPayReq().getNoncestr();
                // The SDK field takes a string, so the long is concatenated: 12345 becomes
                // "12345".
                req.timeStamp=""+data.getData().getPayReq().getTimestamp();
                req.packageValue =data.getData().getPayReq().getPackagex();
                req.sign=data.getData().getPayReq().getAppsign();
                api.sendReq(req);
            }else{
                Toast.makeText(context,context.getString(R.string.select_product),Toast.LENGTH_LONG).show();
            }

        }else{
            payStatusDialog.dismiss();
            Toast.makeText(context,context.getString(R.string.wechat_not_installed),Toast.LENGTH_LONG).show();
        }
    }
}
