/*
 * Logs in as student1 and opens the purchase history from the My page. It checks that the seeded
 * lessons are listed in order, each with its used and total count, and that the first shows as in
 * use.
 */
package com.dorvovan.tiantian.ui.mybuy;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.mybuy.activities.MyBuyListActivity;

import org.junit.Test;

public class MyBuyListActivityTest extends AppTest {

    @Test
    public void myPurchasesListTheLessonsAddedWithWhatIsUsed() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("购买历史");
        app.settle(2000);
        assertTrue(app.current() instanceof MyBuyListActivity);
        assertTrue(app.screen().matches("(?s).*\"三人成行 小班课\".*\"已用0节 / 共1节\".*\"使用中\".*"
                + "\"1对1钢琴课 25分钟\".*\"已用12节 / 共20节\".*"));
    }
}
