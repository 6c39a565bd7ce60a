/*
 * Opens the FAQ from the My page and checks that the questions appear in seeded order with no
 * answer body. It then checks that tapping one opens only its own answer beneath it while the
 * others stay closed.
 */
package com.dorvovan.tiantian.ui.myfaq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

public class FAQActivityTest extends AppTest {

    @Test
    public void questionsInOrderAndTheTappedOneOpensItsAnswer() throws Exception {
        AppDriver app = new AppDriver().openFromMyPage("student1", "pass1234", "常见问题");
        String list = app.screen();
        assertTrue(list.matches("(?s).*\"如何预约1对1课程？\".*\"课程可以取消吗？\".*\"支持哪些支付方式？\".*"));
        assertFalse(list.contains("tvBody"));
        app.tap("课程可以取消吗？");
        String opened = app.screen();
        assertTrue(opened.matches("(?s).*\"课程可以取消吗？\".*\"上课前2小时可以在练习记录中取消。\".*\"支持哪些支付方式？\".*"));
        assertFalse(opened.contains("支持微信支付和支付宝。"));
    }
}
