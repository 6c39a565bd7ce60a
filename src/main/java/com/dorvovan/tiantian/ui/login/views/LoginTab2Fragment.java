/*
 * Phone-number variant of the login form: it overrides only the layout, the request it builds and
 * how that request's response is read, and reuses everything else from LoginTab1Fragment.
 */
package com.dorvovan.tiantian.ui.login.views;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhone;
import com.nortevik.TianTian.R;

import java.util.HashMap;

/**
 * 휴대폰 로그인: log in with the phone number and password.
 */
public class LoginTab2Fragment extends LoginTab1Fragment {
    private HashMap<String, String> country;

    public LoginTab2Fragment(HashMap<String, String> country) {
        this.country = country;
    }

    /**
     * The no-argument constructor lets the system recreate the fragment; country then stays null.
     */
    public LoginTab2Fragment() {
        super();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_login_tab2;
    }

    @Override
    protected Work login(String phone, String password) {
        return new WorkGetLoginPhone(phone, password);
    }

    @Override
    protected BaseProtocolRes responseOf(Work work) {
        return ((WorkGetLoginPhone) work).getResponse();
    }
}
