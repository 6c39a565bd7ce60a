/*
 * Runs a purchase screen. onCreate picks one of three product fragments from the classType extra,
 * and forces type 2 when a stored amCode exists and classType is below 3. For types 1 and 3 the
 * pay button posts an order pay request, and the response starts either Alipay on a background
 * thread or a WeChat pay request. The Alipay result comes back through AlipayHandler and the
 * WeChat result through a broadcast, and both end in a verify request whose response updates the
 * dialog and the stored profile. Type 2 instead submits an order through a confirmation dialog and
 * shows the returned QR code, with every request reporting to the one mWorkResultListener.
 */
package com.dorvovan.tiantian.ui.own;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.alveto.bean.MultiInventoryBean;
import com.alveto.bean.UserMember;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.pay.AliPayResult;
import com.dorvovan.tiantian.framework.pay.PayStatusDialog;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetOrderBuyRes;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.order.WorkGetAmOrderBuy;
import com.dorvovan.tiantian.framework.works.order.WorkGetOrderVerify;
import com.dorvovan.tiantian.framework.works.order.WorkPostOrderPay;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.popup.ScheduleDialog;
import com.dorvovan.tiantian.ui.home.views.AmPayStatusDialog;
import com.dorvovan.tiantian.ui.home.views.PayQrCodeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortevik.TianTian.R;

import java.util.List;
import java.util.Map;

import k.a.b.a;
import k.a.b.f_2;

public class BuyClassActivity extends BaseActivity {
    /**
     * Created in setPayUtils, then dismissed or updated by the button listener, AlipayHandler, the
     * broadcast receiver and the verify branch, so those paths assume a type 1 or 3 pay flow has
     * started.
     */
    private PayStatusDialog payStatusDialog;
    /**
     * Holds the value sent for verification: the Alipay result string after payV2, or the
     * out-trade id of the last pay response after a WeChat broadcast. Delayed retries in
     * AlipayHandler resend it unchanged.
     */
    private String resultInfo;
    private RadioButton rb_wechat;
    private RadioButton rb_ali;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    /**
     * Selects both the fragment and the pay path: 1 and 3 use the order pay and verify flow, and 2
     * uses the QR code order flow.
     */
    private int classType;
    private Fragment fragment;
    private String amCode;
    private AmPayStatusDialog amPayStatusDialog;

    /**
     * Also sent as the pay method with the pay and verify requests. The radio listeners keep it
     * matched to the checked button, and Alipay is the default.
     */
    private int payFlag = 10002;//10001:微信支付   10002:支付宝支付
    /**
     * Refilled from the current fragment on each pay click. The keys read here are productId,
     * pdName, productName and price.
     */
    private Map<String, String> productDetailsMap;//存放所需商品信息
    /**
     * Counts delayed re-verifications scheduled by message 0. It is never reset in this class, so
     * once three retries have run, any later message 0 ends the flow at once.
     */
    private int verifyCount = 0;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. It is handed to WorkerHttp together with the listener.
     */
    private Handler handler = new Handler();
    /**
     * The last pay response, kept so the WeChat broadcast can read its out-trade id. The verify
     * branch uses a local variable of the same name instead.
     */
    private GetOrderPayRes.data data;

