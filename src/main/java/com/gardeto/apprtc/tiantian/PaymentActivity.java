/*
 * Shows the order items passed in by the caller, creates a server order for the chosen payment
 * method and hands it to the Alipay or WeChat SDK. When the SDK reports success, a progress dialog
 * opens and verifyPayment polls the order status. Alipay results arrive through payResultHandler
 * and WeChat results through a broadcast receiver. The paymentOrder field links order creation to
 * verification, so an order must be created before any verification runs. retryHandler re-polls
 * every 3 seconds, at most three times, and a paid status opens PaymentConfirm with the order
 * details.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorvovan.tiantian.framework.pay.AliPayResult;
import com.nortevik.TianTian.R;
import com.nortevik.TianTian.wxapi.PaySignUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    ListView payList;
    /**
     * Items taken from the "id" extra; every price is summed for the total, but only the first
     * item's id is sent when an order is created.
     */
    ArrayList<OrderItem> products;
    TextView totalPriceText;
    /**
     * Starts at the field default of 0 and is summed in onCreate; items priced 10.5 and 20 give
     * 30.5, displayed as "$30.5".
     */
    float totalPrice;

    Button payButton;
    RadioButton alipayRadio;
    RadioButton wechatRadio;
    RadioButton directRadio;

    ApiService apiService;

    String userName;
    LinearLayout totalPriceLayout;

    /**
     * Built once in onCreate, shown when an SDK reports success, and dismissed either by a paid
     * status or when retries run out.
     */
    Dialog progressDialog;
    /**
     * Read from the "presentpage" extra; it changes the title and is passed back on back press.
     */
    boolean presentPage;
    /**
     * Created lazily in onResume; the null check there keeps repeated resumes from registering it
     * more than once.
     */
    private BroadcastReceiver payResultReceiver;

    /**
     * Counts the delayed re-polls made by retryHandler; it is shared by every verifyPayment round
     * on this activity instance.
     */
    int retryCount = 0;

    @Override
    public void onBackPressed() {
        // Rebuilds the selection screen with the same extras this screen received, plus
        // presentPage, then finishes so this screen is not left on the stack.
        Intent intent = getIntent();

        String level = intent.getStringExtra("level");
        String bookingType = intent.getStringExtra("type");
        int duration = intent.getIntExtra("duration", 0);
        String teacherName = intent.getStringExtra("name");
        boolean showActionBar = intent.getBooleanExtra("productlist", false);
        boolean isReservation = intent.getBooleanExtra("reservation", false);

        Intent backIntent = new Intent(this, BuyProductNomal.class);
        backIntent.putExtra("level", level);
        backIntent.putExtra("type", bookingType);
        backIntent.putExtra("duration", duration);
        backIntent.putExtra("name", teacherName);
        backIntent.putExtra("productlist", showActionBar);
        backIntent.putExtra("reservation", isReservation);
        backIntent.putExtra("presentpage", presentPage);
        startActivity(backIntent);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_center);
        actionBar.setTitle(R.string.app_name);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.do_payment);

        payList = (ListView) findViewById(R.id.paylist);
        payButton = (Button) findViewById(R.id.button18);

        // The factory must be initialised before getApiService is called.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();

        Intent intent = getIntent();
        presentPage = intent.getBooleanExtra("presentpage", false);
        if(presentPage){
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.present_lesson_payment);
        }
        // The list must hold at least one item, because onStartPurchase reads index 0.
        products = (ArrayList) intent.getSerializableExtra("id");
        ProductAdapter2 adapter = new ProductAdapter2(products);
        payList.setAdapter(adapter);

        totalPriceText = (TextView) findViewById(R.id.textView69);
        alipayRadio = (RadioButton) findViewById(R.id.radioButton);
        wechatRadio = (RadioButton) findViewById(R.id.radioButton2);
        directRadio = (RadioButton) findViewById(R.id.radioButton3);

        // With the third option hidden, only Alipay or WeChat can be picked; if neither is
        // checked, paymentMethod keeps its initial 0 and the Alipay path runs.
        directRadio.setVisibility(View.GONE);
        totalPriceLayout = (LinearLayout) findViewById(R.id.totalPriceLayout);
        // The total text is still filled in below, but its container stays hidden.
        totalPriceLayout.setVisibility(View.GONE);


        for (int i = 0; i < products.size(); i++) {
            totalPrice = totalPrice + products.get(i).getPrice();
        }


        totalPriceText.setText("$" + totalPrice);
        totalPriceText.setTextColor(Color.RED);
        userName = intent.getStringExtra("name");
        Log.d("nameTest", ":" + userName);

        // The dialog has no title and shows the "payment in progress" text in the layout's message
        // view.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.empty_dialog);
        TextView messageText = (TextView) progressDialog.findViewById(R.id.textView57);
        messageText.setText(getString(R.string.payment_on_progress));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        unregisterReceiver(payResultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and unregistered only in onDestroy, so it keeps
        // receiving results while the WeChat app is in front.
        if (payResultReceiver == null) {
            payResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("WXPayEntryActivity")) {
                        Log.d("pay", "onResume!!");
                        // An errCode of 0 starts verification using paymentOrder, which the WeChat
                        // order response stored before launchWeChatPay ran; -2 is handled as a
                        // cancel and does nothing.
                        if (intent.getExtras().getInt("errCode") == 0) {
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            verifyPayment();
                        } else if (intent.getExtras().getInt("errCode") == -2) {
                            // 支付取消

                        }

                    }
                }
            };
            //注册安卓广播
            registerReceiver(payResultReceiver, new IntentFilter("WXPayEntryActivity"));
        }
    }

    /**
     * Set by the Alipay and WeChat order responses and read by verifyPayment for the order id.
     */
    PaymentOrder paymentOrder;

    /**
     * Maps the checked radio to a method code (0 Alipay, 1 WeChat, 2 direct) and sends it to
     * createOrder with the first item's id, a fixed 1 and userName; each branch then hands the
     * created order to its own next step.
     */
    public void onStartPurchase(View view) {

        int paymentMethod = 0;
        if (alipayRadio.isChecked()) {
            paymentMethod = 0;
        } else if (wechatRadio.isChecked()) {
            paymentMethod = 1;
        } else if (directRadio.isChecked()) {
            paymentMethod = 2;
        }
        Log.d("paymentstring", products.get(0).getId() + ":" + paymentMethod + ":" + userName);
        int productId = products.get(0).getId();

        if (paymentMethod == 1) {
            // WeChat path: the created order carries the payInfo fields that launchWeChatPay sends
            // to the WeChat app.
            apiService.createOrder(productId, 1, paymentMethod, userName).enqueue(new Callback<PaymentOrder>() {
                @Override
                public void onFailure(Call<PaymentOrder> call, Throwable t) {
                    try {

                        // Only host-resolution failures show a toast; all other failures are just
                        // logged.
                        if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                            Toast.makeText(PaymentActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        }


                        Log.d("inventoryfail", String.valueOf(t.getMessage()));
                        Log.d("paymentFail", String.valueOf(t.getMessage()));
                    } catch (NullPointerException e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                    Log.d("payment", "code:" + response.code());

                    if (response.isSuccessful()) {
                        paymentOrder = response.body();
                        Log.d("payment", "body:" + response.body().payInfo.toString());

                        // The payment result does not come back here; it arrives later as the
                        // "WXPayEntryActivity" broadcast.
                        launchWeChatPay(paymentOrder);
                    } else {
                        try {

                            Log.d("paymentError", response.errorBody().string());
                            Log.d("paymentError header", "" + call.request().url());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (paymentMethod == 0) {
            //alipay
            apiService.createOrder(productId, 1, paymentMethod, userName).enqueue(new Callback<PaymentOrder>() {
                @Override
                public void onFailure(Call<PaymentOrder> call, Throwable t) {
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(PaymentActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }

                    Log.d("inventoryfail", String.valueOf(t.getMessage()));
                    Log.d("paymentFail", String.valueOf(t.getMessage()));
                }

                @Override
                public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                    Log.d("payment", "code:" + response.code());

                    if (response.isSuccessful()) {
                        paymentOrder = response.body();
                        if (paymentOrder != null) {
                            String orderInfo = response.body().payInfo.getOrderInfo();
                            Log.d("orderInfo", orderInfo);
                            // payV2 blocks until the user finishes in the Alipay UI, so it runs on
                            // its own thread, and the result goes back to the UI through
                            // payResultHandler.
                            Thread alipayThread = new Thread(new AlipayTask(orderInfo));
                            alipayThread.start();
                        }


                    } else {
                        try {

                            Log.d("paymentError", response.errorBody().string());
                            Log.d("paymentError header", "" + call.request().url());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else {
            // Direct path: no SDK and no status polling; a successful order opens PaymentConfirm
            // at once and finishes this screen.
            apiService.createOrder(productId, 1, paymentMethod, userName).enqueue(new Callback<PaymentOrder>() {
                @Override
                public void onFailure(Call<PaymentOrder> call, Throwable t) {
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(PaymentActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }

                    Log.d("inventoryfail", String.valueOf(t.getMessage()));
                    Log.d("paymentFail", String.valueOf(t.getMessage()));
                }

                @Override
                public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                    Log.d("payment", "code:" + response.code());

                    if (response.isSuccessful()) {
                        // This local variable shadows the field, so the field is not set on this
                        // path.
                        PaymentOrder paymentOrder = response.body();
                        if (paymentOrder != null) {
                            Log.d("payment", "body:" + response.body().toString());
                            Intent goToConfirm = new Intent(PaymentActivity.this, PaymentConfirm.class);
                            goToConfirm.putExtra("time", paymentOrder.getTime());
                            goToConfirm.putExtra("name", paymentOrder.product.getName());
                            goToConfirm.putExtra("price", paymentOrder.getPrice());
                            goToConfirm.putExtra("username", userName);
                            goToConfirm.putExtra("paymentType", paymentOrder.getPaymentType());


                            startActivity(goToConfirm);
                            finish();
                        }


                    } else {
                        try {

                            Log.d("paymentError", response.errorBody().string());
                            Log.d("paymentError header", "" + call.request().url());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }


    }

    /**
     * Runs the blocking Alipay call off the main thread for one order string.
     */
    private class AlipayTask implements Runnable {
        private String orderInfo;

        AlipayTask(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PaymentActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("alipay", result.toString());

            // what = 1 matches the only case handled by payResultHandler.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payResultHandler.sendMessage(msg);
        }
    }

    /**
     * A Handler created with no arguments binds to the looper of the thread that builds the
     * activity, so handleMessage runs on the main thread and can show dialogs and toasts.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    AliPayResult mAliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    // 获取Result详细信息
                    String resultMessage = mAliPayResult.getMemo();
                    String resultStatus = mAliPayResult.getResultStatus();

                    // Only status "9000" is treated as paid and starts server verification; any
                    // other status shows "payment not completed".
                    if (TextUtils.equals(resultStatus, "9000")) {


                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        verifyPayment();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(PaymentActivity.this, getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                        Log.d("alipayerror", "resultStatus:" + resultStatus + "\nresultMessage:" + resultMessage);
                    }
                    break;
                }
            }
        }
    };

    private long pollTimeout = 10;


    /**
     * A what of 0 schedules verifyPayment after 3000 ms while retryCount is below 3, so one round
     * makes at most four status queries: the first and three retries. Counts 0, 1 and 2 each
     * schedule a retry, and once the count reaches 3 the next message closes the dialog and shows
     * a toast.
     */
    public Handler retryHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            if (msg.what == 0 && retryCount < 3) {

                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The counter goes up when the delayed run fires, not when it is
                        // scheduled.
                        retryCount = retryCount + 1;
                        Log.d("handler", "핸들러실행");
                        verifyPayment();
                    }
                }, 3000L);
            } else {

               progressDialog.dismiss();


                Toast.makeText(PaymentActivity.this, getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();

            }

        }
    };


    /**
     * Queries the order status. "paid" or "payed" opens PaymentConfirm, "issued" asks retryHandler
     * to poll again, and HTTP errors and network failures also trigger a retry. It needs
     * paymentOrder to be non-null.
     */
    public void verifyPayment() {

        apiService.getOrderStatus(paymentOrder.getOrderId()).enqueue(new Callback<PaymentOrder>() {
            @Override
            public void onFailure(Call<PaymentOrder> call, Throwable t) {

                retryHandler.sendEmptyMessage(0);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("payVerify fail", String.valueOf(t.getMessage()));
            }

            @Override
            public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                Log.d("payVerify", "" + response.code());
                if (response.isSuccessful()) {
                    // The confirm screen is filled from this status response, not from the order
                    // first created.
                    if (response.body().getStatus().equals("paid") || response.body().getStatus().equals("payed")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.payment_is_done), Toast.LENGTH_SHORT).show();
                        Log.d("payVerify", "pay성공");
                        progressDialog.dismiss();

                        Intent goToConfirm = new Intent(PaymentActivity.this, PaymentConfirm.class);
                        goToConfirm.putExtra("time", response.body().getTime());
                        goToConfirm.putExtra("name", response.body().product.getName());
                        goToConfirm.putExtra("price", response.body().getPrice());
                        goToConfirm.putExtra("username", userName);
                        goToConfirm.putExtra("paymentType", response.body().getPaymentType());
                        startActivity(goToConfirm);

                        finish();

                    } else if (response.body().getStatus().equals("issued")) {

                        // The order exists but is not yet paid, so it is polled again after the
                        // delay.
                        retryHandler.sendEmptyMessage(0);

                    }

                } else {
                    try {
                        String error = response.errorBody().string();
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        Log.d("payVerify error", error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // HTTP errors count against the same retry budget as an unpaid order.
                    retryHandler.sendEmptyMessage(0);

                }

            }
        });
    }

    public void launchWeChatPay(PaymentOrder paymentOrder) {
        // Collects the WeChat pay parameters with the fixed package "Sign=WXPay" and passes them
        // to PaySignUtil.sign.
        Map<String, String> map = new HashMap<>();
        map.put("appid", paymentOrder.payInfo.getAppId());
        map.put("partnerid", paymentOrder.payInfo.getPartnerId());
        map.put("prepayid", paymentOrder.payInfo.getPrepayId());
        map.put("package", "Sign=WXPay");
        map.put("noncestr", paymentOrder.payInfo.getNonceStr());//随机字符串
        map.put("timestamp", paymentOrder.payInfo.getTimestamp());//时间戳
        PaySignUtil.sign(map);


        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // If the WeChat app is missing, no request is sent and only a long toast is shown.
        if (api.isWXAppInstalled()) {
            com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
            request.appId = paymentOrder.payInfo.getAppId();
            request.nonceStr = paymentOrder.payInfo.getNonceStr();
            request.packageValue = paymentOrder.payInfo.getPackageValue();
            request.partnerId = paymentOrder.payInfo.getPartnerId();
            request.prepayId = paymentOrder.payInfo.getPrepayId();
            request.timeStamp = paymentOrder.payInfo.getTimestamp();
            // The request's signature is copied from the server's payInfo.
            request.sign = paymentOrder.payInfo.getSign();
            Log.d("request", "" + request.appId);
            api.sendReq(request);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.wechat_not_installed), Toast.LENGTH_LONG).show();
        }

    }
}
