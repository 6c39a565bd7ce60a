/*
 * Drives the profile-editing screen end to end as two seeded students. It checks each edit against
 * what the screen shows afterwards or what the server returns. The helper myInfo logs in, opens
 * the My page and taps the edit icon, so every test starts on the same screen. Tests then tap
 * views by id or by visible text, type into fields and read screen(), a text dump in which views
 * appear as id [Type] "text" and toasts as "toast:" lines. Some checks skip the UI and use run to
 * send a work straight to the server.
 */
package com.dorvovan.tiantian.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserMe;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserPassword;
import com.dorvovan.tiantian.ui.my.activities.MyInfoActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class MyInfoActivityTest extends AppTest {

    /**
     * The taps must come in this order after login, because iv_edit is only reached from the page
     * that llAchievement opens.
     */
    private static AppDriver myInfo(String id, String password) throws Exception {
        AppDriver app = new AppDriver().logIn(id, password);
        app.tap("llAchievement");
        app.tap("iv_edit");
        return app;
    }

    @Test
    public void aNewPictureIsUploadedAndItsAddressKept() throws Exception {
        AppDriver app = myInfo("student1", "pass1234");
        // The generated file name is what the server's thumbnail address must end with, after a
        // thumb_ prefix; three bytes are enough because the test checks the address and not the
        // image.
        File picture = File.createTempFile("mine", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        e.h.a.a.setNextPicked(Collections.singletonList(Uri.fromFile(picture)), Collections.singletonList(picture.getPath()));
        // Tapping flUser starts the picture change, and settle(3000) gives the upload time to
        // finish before the checks.
        app.tap("flUser");
        app.settle(3000);
        assertTrue(app.current() instanceof MyInfoActivity);
        // This asks the server and not the screen, so a pass proves the picture reached it; the
        // assertion message prints the address when it fails.
        String thumb = run(new WorkGetUserMe()).getResponse().getData().getUser().getUsProfileImgUrl().getThumb();
        assertTrue(thumb, thumb.endsWith("thumb_" + picture.getName()));
    }

    @Test
    public void detailsAreSavedByTheServerAndShownAgain() throws Exception {
        AppDriver app = myInfo("student1", "pass1234");
        // Each btnN opens one field's editor and llDone closes it. In order the steps set the
        // email, the option llCheck2 (shown as 女), the address, the option llCheck0 (shown as
        // 不满1年), a grade from 英皇 plus level 5, and a textbook name.
        app.tap("btn5");
        app.type("editText", "ming@example.com");
        app.tap("llDone");
        app.tap("btn6");
        app.tap("llCheck2");
        app.tap("llDone");
        app.tap("btn8");
        app.tap("etAddress1");
        // 北京市 is tapped twice, at the picker's first and second levels, but the assertion expects
        // it only once in the address shown.
        app.tap("北京市");
        app.tap("北京市");
        app.tap("海淀区");
        app.type("etAddress2", "中关村大街1号");
        app.tap("llDone");
        app.tap("btn9");
        app.tap("llCheck0");
        app.tap("llDone");
        app.tap("btn11");
        app.tap("etGrade1");
        app.tap("英皇");
        app.type("etGrade2", "5");
        app.tap("llDone");
        app.tap("btn10");
        app.type("editText", "拜厄钢琴基本教程");
        app.tap("llDone");
        app.settle(2000);
        String screen = app.screen();
        // The values must appear in this order after the MyInfoActivity header, and (?s) lets .*
        // cross line breaks. The grade is joined with its level, so 英皇 and 5 show as 英皇5, and the
        // address parts are joined with spaces.
        assertTrue(screen, screen.matches("(?s)== MyInfoActivity.*\"英皇5\".*\"ming@example.com\".*\"女\".*\"北京市 海淀区 中关村大街1号\".*"
                + "\"不满1年\".*\"拜厄钢琴基本教程\".*"));
    }

    @Test
    public void theNameChangesAnEmptyOneIsRefusedAndTheIdStays() throws Exception {
        AppDriver app = myInfo("student3", "pass9012");
        app.tap("btn1");
        // The empty name is refused with a toast, and the same editor stays open, so the valid
        // name can be typed and saved straight after.
        app.type("editText", "");
        app.tap("llDone");
        assertTrue(app.screen().contains("toast: 请输入姓名"));
        app.type("editText", "王小丫");
        app.tap("llDone");
        // The test knows the id is read-only because student3 is shown with no llDone on the
        // screen.
        app.tap("btn2");
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"student3\"") && !screen.contains("llDone")); // an ID once set stays
        // tvUserName on the profile must show the new name, which proves the earlier save went
        // through.
        app.back();
        assertTrue(app.screen().contains("tvUserName [TextView] \"王小丫\""));
    }

    @Test
    public void theNewPhoneNeedsItsSmsCode() throws Exception {
        AppDriver app = myInfo("student3", "pass9012");
        app.tap("btn3");
        app.type("etId", "13900000003");
        app.tap("tvSMS");
        // This types a code that is sure to be wrong: whichever of 000000 and 111111 differs from
        // the code the server issued for this number.
        app.type("etPw", "000000".equals(server.smsCode("13900000003")) ? "111111" : "000000");
        app.tap("llDone");
        assertTrue(app.screen().contains("toast: 验证码错误"));
        // server.smsCode reads the code issued for the number, so the right one can be typed
        // without a real SMS.
        app.type("etPw", server.smsCode("13900000003"));
        app.tap("llDone");
        app.settle(2000);
        assertTrue(app.screen().contains("tvPhoneNumber [TextView] \"13900000003\""));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
        AppDriver app = myInfo("student1", "pass1234");
        app.tap("btn4");
        // The first submit is refused because the two new passwords differ, and the second because
        // the old password is wrong. Only the changed fields are retyped each time, so the other
        // typed values carry over to the final, valid submit.
        app.type("etPassword", "pass1234");
        app.type("etNewPassword1", "newpass1");
        app.type("etNewPassword2", "newpass2");
        app.tap("llDone");
        assertTrue(app.screen().contains("toast: 两次输入的密码不一致"));
        app.type("etPassword", "wrong99");
        app.type("etNewPassword2", "newpass1");
        app.tap("llDone");
        assertTrue(app.screen().contains("toast: 原密码错误"));
        app.type("etPassword", "pass1234");
        app.tap("llDone");
        assertTrue(app.current() instanceof MyInfoActivity);
        // the server holds the new one: it is the old one of the next change, back to the seed's
        assertEquals(true, run(new WorkGetUserPassword("newpass1", "pass1234")).getResponse().isSuccess());
    }
}
