/*
 * Runs a three-step sign-up flow in one container, R.id.signUpFragment, and tracks the current
 * step by which of the three tab fragments are non-null. The tab fragments move forward through
 * onNextClick, onNextIDClick or onNextNameClick. The back key and llBack move backwards and null
 * out those same fields. The ID, name and addresses collected earlier are held in fields and
 * handed to tab 3 when it is built. Between onStart and onStop, a WorkerHttp listener reacts to a
 * finished WorkGetLoginPhonecert.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhonecert;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.views.SignUpTab1Fragment;
import com.dorvovan.tiantian.ui.login.views.SignUpTab2Fragment;
import com.dorvovan.tiantian.ui.login.views.SignUpTab3Fragment;
import com.nortevik.TianTian.R;

import java.util.HashMap;
import java.util.Locale;

public class SignUpActivity extends BaseActivity implements View.OnClickListener{
    private SignUpTab1Fragment signUpTab1Fragment;
    private SignUpTab2Fragment signUpTab2Fragment;
    private SignUpTab3Fragment signUpTab3Fragment;
    private Handler handler = new Handler();
    /**
     * Set in init and cleared in onDestroy, so other classes can reach the live sign-up screen; it
     * is null before creation and after destruction.
     */
    public static Context context = null;
    private String address1;
    private String address2;
    private String address3;
    private String amCode;
    /**
     * Maps each locale region code to the value GetCountryZipCode finds for it, which is an empty
     * string when no CountryCodes entry matches.
     */
    private HashMap<String, String> country;

    private String selectName;
    private String selectId;

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. Locales that
     * share a region overwrite one key with the same value.
     */
    private void init() {
        context = this;
        country = new HashMap<>();
        Locale[] locales = Locale.getAvailableLocales();
        for (int i=0; i < locales.length; ++i) {
            Locale loc = locales[i];
            String c  = loc.getCountry().toString();
            // Language-only locales have an empty region and are skipped, so the map never gets an
            // empty key.
            if( c.length() > 0) {
                String code = GetCountryZipCode(loc.getCountry().toString());
                country.put(loc.getCountry().toString(), code);
            }
        }

        int ids[] = new int[] {
                R.id.llBack,
                R.id.tvLogin
        };
        for (int i = 0; i < ids.length; i++) {
            View v = findViewById(ids[i]);
            v.setOnClickListener(this);
        }
    }

    private void setContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        signUpTab1Fragment = new SignUpTab1Fragment();
        transaction.replace(R.id.signUpFragment, signUpTab1Fragment);
        transaction.commit();
    }


    /**
     * Scans the CountryCodes array in order, splits each entry on commas, compares the second
     * field with the trimmed region and returns the first field of the first match, untrimmed. For
     * example, entry "12,XY" looked up with "XY" gives "12"; an unmatched region gives "".
     */
    public String GetCountryZipCode(String country){

        String[] csvFile = getResources().getStringArray(R.array.CountryCodes);
        String value = "";

        for(int i = 0; i < csvFile.length; i++)
        {
            String[] line = csvFile[i].split(",");

            // Every entry needs at least two comma-separated fields, since line[1] is read with no
            // length check.
            if(line[1].trim().equals(country.trim())){
                value = line[0];
                break;
            }
        }

        return value;
    }

    /**
     * Steps back from tab 3 to tab 2, from tab 2 to tab 1, and from tab 1 closes the activity.
     * Nulling the dropped fragment is what moves the step back, because onNextClick picks the next
     * step from these fields alone.
     */
    @Override
    public void onBackPressed() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (signUpTab3Fragment != null) {
            // The same tab 2 instance is reattached rather than rebuilt, so its password is reset
            // first.
            signUpTab2Fragment.initPassword();
            transaction.replace(R.id.signUpFragment, signUpTab2Fragment);
            transaction.commit();
            signUpTab3Fragment = null;
        } else if (signUpTab3Fragment == null && signUpTab2Fragment != null) {
            transaction.replace(R.id.signUpFragment, signUpTab1Fragment);
            transaction.commit();
            signUpTab2Fragment = null;
        } else if (signUpTab3Fragment == null && signUpTab2Fragment == null && signUpTab1Fragment != null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            // Repeats the onBackPressed step logic, so a change to one must be mirrored in the
            // other.
            case R.id.llBack:
                if (signUpTab3Fragment != null) {
                    signUpTab2Fragment.initPassword();
                    transaction.replace(R.id.signUpFragment, signUpTab2Fragment);
                    transaction.commit();
                    signUpTab3Fragment = null;
                } else if (signUpTab3Fragment == null && signUpTab2Fragment != null) {
                    transaction.replace(R.id.signUpFragment, signUpTab1Fragment);
                    transaction.commit();
                    signUpTab2Fragment = null;
                } else if (signUpTab3Fragment == null && signUpTab2Fragment == null && signUpTab1Fragment != null) {
                    finish();
                }
                break;

            case R.id.tvLogin:
                gotoActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        init();
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Advances one step based on which fragments exist. With no tab 2 it builds tab 2. With tab 2
     * but no tab 3 it builds tab 3. With both present it ends sign-up and closes the activity
     * before any transaction.
     */
    public void onNextClick() {
        Fragment nextFragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (signUpTab3Fragment == null && signUpTab2Fragment != null) {
            // Tab 3 gets the phone values read from tab 2 right now, plus whatever the ID, name
            // and address fields hold; any not yet set are passed as null.
            signUpTab3Fragment = new SignUpTab3Fragment(
                    signUpTab2Fragment.getCountryPhone(),
                    signUpTab2Fragment.getPhoneNumber(),
                    selectName,
                    selectId,
                    address1,
                    address2,
                    address3,
                    amCode);

            nextFragment = signUpTab3Fragment;
        } else if (signUpTab3Fragment != null && signUpTab2Fragment != null) {
            PreferenceMgr intro = PreferenceMgr
                    .getInstance(
                            BaseApplication.getContext(),
                            PreferenceMgr.PrefName.MyProfile);

            // visitorWatch is one-shot: it is cleared here, the intro screen is closed if it is
            // alive, and no completion screen opens.
            if (intro.getBoolean("visitorWatch")) {
                intro.setBoolean("visitorWatch",false);
                if (IntroActivity.context != null) {
                    ((IntroActivity) IntroActivity.context).finish();
                }
            } else {
                gotoActivity(SignUpCompleteActivity.class);
            }

            finish();
            return;

        } else if (signUpTab2Fragment == null) {
            signUpTab2Fragment = new SignUpTab2Fragment();
            nextFragment = signUpTab2Fragment;
        } else {
            return;
        }

        if (nextFragment != null) {
            transaction.replace(R.id.signUpFragment, nextFragment);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    public void onNextIDClick(String idx) {
        selectId = idx;
        onNextClick();
    }

    /**
     * Stores the name and three address lines before advancing, so they are ready when tab 3 is
     * built.
     */
    public void onNextNameClick(String customername, String address1, String address2, String address3) {
        selectName = customername;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        onNextClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results arrive through this activity's handler only while it is started; onStop
        // unregisters the listener.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener(){

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetLoginPhonecert) {

                if (state == State.Stop) {
                    WorkGetLoginPhonecert wg = (WorkGetLoginPhonecert) work;
                    com.dorvovan.tiantian.framework.protocols.GetLoginPhonecertRes res = wg.getResponse();
                    if (res.getCode() == 200) {
                        // On success, any old home screen is closed before a fresh one opens, then
                        // this screen and the intro screen close. A failed result only shows the
                        // server message, and codes other than 200 are ignored.
                        if (res.isSuccess()) {
                            // 전 화면 제거
                            if (HomeActivity.context != null) {
                                Activity activity = ((Activity) HomeActivity.context);
                                activity.finish();
                            }

                            gotoActivity(HomeActivity.class);
                            finish();

                            if (IntroActivity.context != null) {
                                IntroActivity activity = ((IntroActivity) IntroActivity.context);
                                activity.finish();
                            }

                        } else {
                            ToastMgr.getInstance(SignUpActivity.this).toast(res.getMessage());
                        }
                    }
                }
            }
        }
    };
}
