/*
 * Opens the score picker directly in replace mode for lesson 5007 and checks its three packages
 * and a category header. It then deletes one of the student's own scores through a long press and
 * a confirmation. Next it previews a system score and picks it. Last, it asks the server for the
 * score history to see that the lesson now carries the picked title.
 */
package com.dorvovan.tiantian.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.protocols.GetScoreLatestRes;
import com.dorvovan.tiantian.framework.works.score.WorkGetScoreHistory;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;

public class PopupScoreSelectTest extends AppTest {

    @Test
    public void historySystemAndOwnScoresShowAnOwnIsDeletedAndAPreviewedScoreReplacesTheLessonsScore() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // as the lesson's detail screen opens it to replace the score
        app.current().startActivity(new Intent(app.current(), PopupScoreSelect.class).putExtra("replaceScore", true).putExtra("rIdx", "5007"));
        // The settle gives the picker time to load its lists before the dump is read.
        app.settle(2000);
        String screen = app.screen();
        assertTrue(screen.contains("\"小汤普森第二册 第6课\"") && screen.contains("\"车尔尼599 第12条\""));
        assertTrue(screen.contains("tvCategory [TextView] \"1. 小汤普森简易钢琴教程(3)\""));
        assertTrue(screen.contains("\"我的练习曲\"") && screen.contains("\"考级曲目 小奏鸣曲\""));

        app.tap("llPackage3");
        ((android.view.View) app.find("考级曲目 小奏鸣曲").getParent()).performLongClick();
        app.settle(500);
        app.tap("tv_exit_confirm");
        assertFalse(app.screen().contains("考级曲目 小奏鸣曲"));

        app.tap("llPackage1");
        app.tap("车尔尼599 第12条");
        // Previewing a score opens its viewer with the title, and ivClose must return to the
        // picker with the choice still made.
        app.tap("iv_score");
        assertTrue(app.screen().contains("tvTitle [TextView] \"车尔尼599 第12条\""));
        app.tap("ivClose");
        app.tap("tv_done");

        assertTrue(app.current() instanceof HomeActivity);
        // The first entry on page 1 of the history is taken as the newest one, so it must now be
        // lesson 5007 with the picked title.
        GetScoreLatestRes.list latest = run(new WorkGetScoreHistory(1, "201", "10001", "10001", null)).getResponse().getData().getList().get(0);
        assertEquals("5007", latest.getRidx());
        assertEquals("车尔尼599 第12条", latest.getSbmTitle());
    }
}
