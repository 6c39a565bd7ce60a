/*
 * Submits a one-to-one inquiry with a picture attached and follows it until it is answered. An
 * empty submit first must give the missing-type toast; then the type, title and body are filled in
 * and a 4x4 PNG is made and attached. The bytes the server holds under the title must equal the
 * file's. After server.answerInquiry, both the record list and the inquiry's detail must show the
 * answer.
 */
package com.dorvovan.tiantian.ui.myoneinquiry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class MyOneInquiryActivityTest extends AppTest {

    @Test
    public void anInquiryWithAPictureIsListedThenShowsItsAnswer() throws Exception {
        AppDriver app = new AppDriver().openFromMyPage("student1", "pass1234", "一对一咨询");
        app.tap("tvDone");
        assertTrue(app.screen().contains("toast: 请选择咨询类型"));
        app.tap("btn1");
        app.tap("支付问题");
        app.type("etTitle", "退款");
        app.type("etBody", "想退两节课");
        File picture = File.createTempFile("inquiry", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.step("pick:" + picture.getPath());
        app.tap("ivAdd");
        app.tap("tvDone");
        assertTrue(app.screen().contains("\"确定要提交吗？\""));
        // The picture is compared while the confirm dialog is still open, so it is already on the
        // server before tvBtn1 is tapped.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.inquiryPicture("退款"));
        app.tap("tvBtn1");

        server.answerInquiry("退款", "两节课已退回账户。");
        app.tap("一对一咨询");
        app.tap("咨询记录");
        // 共2条 counts the new inquiry plus a seeded one, 发票怎么开？, which is listed after it.
        assertTrue(app.screen().matches("(?s).*\"共2条\".*\"退款\".*\"已回答\".*\"发票怎么开？\".*"));
        app.tap("退款");
        assertTrue(app.screen().matches("(?s).*\"退款\".*\"支付问题\".*\"想退两节课\".*ivBody.*\"两节课已退回账户。\".*"));
    }
}