    /**
     * The flag becomes the classType extra. onCreate reads it with -1 as the default when it is
     * missing.
     */
    public static void startBuyActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, BuyClassActivity.class);
        intent.putExtra("classType", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_class);

        // A non-empty stored amCode changes the purchase type below.
        amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");

        // Registered before any request can start; onDestroy removes the same listener.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        classType = getIntent().getIntExtra("classType", -1);

        // Example: classType 1 with a stored amCode becomes 2 and hides ll_1 and ll_2, while
        // classType 3 keeps the VIP fragment even when an amCode is set.
        if (amCode != null && !amCode.isEmpty() && classType < 3) {
            classType = 2;
            findViewById(R.id.ll_1).setVisibility(View.GONE);
            findViewById(R.id.ll_2).setVisibility(View.GONE);
        }

        //Fragment setting;
        if (classType == 1) fragment = BuyFragment2.newInstance("");
        else if (classType == 2)
            fragment = AmBuyFragment2.newInstance(amCode);
        else if (classType == 3) fragment = new BuyVipFragment();
        // Added once here. The pay button later casts this fragment according to classType, so the
        // two must stay in step.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                .commit();

        // Runs after the fragment is added. The fragment's product map is read only when the pay
        // button is clicked.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        // The receiver removed here is the one created in onResume.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created and registered only on the first onResume, and kept until onDestroy, so coming
        // back from the WeChat app does not register a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // errCode 0 verifies using the out-trade id from the stored pay response, and
                    // any other code closes the pay dialog with a toast.
                    if (intent.getAction().equals("WXPayEntryActivity")) {
                        Log.d("pay", "onResume!!");
                        if (intent.getExtras().getInt("errCode") == 0) {
                            resultInfo = data.getOutTradeId();
                            verifyPay(resultInfo);
                        } else {
                            Toast.makeText(BuyClassActivity.this, getString(R.string.try_payment_again_or_ask_admin), Toast.LENGTH_SHORT).show();
                            payStatusDialog.dismiss();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter("WXPayEntryActivity");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Fills the avatar and name from the stored profile, then wires up the pay method buttons and
     * the pay button.
     */
    private void init() {
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        ImageLoaderMgr imgMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        ImageView imgUser = (ImageView) findViewById(R.id.iv_user);
        imgMgr.DisplayImageRound(pref.getString("usProfileImg_thumb"), imgUser, R.drawable.avatar1);
        ((TextView) findViewById(R.id.tvUser)).setText(pref.getString("uName"));

        rb_wechat = findViewById(R.id.rb_wechat);
        rb_ali = findViewById(R.id.rb_ali);
        // Each click listener below sets payFlag and unchecks the other button, so the checked
        // button and payFlag always match.
        rb_ali.setChecked(true);
        rb_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payFlag = 10002;
                rb_wechat.setChecked(false);
            }
        });
        rb_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payFlag = 10001;
                rb_ali.setChecked(false);
            }
        });

        // Reads the product map from the fragment that matches classType, then sends type 2 to
        // amPay and every other type to setPayUtils.
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classType == 1) {
                    productDetailsMap = ((BuyFragment2) fragment).getProductMap();
                } else if (classType == 2) {
                    productDetailsMap = ((AmBuyFragment2) fragment).getProductMap();
                } else {
                    productDetailsMap = ((BuyVipFragment) fragment).getProductMap();
                }

                // An empty map stops here, before any dialog opens or any request is sent.
                if (productDetailsMap.size() < 1) return;
                if (classType == 2) amPay();
                else setPayUtils();
            }
        });
    }

    /**
     * Shared by both buttons of payStatusDialog. The tvBtn1 case has no break, so after
     * ScheduleDialog is shown it falls through and also dismisses the pay dialog, as its comment
     * states.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvBtn1: // btn 액션 구분 (ivClose, tvBtn1); tvBtn1 은 닫기까지 진행
                    ScheduleDialog dialog = new ScheduleDialog(getBaseContext());
                    dialog.show();
                case R.id.ivClose:
                    payStatusDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 결제화면 세팅
     */
    private void setPayUtils() {
        // The dialog opens in state 1 before the request goes out, and a verified payment later
        // moves it to state 2 through updateData.
        payStatusDialog = new PayStatusDialog(this, listener, listener, 1, productDetailsMap);
        payStatusDialog.show();

        // The response reaches the WorkPostOrderPay branch of mWorkResultListener, which passes
        // payFlag as it stands at that moment to selectedPay.
        new WorkPostOrderPay(productDetailsMap.get("productId"), classType, payFlag).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler AlipayHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: with verifyCount at 0, 1 and 2, each message schedules another
                    // verify after 3000 ms and increments the count inside the runnable. At 3, the
                    // dialog closes with a not-completed toast.
                    if (verifyCount >= 3) {
                        payStatusDialog.dismiss();
                        Toast.makeText(BuyClassActivity.this, getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                    } else {
                        AlipayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyCount++;
                                Log.d("handler", "핸들러실행");
                                verifyPay(resultInfo);
                            }
                        }, 3000);
                    }
                    break;
                case 1:
                    // The unchecked cast relies on CallAliPayRunnable being the only sender of
                    // message 1, and it always sends the map from payV2.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" goes on to server verification with the result string.
                    // Any other status closes the dialog and logs the status and message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        verifyPay(resultInfo);
                    } else {
                        payStatusDialog.dismiss();
                        Toast.makeText(BuyClassActivity.this, getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                        Log.d("alipayerror", "resultStatus:" + resultStatus + "\nresultMessage:" + resultInfo);
                    }
                    break;
            }
        }
    };

    /**
     * Handles only the Stop state of the three request types, telling them apart with instanceof.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (state == State.Stop) {
                if (work instanceof WorkPostOrderPay) {
                    WorkPostOrderPay workOrderPay = (WorkPostOrderPay) work;
                    // getResponse is used without a null check, so this code relies on a response
                    // being present whenever Stop is reported.
                    if (workOrderPay.getResponse().isSuccess()) {
                        GetOrderPayRes getOrderPayRes = workOrderPay.getResponse();
                        // Stored in the field so the WeChat broadcast can read the out-trade id
                        // later.
                        data = getOrderPayRes.getData();
                        selectedPay(data, payFlag);
                    } else {
                        ToastMgr.getInstance(BuyClassActivity.this).toast(workOrderPay.getResponse().getMessage());
                    }
                } else if (work instanceof WorkGetOrderVerify) {
                    WorkGetOrderVerify workOrderVerify = (WorkGetOrderVerify) work;
                    if (workOrderVerify.getResponse().isSuccess()) {
                        GetOrderPayRes.data data = workOrderVerify.getResponse().getData();
                        if (data != null) {
                            // For WeChat, a response missing either prStatus or prMrchCode sends
                            // message 0 to retry. An Alipay response always goes straight to the
                            // result check.
                            if (payFlag != 10002 && !(data.getPrStatus() != null && data.getPrMrchCode() != null)) {
                                AlipayHandler.sendEmptyMessage(0);
                            } else {
                                // By operator grouping, the payment counts as done when
                                // validResult is true, or when both prStatus and prMrchCode equal
                                // "SUCCESS".
                                if (data.getValidResult() ||
                                        ("SUCCESS".equals(data.getPrStatus())) && "SUCCESS".equals(data.getPrMrchCode())) {
                                    // multiInventory 종료일 저장
                                    Api.Get("reservation/multiInventory").a(new f_2<MultiInventoryBean>() {
                                        @Override
                                        public void onSuccess(a<MultiInventoryBean> response) {
                                            super.onSuccess(response);
                                            if (response.c != null && response.c.getData() != null) {
                                                PreferenceMgr.getInstance(BuyClassActivity.this, PreferenceMgr.PrefName.MyProfile)
                                                        .setString("multi_inventory", response.c.getData().getCiaDtEnd());
                                            }
                                        }
                                    });

                                    Toast.makeText(BuyClassActivity.this, getString(R.string.payment_is_done), Toast.LENGTH_SHORT).show();
                                    // Moves the dialog to state 2 with a title made of pdName, a
                                    // hyphen and the order title.
                                    payStatusDialog.updateData(2, productDetailsMap.get("pdName") + "-" +
                                            data.getOrder().getOrTitle());

                                    // Only VIP purchases refresh membership data. The expiry and
                                    // weekly counts are taken from the first list entry and saved
                                    // as strings.
                                    if (classType == 3) {
                                        Api.Get("userMember/userMemberInfo").a(new f_2<UserMember>() {
                                            @Override
                                            public void onSuccess(a<UserMember> response) {
                                                List<UserMember.DataBean.ListBean> list = response.c.getData().getList();
                                                if (list != null && list.size() > 0) {
                                                    PreferenceMgr instance = PreferenceMgr.getInstance(BuyClassActivity.this, PreferenceMgr.PrefName.MyProfile);
                                                    instance.setString("expireTimeStr", list.get(0).getExpireTimeStr());
                                                    instance.setString("weeklyLiveMessageCount", "" + list.get(0).getWeeklyLiveMessageCount());
                                                    instance.setString("weeklyLiveMicrophoneCount", "" + list.get(0).getWeeklyLiveMicrophoneCount());
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    payStatusDialog.dismiss();
                                    Toast.makeText(BuyClassActivity.this, getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        ToastMgr.getInstance(BuyClassActivity.this).toast(workOrderVerify.getResponse().getMessage());
                    }

                } else if (work instanceof WorkGetAmOrderBuy) {
                    if (state != State.Stop) return;
                    WorkGetAmOrderBuy workAmOrderBuy = (WorkGetAmOrderBuy) work;
                    // The confirmation dialog and the loading view close before the result is
                    // checked, so every Stop outcome clears both.
                    amPayStatusDialog.dismiss();
                    dismissLoading();
                    // A code other than 200 returns with no toast, and a code of 200 must still
                    // pass isSuccess.
                    if (workAmOrderBuy.getResponse().getCode() != 200) return;
                    GetOrderBuyRes getOrderBuyRes = workAmOrderBuy.getResponse();
                    if (getOrderBuyRes.isSuccess()) {
                        String amPayQrCode = getOrderBuyRes.getData().getAmPayQrCode();
                        // A non-empty QR code opens PayQrCodeDialog, and an empty one shows the
                        // submitted message instead.
                        if (amPayQrCode != null && !amPayQrCode.isEmpty()) {
                            new PayQrCodeDialog(BuyClassActivity.this, amPayQrCode).showPassPop("", false);
                        } else {
                            ToastMgr.getInstance(BuyClassActivity.this).toast(BuyClassActivity.this.getString(R.string.am_buy_prodcut_submit2));
                        }
                    } else {
                        ToastMgr.getInstance(BuyClassActivity.this).toast(getOrderBuyRes.getMessage());
                    }
                }
            }
        }
    };

    /**
     * Calls payV2 off the main thread and passes its result map back to the main thread through
     * AlipayHandler as message 1.
     */
    private class CallAliPayRunnable implements Runnable {
        private String orderInfo;

        CallAliPayRunnable(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(BuyClassActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            AlipayHandler.sendMessage(msg);
        }
    }

    /**
     * A null Alipay order string shows "error!" and leaves the pay dialog open. A flag other than
     * 10001 or 10002 does nothing.
     */
    public void selectedPay(GetOrderPayRes.data data, int payFlag) {
        if (payFlag == 10002) {
            if (data.getAliPayReq() != null) {
                new Thread(new CallAliPayRunnable(data.getAliPayReq())).start();
            } else {
                Toast.makeText(this, "error!", Toast.LENGTH_SHORT).show();
            }
        } else if (payFlag == 10001) {
            wechatpay(data);
        }
    }

    public void wechatpay(GetOrderPayRes.data data) {
        // A new API object is created on each call, and the app id is registered before any
        // request is sent.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // If WeChat is not installed, the pay dialog closes. If it is installed but payReq is
        // null, only a toast appears and the dialog stays open.
        if (api.isWXAppInstalled()) {
            if (data.getPayReq() != null) {
                PayReq request = new PayReq();
                request.appId = data.getPayReq().getAppid();
                request.partnerId = data.getPayReq().getPartnerid();
                request.prepayId = data.getPayReq().getPrepayid();
                request.nonceStr = data.getPayReq().getNoncestr();
                // The timestamp is turned into a string by concatenation, and packageValue is set
                // to the fixed "Sign=WXPay".
                request.timeStamp = data.getPayReq().getTimestamp() + "";
                request.packageValue = "Sign=WXPay";
                request.sign = data.getPayReq().getAppsign();
                // The outcome comes back later as the "WXPayEntryActivity" broadcast, which the
                // receiver set up in onResume handles.
                api.sendReq(request);
            } else {
                Toast.makeText(this, getString(R.string.select_product), Toast.LENGTH_LONG).show();
            }

        } else {
            payStatusDialog.dismiss();
            Toast.makeText(this, getString(R.string.wechat_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * payFlag is sent as text, for example "10002". The response is handled by the
     * WorkGetOrderVerify branch of the listener.
     */
    private void verifyPay(String resultInfo) {
        new WorkGetOrderVerify(payFlag + "", resultInfo).start();
    }

    /**
     * Opens a confirmation dialog showing the name, a formatted count and the price. productName
     * goes through Integer.valueOf, so it must hold a decimal integer.
     */
    private void amPay() {
        amPayStatusDialog = new AmPayStatusDialog(this, productDetailsMap.get("pdName")
                , String.format(getString(R.string.home_buytab_count), Integer.valueOf(productDetailsMap.get("productName")))
                , "￥" + productDetailsMap.get("price"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvBtn1: // btn 액션 구분 (ivClose, tvBtn1)
                        showLoading();
                        PreferenceMgr pref = PreferenceMgr.getInstance(BuyClassActivity.this, PreferenceMgr.PrefName.MyProfile);
                        // Uses the stored sIdx and amCode plus the note typed into the dialog. The
                        // response reaches the WorkGetAmOrderBuy branch, which closes this dialog
                        // and the loading view.
                        new WorkGetAmOrderBuy(pref.getString("sIdx"), productDetailsMap.get("productId")
                                , amPayStatusDialog.getNote(), pref.getString("amCode")).start();
                        break;
                    case R.id.ivClose:
                        amPayStatusDialog.dismiss();
                        break;
                }
            }
        });
        amPayStatusDialog.show();
    }
}
