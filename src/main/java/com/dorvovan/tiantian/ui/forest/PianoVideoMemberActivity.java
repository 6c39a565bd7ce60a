/*
 * Runs an in-app purchase through either WeChat Pay or Alipay, then asks the server to confirm the
 * payment. The user picks a method with llPay1 (payFlag 10001, WeChat) or llPay2 (payFlag 10002,
 * Alipay) and taps tvBuy, which starts WorkPostOrderPay. mWorkResultListener receives the finished
 * order, and selectedPay hands it to the chosen SDK. Alipay's result comes back through
 * AlipayHandler, while WeChat's arrives as a "WXPayEntryActivity" broadcast caught by the receiver
 * built in onResume. Both paths call verifyPay, and an inconclusive verification is retried
 * through AlipayHandler up to three times; payFlag, data, resultInfo and verifyCount are shared
 * across all these callbacks.
 */
package com.dorvovan.tiantian.ui.forest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.pay.AliPayResult;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.order.WorkGetOrderVerify;
import com.dorvovan.tiantian.framework.works.order.WorkPostOrderPay;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortevik.TianTian.R;

import java.util.Map;

public class PianoVideoMemberActivity extends BaseActivity implements View.OnClickListener {
    View llPay1,llPay2;
    /**
     * Selected payment method. It starts at 10001 to match the llPay1 highlight applied in
     * onCreate, and it is also sent as the first argument of every verification.
     */
    private int payFlag = 10001;
    /**
     * Order returned by the last successful WorkPostOrderPay. The WeChat broadcast reads its
     * out-trade id, so this must be set before that broadcast arrives.
     */
    private GetOrderPayRes.data data;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    /**
     * Payload passed to verifyPay, either the Alipay result string or the WeChat out-trade id,
     * kept here so delayed retries resend the same value.
     */
    private String resultInfo;
    /**
     * Passed to WorkerHttp together with the listener in onCreate.
     */
    private Handler handler = new Handler();
    private final int ORDER_VALIDATE= 0;
    private final int ALIBABA_PAY = 1;
    /**
     * Number of delayed verification retries already made; ORDER_VALIDATE stops scheduling more
     * once it reaches 3.
     */
    private int verifyCount = 0;

