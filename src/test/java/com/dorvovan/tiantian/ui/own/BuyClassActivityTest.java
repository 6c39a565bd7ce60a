/*
 * Tests the class-package purchase flow, both through the screens and through direct server works.
 * buyPage logs in and walks from home to BuyClassActivity, and most screen tests start from it.
 * The screen tests cover the package list by group, the Alipay and WeChat failures shown as
 * toasts, leaving the page before its data arrives, and an academy student's order with its pay
 * code. The last test runs the order works through AppTest's run and shows that an order stays
 * unpaid until the payment service confirms it.
 */
package com.dorvovan.tiantian.ui.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;
import com.dorvovan.tiantian.framework.works.order.WorkGetOrderVerify;
import com.dorvovan.tiantian.framework.works.order.WorkPostOrderPay;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BuyClassActivityTest extends AppTest {

    /** From the launcher: log in, then the my page's buy entry. */
    static AppDriver buyPage(String id, String password) throws Exception {
        // logIn lands on home, and the two taps reach the buy entry from the my page; the settle
        // lets the page's requests finish before the check.
        AppDriver app = new AppDriver().logIn(id, password);
        app.tap("llAchievement");
        app.tap("tv_buy");
        app.settle(2000);
        assertTrue(app.current() instanceof BuyClassActivity);
        return app;
    }

    @Test
    public void onlineStudentSeesThePackagesByGroupAndNeitherPaymentServicePays() throws Exception {
        AppDriver app = buyPage("student3", "pass9012");
        String screen = app.screen();
        // The regex requires the group names, the package sizes and the ￥1400.0 price in list
        // order, including the escaped brackets in the exam group's level label.
        assertTrue(screen.matches("(?s).*\"普通套餐\".*\"10课时\".*\"￥1400.0\".*\"20课时\".*\"高级套餐\".*\"考级套餐\".*\"1-3级\\(初级\\)\".*"));

        app.tap("10课时");
        app.tap("tv_pay");                      // Alipay, checked at first: its stand-in answers unpaid
        app.settle(3000);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        app.tap("rb_wechat");
        app.tap("tv_pay");                      // WeChat is not installed here
        app.settle(3000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        app.back();                             // the screen goes, and stops listening to the works
    }

    @Test
    public void leavingTheBuyPageBeforeThePackagesArriveKeepsTheAppRunning() throws Exception {
        AppDriver app = new AppDriver().logIn("student3", "pass9012");
        // A second BuyClassActivity is built by hand, outside the driver, with classType 1 as its
        // extra.
        Intent intent = new Intent(app.current(), BuyClassActivity.class).putExtra("classType", 1);
        synchronized (server) {                 // the server answers once the user has gone back
            // The whole lifecycle, up to destroy, runs while the server monitor is held, so the
            // page is gone before any answer comes.
            Robolectric.buildActivity(BuyClassActivity.class, intent).setup().pause().stop().destroy();
        }
        app.settle(3000);                       // the packages arrive for the page gone
        // The check is only that the late answer crashes nothing: the driver still shows home.
        assertTrue(app.current() instanceof HomeActivity);
    }

    @Test
    public void academyStudentOrdersFromTheAcademyAndGetsItsPayCode() throws Exception {
        AppDriver app = buyPage("student1", "pass1234");
        app.tap("30课时");
        app.tap("tv_pay");
        String order = app.screen();
        // For student1, 30课时 opens an order dialog with the academy's product name and its ￥3600.0
        // price, instead of the payment services.
        assertTrue(order.contains("tv_product [TextView] \"总部1对1 30课时\""));
        assertTrue(order.contains("tv_buy_price [TextView] \"￥3600.0\""));
        app.type("etNote", "周末上课");
        // tvBtn1 submits the order with the note typed above, and the QR image shows the pay code.
        app.tap("tvBtn1");
        app.settle(2000);
        assertTrue(app.screen().contains("iv_qr [ImageView]"));
        app.tap("ivClose");
        app.back();
    }

    @Test
    public void theServerSaysAnOrderIsUnpaidUntilThePaymentServiceConfirmsIt() throws Exception {
        // Without a session the server rejects the order.
        WorkPostOrderPay order = run(new WorkPostOrderPay("502", 1, 10002));
        assertFalse(order.getResponse().isSuccess());   // nobody logged in
        // Logging in through the work gives the later works a session.
        assertTrue(run(new WorkGetLoginId("student3", "pass9012")).getResponse().isSuccess());

        order = run(new WorkPostOrderPay("502", 1, 10002));
        GetOrderPayRes.data data = order.getResponse().getData();
        assertEquals("1对1钢琴课 20课时", data.getOrder().getOrTitle());
        // The Alipay request string carries the order's out trade id, which ties the phone's
        // answer to the order.
        assertTrue(data.getAliPayReq().contains(data.getOutTradeId()));

        // Alipay says 9000 on the phone; the server has had no notice from Alipay
        String answer = "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + data.getOutTradeId() + "\"}}";
        // The Alipay answer is built around the same out trade id; because the server has no
        // confirmation, validResult is false and the status stays WAIT_BUYER_PAY.
        GetOrderPayRes.data verified = run(new WorkGetOrderVerify("10002", answer)).getResponse().getData();
        assertFalse(verified.getValidResult());
        assertEquals("WAIT_BUYER_PAY", verified.getPrStatus());

        // An unknown out_trade_no such as "x" fails with a message naming it.
        WorkGetOrderVerify unknown = run(new WorkGetOrderVerify("10002", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"x\"}}"));
        assertFalse(unknown.getResponse().isSuccess());
        assertEquals("订单不存在: x", unknown.getResponse().getMessage());

        WorkPostOrderPay wechat = run(new WorkPostOrderPay("501", 1, 10001));
        // For this order the verify work gets the bare out trade id instead of a JSON answer, and
        // the status is NOTPAY.
        assertEquals("NOTPAY", run(new WorkGetOrderVerify("10001", wechat.getResponse().getData().getOutTradeId()))
                .getResponse().getData().getPrStatus());
    }
}
