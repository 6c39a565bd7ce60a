/*
 * Opens the invite page as student1 and checks that the link ends in an eight-hex-digit code and
 * that a QR image is set. It then reopens the page and expects the same link, so the code stays
 * the same for the student rather than being made anew.
 */
package com.dorvovan.tiantian.ui.myrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

public class MyRecommendActivityTest extends AppTest {

    @Test
    public void theStudentsOwnInviteLinkAndItsQrCode() throws Exception {
        AppDriver app = new AppDriver().openFromMyPage("student1", "pass1234", "推荐给朋友");
        String link = ((TextView) app.find("tvURL")).getText().toString();
        assertTrue(link.matches("https://www\\.tiantian\\.example/invite\\?code=[0-9a-f]{8}"));
        assertNotNull(((ImageView) app.find("ivQrCode")).getDrawable());
        app.back();
        app.tap("推荐给朋友");
        assertEquals(link, ((TextView) app.find("tvURL")).getText().toString());
    }
}
