/*
 * Shows three product-package tabs in a ViewPager and two payment-method rows, and carries a
 * purchase from product choice through payment to server verification. Tapping buy reads the
 * chosen product from the current tab's list adapter, opens a status dialog and starts an
 * order-pay work. Its result reaches mWorkResultListener and starts either a WeChat SDK request or
 * an Alipay PayTask on a background thread. WeChat completion arrives as a broadcast and Alipay
 * completion as a message to AlipayHandler; both then call verifyPay, whose result updates or
 * dismisses the dialog. The fields payFlag, data, resultInfo and payStatusDialog carry state
 * between these steps, so setPayUtils must run before any payment callback.
 */
package com.dorvovan.tiantian.ui.home.views;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.pay.AliPayResult;
import com.dorvovan.tiantian.framework.pay.PayStatusDialog;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.order.WorkGetOrderVerify;
import com.dorvovan.tiantian.framework.works.order.WorkPostOrderPay;
import com.dorvovan.tiantian.framework.works.product.WorkGetProductClassList;
import com.dorvovan.tiantian.ui.common.popup.ScheduleDialog;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.adapters.BuyAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortevik.TianTian.R;

import java.util.Map;

/**
 * Serves as the click listener for the three package headers, the two payment rows and the buy
 * button, all wired in init.
 */
public class BuyFragment extends Fragment implements View.OnClickListener {

    /**
     * Order reference handed to verifyPay. The WeChat path sets it from data.getOutTradeId() and
     * the Alipay path from the parsed PayTask result. The delayed retry runnable reads it again
     * later.
     */
    private String resultInfo;
    private View mainView;
    /**
     * Pager page indices, also used as switch cases in onPageSelected, getItem and
     * instantiateItem.
     */
    private final int PACKAGE1_TAB = 0;
    private final int PACKAGE2_TAB = 1;
    private final int PACKAGE3_TAB = 2;
    /**
     * Page count, also used as the offscreen limit so all three tab fragments stay built.
     */
    private final int COUNT_TAB = 3;
    /**
     * Written by onClick and read later by the runnable posted to the pager, so it holds the most
     * recently tapped tab.
     */
    private int currentPage =0;

    private ViewPager vpBuy;

    private BuyTab1Fragment buyTab1Fragment;
    private BuyTab2Fragment buyTab2Fragment;
    private BuyTab3Fragment buyTab3Fragment;

    /**
     * The page the adapter last made primary. The buy button reads this fragment's lvItem adapter
     * to find the chosen product.
     */
    private Fragment orderFragment;

    /**
     * 10001 routes to WeChat and 10002 to Alipay in selectedPay. It is also sent with
     * WorkPostOrderPay and, as a string, with WorkGetOrderVerify. The default matches llPay1,
     * which setContent highlights.
     */
    private int payFlag = 10001; //결제 방식

    /**
     * Static, so it outlives this instance; onDestroy resets it to -1.
     */
    public static int selectTab = -1;

    private Context context;

    private IWXAPI api;

    /**
     * Registered with WorkerHttp together with mWorkResultListener.
     */
    private Handler handler = new Handler();

    private PayStatusDialog payStatusDialog;
    private String buyTitle;
    /**
     * Last successful order-pay payload. The WeChat broadcast reads its out trade id and
     * verification success reads its order title, so both depend on a completed WorkPostOrderPay.
     */
    private GetOrderPayRes.data data;

