/*
 * Runs the sign-up and log-in works directly against the stub server. It checks both their
 * responses and what lands in the MyProfile preferences, for an id log-in, a wrong password, and a
 * phone log-in with the SMS code.
 */
package com.dorvovan.tiantian.framework.works.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestToken;

import org.junit.Test;

public class AuthWorksTest extends AppTest {

    /**
     * This is the MyProfile store, where a successful log-in leaves accessToken and uIdx.
     */
    private static PreferenceMgr profile() {
        return PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
    }

    @Test
    public void signedUpStudentLogsInWithSameIdAndPassword() {
        WorkGetRegistStudent signUp = run(new WorkGetRegistStudent("10001", "86", "13900000002", "secret99", "王小红", "13900000002", "北京市", "北京市", "东城区", "10001"));
        assertTrue(signUp.getResponse().getMessage(), signUp.getResponse().isSuccess());

        WorkGetLoginId login = run(new WorkGetLoginId("13900000002", "secret99"));
        assertTrue(login.getResponse().getMessage(), login.getResponse().isSuccess());
        assertFalse(profile().getString("accessToken").isEmpty());
        // The uIdx the server returned must be the one saved, not just some non-empty value.
        assertEquals(login.getResponse().getData().getuIdx(), profile().getString("uIdx"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        WorkGetLoginId login = run(new WorkGetLoginId("student1", "wrong-password"));
        assertFalse(login.getResponse().isSuccess());
        assertEquals("密码错误", login.getResponse().getMessage());
        assertEquals("", profile().getString("accessToken"));
    }

    @Test
    public void phoneLogInWithTheCodeTheServerSent() {
        WorkGetRequestToken request = run(new WorkGetRequestToken("86", "13800000001"));
        assertTrue(request.getResponse().isSuccess());
        // secret and sslIdx from the token request are passed unchanged to the log-ins that
        // follow.
        String secret = request.getResponse().getData().getSecret();
        String sslIdx = request.getResponse().getData().getSslIdx();

        // This code is sure to be wrong: if the server sent 000000 the test sends 111111,
        // otherwise it sends 000000.
        WorkGetLoginPhonecert wrong = run(new WorkGetLoginPhonecert("13800000001", "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000", secret, sslIdx));
        assertFalse(wrong.getResponse().isSuccess());

        // The same secret and sslIdx still work after the failed attempt, so a wrong code does not
        // use them up.
        WorkGetLoginPhonecert login = run(new WorkGetLoginPhonecert("13800000001", server.smsCode("13800000001"), secret, sslIdx));
        assertTrue(login.getResponse().getMessage(), login.getResponse().isSuccess());
        assertFalse(profile().getString("accessToken").isEmpty());
    }
}