    private void setPayUtils() {
        Toast.makeText(PianoVideoMemberActivity.this,"支付中,请稍后...",Toast.LENGTH_SHORT).show();
        showLoading();
        // The response does not come back here; it is delivered to mWorkResultListener, which
        // continues the flow once the work stops.
        WorkPostOrderPay workPostOrderPay = new WorkPostOrderPay("50",1,payFlag);workPostOrderPay.start();
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only finished work is handled; every other state is ignored.
            if(state == State.Stop) {
                if(work instanceof WorkPostOrderPay){
                    WorkPostOrderPay workPostOrderPay =(WorkPostOrderPay)work;
                    if(workPostOrderPay.getResponse().isSuccess()){
                        GetOrderPayRes getOrderPayRes = workPostOrderPay.getResponse();
                        // Kept in the field so the WeChat broadcast can later read the out-trade
                        // id from it.
                        data= getOrderPayRes.getData();
                        selectedPay(data,payFlag);

                    }else {
                        ToastMgr.getInstance(PianoVideoMemberActivity.this).toast(workPostOrderPay.getResponse().getMessage());
                    }
                }else if(work instanceof WorkGetOrderVerify){
                    WorkGetOrderVerify workGetOrderVerify = (WorkGetOrderVerify) work;
                    if(workGetOrderVerify.getResponse().isSuccess()){
                        GetOrderPayRes.data data = workGetOrderVerify.getResponse().getData();
                        if(data != null) {
                            // Alipay verifications are always judged here; WeChat ones are judged
                            // only once the server reports both status fields, and otherwise
                            // another check is scheduled.
                            if (payFlag == 10002
                                    || (data.getPrStatus() != null && data.getPrMrchCode() != null)) {

                                // A true valid result succeeds at once. Otherwise both the status
                                // and the merchant code must equal "SUCCESS", so a status of
                                // "SUCCESS" with a null merchant code is reported as not
                                // completed.
                                if (!data.getValidResult()) {
                                    if(!"SUCCESS".equals(data.getPrStatus()) || !"SUCCESS".equals(data.getPrMrchCode())){
                                        dismissLoading();
                                        Toast.makeText(PianoVideoMemberActivity.this,getString(R.string.payment_not_completed),Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                Toast.makeText(PianoVideoMemberActivity.this,getString(R.string.payment_is_done),Toast.LENGTH_SHORT).show();

                                // Result code 1050 is returned to the caller before the screen
                                // closes.
                                setResult(1050);
                                finish();
                            } else {
                                // Reached only for WeChat while a status field is still null; this
                                // queues a delayed retry.
                                AlipayHandler.sendEmptyMessage(ORDER_VALIDATE);
                            }
                        }
                    }else {
                        ToastMgr.getInstance(PianoVideoMemberActivity.this).toast(workGetOrderVerify.getResponse().getMessage());
                    }
                }
            }
        }
    };
    /*
     * 알리페이 결제 결과 핸들러
     * */
    private Handler AlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORDER_VALIDATE:
                    // Counts 0, 1 and 2 each schedule a retry 3000 ms later and bump the count.
                    // After three inconclusive retries (about nine seconds) the count is 3, so the
                    // user is told the payment is not completed.
                    if (verifyCount < 3) {
                        this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyCount++;
                                Log.d("handler", "핸들러실행");
                                verifyPay(resultInfo);
                            }
                        }, 3000);
                    } else {
                        dismissLoading();
                        Toast.makeText(PianoVideoMemberActivity.this,getString(R.string.payment_not_completed),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ALIBABA_PAY:
                    // msg.obj is the map from PayTask.payV2 that CallAliPayRunnable posts.
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Local success alone does not finish the purchase; the server must still
                        // confirm it.
                        verifyPay(resultInfo);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        dismissLoading();
                        Toast.makeText(PianoVideoMemberActivity.this,getString(R.string.payment_not_completed),Toast.LENGTH_SHORT).show();
                        Log.d("alipayerror","resultStatus:" +resultStatus
                                + "\nresultMessage:"
                                +resultInfo);
                    }
                    break;
            }

        }
    };

    /**
     * Starts server-side verification with payFlag as text (for example "10002"); the answer
     * arrives in mWorkResultListener.
     */
    private void verifyPay(String productData) {
        WorkGetOrderVerify workGetOrderVerify = new WorkGetOrderVerify(payFlag + "",productData);workGetOrderVerify.start();
    }

    /**
     * payV2 returns only when the Alipay flow ends, so this runs on its own thread and hands the
     * result map back to AlipayHandler as an ALIBABA_PAY message.
     */
    private class CallAliPayRunnable implements Runnable{
        private String orderInfo;

        CallAliPayRunnable(String orderInfo) {
            this.orderInfo = orderInfo;
        }
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PianoVideoMemberActivity.this);
            // 调用支付接口，获取支付结果
            Map<String,String> result = alipay.payV2(orderInfo,true);
            Log.i("alipay", result.toString());
            Message msg = new Message();
            msg.what = ALIBABA_PAY;
            msg.obj = result;
            AlipayHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // tvBuy starts payment with the current payFlag; the two options only change payFlag and
        // the highlight.
        switch (v.getId()){
            case R.id.tvBuy:
                setPayUtils();
                break;
            case R.id.llPay1:
                payFlag =  10001;
                setSelectPay(v.getId());
                break;
            case R.id.llPay2:
                payFlag = 10002;
                setSelectPay(v.getId());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_video_member);
        // Registered before any work can start, so order and verification results reach this
        // activity; it is removed again in onDestroy.
        WorkerHttp.getInstance().addListener(mWorkResultListener,handler);
        llPay1=findViewById(R.id.llPay1);
        llPay2=findViewById(R.id.llPay2);
        llPay1.setOnClickListener(this);
        llPay2.setOnClickListener(this);
        findViewById(R.id.tvBuy).setOnClickListener(this);
        // Highlights the default option so it matches payFlag's initial value of 10001.
        setSelectPay(R.id.llPay1);
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Clears the selected state of both options, then selects the text-and-layout pair matching
     * id; an id matching neither leaves both unselected.
     */
    private void setSelectPay(int id) {
        TextView tvPay1 = findViewById(R.id.tvPay1);
        TextView tvPay2 = findViewById(R.id.tvPay2);

        tvPay1.setSelected(false); llPay1.setSelected(false);
        tvPay2.setSelected(false); llPay2.setSelected(false);

        switch (id){
            case R.id.llPay1:
                tvPay1.setSelected(true); llPay1.setSelected(true);
                break;
            case R.id.llPay2:
                tvPay2.setSelected(true); llPay2.setSelected(true);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built and registered only once, so repeated resumes do not add more registrations; it is
        // unregistered in onDestroy.
        if(receiver ==null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("WXPayEntryActivity")) {
                        Log.d("pay", "onResume!!");
                        // errCode 0 is WeChat's success code; the order's out-trade id then
                        // becomes the verification payload.
                        if (intent.getExtras().getInt("errCode") == 0) {
                            resultInfo = data.getOutTradeId();
                            verifyPay(resultInfo);
                        } else {
                            Toast.makeText(PianoVideoMemberActivity.this, getString(R.string.try_payment_again_or_ask_admin), Toast.LENGTH_SHORT).show();
                            dismissLoading();
                        }
                    }
                }
            };
            registerReceiver(receiver,new IntentFilter("WXPayEntryActivity"));
        }
    }

    /*
     * 알리바바 결제, 위쳇결제 분개 선정
     */
    public void selectedPay(GetOrderPayRes.data data, int payFlag) {
        // 10002 goes to Alipay on a new thread and 10001 goes to WeChat; any other value does
        // nothing.
        if(payFlag==10002){

            if(data.getAliPayReq()!=null){
                new Thread(new CallAliPayRunnable(data.getAliPayReq())).start();
            }else {
                Toast.makeText(this, "error!", Toast.LENGTH_SHORT).show();
            }

        }else if(payFlag==10001){
            wechatpay(data);
        }

    }

    // 위쳇결제
    public void wechatpay(GetOrderPayRes.data data) {
        api = WXAPIFactory.createWXAPI(PianoVideoMemberActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Needs the WeChat app installed; otherwise the loading indicator is dismissed and the
        // user is told.
        if (api.isWXAppInstalled()) {
            if (data.getPayReq() != null) {
                PayReq request = new PayReq();
                request.appId = data.getPayReq().getAppid();
                request.partnerId = data.getPayReq().getPartnerid();
                request.prepayId = data.getPayReq().getPrepayid();
                request.nonceStr = data.getPayReq().getNoncestr();
                // PayReq takes the timestamp as text, so the number is appended to an empty
                // string.
                request.timeStamp = data.getPayReq().getTimestamp()+"";
                // Fixed package value the WeChat SDK expects for app payments.
                request.packageValue = "Sign=WXPay";
                request.sign = data.getPayReq().getAppsign();
                api.sendReq(request);
            } else {
                Toast.makeText(this, getString(R.string.select_product), Toast.LENGTH_LONG).show();
            }
        } else {
            dismissLoading();
            Toast.makeText(this, getString(R.string.wechat_not_installed), Toast.LENGTH_LONG).show();
        }
    }



}