    /**
     * Counts scheduled re-verifications. It increments inside the delayed runnable and is not
     * reset in this class.
     */
    private int verifyCount = 0;
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only finished works are handled; other states fall through.
            if(state == State.Stop) {
                if(work instanceof WorkPostOrderPay) {
                    WorkPostOrderPay workPostOrderPay = (WorkPostOrderPay)work;
                    if(workPostOrderPay.getResponse().isSuccess()) {
                        final GetOrderPayRes getOrderPayRes = workPostOrderPay.getResponse();
                        data = getOrderPayRes.getData();
                        // payFlag is read when the response arrives, not when buy was tapped.
                        selectedPay(data, payFlag);
                    }
                    else {
                        ToastMgr.getInstance(getActivity()).toast(workPostOrderPay.getResponse().getMessage());
                    }
                }
                else if(work instanceof WorkGetOrderVerify) {
                    WorkGetOrderVerify workGetOrderVerify = (WorkGetOrderVerify)work;

                    if(workGetOrderVerify.getResponse().isSuccess()) {
                        // This local shadows the field; the field still holds the order-pay
                        // payload.
                        GetOrderPayRes.data data = workGetOrderVerify.getResponse().getData();

                        if(data != null) {
                            // On any path other than Alipay (payFlag not 10002), a reply missing
                            // prStatus or prMrchCode counts as not ready. It sends message 0,
                            // which schedules another verify three seconds later.
                            if(!(payFlag == 10002) &&
                                    (data.getPrStatus() == null || data.getPrMrchCode() == null)) {
                                AlipayHandler.sendEmptyMessage(0);
                                return;
                            }

                            // Payment counts as done if the server's valid flag is true, or if
                            // both status fields equal "SUCCESS". For example, valid false with
                            // prStatus "SUCCESS" and prMrchCode "FAIL" goes to the else branch.
                            if(data.getValidResult() || ("SUCCESS".equals(data.getPrStatus()) && "SUCCESS".equals(data.getPrMrchCode()))) {
                                Toast.makeText(context, context.getString(R.string.payment_is_done), Toast.LENGTH_SHORT).show();
                                // Moves the dialog to state 2. The label joins the current tab
                                // subtitle with the order title from the field, not from the
                                // verify reply.
                                payStatusDialog.updateData(2,buyTitle+"-"+ BuyFragment.this.data.getOrder().getOrTitle());
                            } else {
                                payStatusDialog.dismiss();
                                Toast.makeText(context, context.getString(R.string.payment_not_completed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else {
                        ToastMgr.getInstance(getActivity()).toast(workGetOrderVerify.getResponse().getMessage());
                    }
                }
            }
        }
    };

    private void init(View view) {
        mainView = view;
        vpBuy = (ViewPager)view.findViewById(R.id.vpBuy);
        // Uses the child fragment manager, so the tab fragments are nested in this fragment.
        vpBuy.setAdapter(new BuyPagerAdapter(getChildFragmentManager()));
        vpBuy.setCurrentItem(PACKAGE1_TAB);

        // Matches the initial page, because onPageSelected is not called for setCurrentItem(0) on
        // a fresh pager.
        buyTitle = getString(R.string.home_buytab_subtitle_1);

        vpBuy.setOffscreenPageLimit(COUNT_TAB);
        vpBuy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps buyTitle and the header highlight in step with swipes and refreshes that
                // tab's list. This relies on the tab fragment having its adapter, which is set
                // when its view is created.
                switch (position) {
                    case PACKAGE1_TAB:
                        buyTitle = getString(R.string.home_buytab_subtitle_1);
                        setSelectTab(R.id.llPackage1);
                        buyTab1Fragment.listviewNotifyDataSetChanged();
                        break;
                    case PACKAGE2_TAB:
                        buyTitle = getString(R.string.home_buytab_subtitle_2);
                        setSelectTab(R.id.llPackage2);
                        buyTab2Fragment.listviewNotifyDataSetChanged();
                        break;
                    case PACKAGE3_TAB:
                        buyTitle = getString(R.string.home_buytab_subtitle_3);
                        setSelectTab(R.id.llPackage3);
                        buyTab3Fragment.listviewNotifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //클릭 이벤트
        int[] ids = {
                R.id.llPackage1,
                R.id.llPackage2,
                R.id.llPackage3,
                R.id.llPay1,
                R.id.llPay2,
                R.id.tvBuy
        };

        // All six views share this fragment's onClick.
        for(int i = 0; i < ids.length; i++)
            mainView.findViewById(ids[i]).setOnClickListener(this);
    }

    private void setContent() {
        // Highlights the WeChat row to match payFlag's default of 10001.
        setSelectPay(R.id.llPay1);
    }

    //결제하기 설정 변경
    private void setPayUtils(Map<String, String> returnValue) {

        Activity activity = getActivity();

        // The same listener serves both dialog callbacks; its switch tells the close icon and
        // tvBtn1 apart.
        payStatusDialog = new PayStatusDialog(activity, listener, listener, 1, returnValue);
        payStatusDialog.show();

        // The result of this work arrives in mWorkResultListener, which then calls selectedPay.
        new WorkPostOrderPay(returnValue.get("productId"), 1, payFlag).start();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                case R.id.tvBtn1:
                    // tvBtn1 also opens a ScheduleDialog before the status dialog closes; ivClose
                    // only closes it.
                    if(v.getId() == R.id.tvBtn1) {
                        ScheduleDialog scheduleDialog = new ScheduleDialog(getContext());
                        scheduleDialog.show();
                    }
                    payStatusDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llPackage1:
            case R.id.llPackage2:
            case R.id.llPackage3:
                if(v.getId() == R.id.llPackage1){
                    currentPage = PACKAGE1_TAB;
                }
                if(v.getId() == R.id.llPackage2){
                    currentPage = PACKAGE2_TAB;
                }
                if(v.getId() == R.id.llPackage3){
                    currentPage = PACKAGE3_TAB;
                }
                // The page change is posted, so it runs after this click. setSelectTab below
                // updates the header at once, and onPageSelected runs again when the pager moves.
                vpBuy.post(new Runnable() {
                    @Override
                    public void run() {
                        vpBuy.setCurrentItem(currentPage);
                    }
                });
                setSelectTab(v.getId());
                break;
            case R.id.llPay1:
            case R.id.llPay2:
                if(v.getId() == R.id.llPay1) {
                    payFlag = 10001;
                }
                else {
                    payFlag = 10002;
                }
                setSelectPay(v.getId());
                break;
            case R.id.tvBuy:
                // Expects the primary page's view to hold lvItem backed by a BuyAdapter. A null
                // product map means nothing was chosen.
                ListView lvItem = (ListView) orderFragment.getView().findViewById(R.id.lvItem);
                BuyAdapter buyAdapter = (BuyAdapter) lvItem.getAdapter();
                Map<String, String> returnValue = buyAdapter.getProduct();
                Activity activity = getActivity();
                if(returnValue != null) {
                    setPayUtils(returnValue);
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.select_product),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /* 패키지 결제 상태 텝 변경 */
    private void setSelectTab(int id) {
        // Clears all three headers, then marks the one matching id; an unknown id leaves all three
        // cleared.
        TextView tvPackage1 = mainView.findViewById(R.id.tvPackage1);
        TextView tvPackage2 = mainView.findViewById(R.id.tvPackage2);
        TextView tvPackage3 = mainView.findViewById(R.id.tvPackage3);

        View ivPackage1 = mainView.findViewById(R.id.ivPackage1);
        View ivPackage2 = mainView.findViewById(R.id.ivPackage2);
        View ivPackage3 = mainView.findViewById(R.id.ivPackage3);

        tvPackage1.setSelected(false);
        ivPackage1.setVisibility(View.INVISIBLE);
        tvPackage2.setSelected(false);
        ivPackage2.setVisibility(View.INVISIBLE);
        tvPackage3.setSelected(false);
        ivPackage3.setVisibility(View.INVISIBLE);

        switch(id) {
            case R.id.llPackage1:
                tvPackage1.setSelected(true);
                ivPackage1.setVisibility(View.VISIBLE);
                break;
            case R.id.llPackage2:
                tvPackage2.setSelected(true);
                ivPackage2.setVisibility(View.VISIBLE);
                break;
            case R.id.llPackage3:
                tvPackage3.setSelected(true);
                ivPackage3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /* 결제방식 텝 변경 */
    private void setSelectPay(int id) {
        // Uses the same clear-then-mark pattern for the two payment rows, setting the selected
        // state on both the text and its row.
        TextView tvPay1 = mainView.findViewById(R.id.tvPay1);
        TextView tvPay2 = mainView.findViewById(R.id.tvPay2);

        View llPay1 = mainView.findViewById(R.id.llPay1);
        View llPay2 = mainView.findViewById(R.id.llPay2);

        tvPay1.setSelected(false);
        llPay1.setSelected(false);
        tvPay2.setSelected(false);
        llPay2.setSelected(false);

        switch(id) {
            case R.id.llPay1:
                tvPay1.setSelected(true);
                llPay1.setSelected(true);
                break;
            case R.id.llPay2:
                tvPay2.setSelected(true);
                llPay2.setSelected(true);
                break;
        }
    }

    /**
     * Creates each tab fragment once and keeps the instance in the outer fields, so BuyFragment
     * can call into the tabs.
     */
    private class BuyPagerAdapter extends FragmentPagerAdapter {
        public BuyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return COUNT_TAB;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for the position, creating it on first request; an
            // unknown position gives null.
            Fragment fragment = null;
            switch (position) {
                case PACKAGE1_TAB:
                    if(buyTab1Fragment == null)
                        buyTab1Fragment = new BuyTab1Fragment();
                    fragment = buyTab1Fragment;
                    break;
                case PACKAGE2_TAB:
                    if(buyTab2Fragment == null)
                        buyTab2Fragment = new BuyTab2Fragment();

                    fragment = buyTab2Fragment;
                    break;
                case PACKAGE3_TAB:
                    if(buyTab3Fragment == null)
                        buyTab3Fragment = new BuyTab3Fragment();

                    fragment = buyTab3Fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem can return a fragment the FragmentManager restored instead of
            // one from getItem. The fields are reassigned so they point at the fragments actually
            // shown.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case PACKAGE1_TAB:
                    buyTab1Fragment = (BuyTab1Fragment) item;
                    break;
                case PACKAGE2_TAB:
                    buyTab2Fragment = (BuyTab2Fragment) item;
                    break;
                case PACKAGE3_TAB:
                    buyTab3Fragment = (BuyTab3Fragment) item;
                    break;
            }
            return item;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the visible page for the buy button.
            orderFragment = (Fragment)object;
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_home_buy, container, false);
        init(view);
        setContent();

        // Registered here and removed in onDestroy, so order results are handled while the
        // fragment exists, even when not visible.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectTab = -1;
        WorkerHttp.getInstance().removeListener(mWorkResultListener);

        // Unregisters the receiver created in onResume.
        getActivity().unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver;

    @Override
    public void onResume() {
        super.onResume();

        // The null check registers the receiver once per fragment instance, so repeated resumes do
        // not add duplicates.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("WXPayEntryActivity")) {     //액션명 매칭되면 인턴트 실행
                        Log.d("pay", "onResume!!");
                        // errCode 0 triggers verification with the out trade id of the current
                        // order; any other code shows a retry toast and closes the dialog.
                        if (intent.getExtras().getInt("errCode") == 0) {
                            resultInfo = data.getOutTradeId();
                            verifyPay(resultInfo);
                        } else {
                            Toast.makeText(getContext(), getString(R.string.try_payment_again_or_ask_admin), Toast.LENGTH_SHORT).show();
                            payStatusDialog.dismiss();
                        }
                    }
                }
            };
            getActivity().registerReceiver(receiver, new IntentFilter("WXPayEntryActivity"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the product list on each start, but only when HomeActivity.context is set and
        // the user passes loginConfirm. The tab fragments listen for the response.
        if(HomeActivity.context != null) {
            if(((HomeActivity)getActivity()).loginConfirm()) {
                new WorkGetProductClassList(null, null, null, null).start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void selectedPay(GetOrderPayRes.data data, int payFlag) {
        // Alipay runs on a new thread because payV2 returns its result synchronously. A missing
        // Alipay order string shows a plain error toast.
        if(payFlag == 10002) {
            if(data.getAliPayReq() != null) {
                final Runnable alipay = new CallAliPayRunnable(data.getAliPayReq());
                Thread thread = new Thread(alipay);
                thread.start();
            }
            else {
                Toast.makeText(getActivity(), "error!", Toast.LENGTH_SHORT).show();
            }
        }
        else if(payFlag == 10001) {
            // Any other flag values are ignored.
            wechatpay(data);
        }
    }
    public void wechatpay(GetOrderPayRes.data data) {
        // Creates and registers the WeChat API object on every payment.
        api = WXAPIFactory.createWXAPI(getActivity(), null);

        api.registerApp("YOUR_WECHAT_APP_ID");

        if(api.isWXAppInstalled()) {
            if(data.getPayReq() != null) {
                PayReq request = new PayReq();
                request.appId = data.getPayReq().getAppid();
                request.partnerId = data.getPayReq().getPartnerid();
                request.prepayId= data.getPayReq().getPrepayid();
                request.nonceStr= data.getPayReq().getNoncestr();
                // The timestamp becomes a string by concatenation; packageValue is the fixed
                // string the WeChat SDK expects for app payments.
                request.timeStamp= data.getPayReq().getTimestamp()+"";
                request.packageValue = "Sign=WXPay";
                request.sign= data.getPayReq().getAppsign();
                api.sendReq(request);
            }
            else {
                Toast.makeText(context, context.getString(R.string.select_product), Toast.LENGTH_LONG).show();
            }
        }
        else {
            // If WeChat is not installed, the dialog closes before the toast.
            payStatusDialog.dismiss();
            Toast.makeText(context, context.getString(R.string.wechat_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    private class CallAliPayRunnable implements Runnable {
        private String orderInfo;

        CallAliPayRunnable(String orderInfo){
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // context was set from getActivity() in onCreateView.
            PayTask alipay = new PayTask((Activity)context);
            // 调用payV2方法获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo,true);
            Log.i("alipay", result.toString());


            // 将支付结果交给handler处理
            Message msg = new Message();
            // what 1 routes to AlipayHandler's parsing branch, so the dialog and toast work runs
            // on the handler's thread instead of this payment thread.
            msg.what = 1;
            msg.obj = result;
            AlipayHandler.sendMessage(msg);
        }
    }

    private void verifyPay(String resultInfo) {
        // Sends payFlag as a string together with the order reference; the reply is handled in
        // mWorkResultListener.
        new WorkGetOrderVerify(""+payFlag, resultInfo).start();
    }

    /**
     * Handles two messages: 0 schedules a re-verify and 1 parses an Alipay result.
     */
    private Handler AlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //验证结果还没有返回，3秒后再查一次，最多3次
                case 0:
                    // Trace: with verifyCount at 0, 1 and 2, a verify is scheduled and the
                    // runnable raises the count. After three runs it is 3, so the next message 0
                    // closes the dialog and reports not completed.
                    if(verifyCount < 3) {
                        AlipayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyCount++;
                                Log.d("handler", "핸들러실행");
                                verifyPay(resultInfo);
                            }
                        }, 3000);
                    } else {
                        payStatusDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.payment_not_completed),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    //获取alipay返回信息
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    // Only status "9000" goes on to server verification. resultInfo now holds the
                    // result string used by verifyPay and any retries.
                    if (TextUtils.equals(resultStatus, "9000")) { //判断支付结果status是否为9000
                        verifyPay(resultInfo); //进行验证
                    } else {
                        payStatusDialog.dismiss();
                        Toast.makeText(getActivity(), getString(R.string.payment_not_completed) ,Toast.LENGTH_SHORT).show();
                        Log.d("alipayerror", "resultStatus:" + resultStatus + "\nresultMessage:" + resultInfo);
                    }
            }
        }
    };

}
