/*
 * Hosts three login tabs in a single fragment container and switches between them. init wires the
 * tab, back and sign-up buttons and builds a country map from every available Locale. onCreate
 * then shows the first tab through setContent. setPage restyles the three tab labels and swaps in
 * a newly built fragment, handing the country map to tabs two and three.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.login.views.LoginTab1Fragment;
import com.dorvovan.tiantian.ui.login.views.LoginTab2Fragment;
import com.dorvovan.tiantian.ui.login.views.LoginTab3Fragment;
import com.nortevik.TianTian.R;

import java.util.HashMap;
import java.util.Locale;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private LoginTab1Fragment loginTab1Fragment;
    private LoginTab2Fragment loginTab2Fragment;
    private LoginTab3Fragment loginTab3Fragment;

    /**
     * Maps each ISO country code from Locale to the first field of the matching
     * R.array.CountryCodes entry, or to an empty string when no entry matches.
     */
    private HashMap<String,String> country;

    private Handler handler = new Handler();

    private void init() {
        int[] touchIDS = { R.id.tvTab1,R.id.tvTab2,R.id.tvTab3, R.id.llBack, R.id.tvSignUp };
        for (int id : touchIDS) {
            findViewById(id).setOnClickListener(this);
        }

        country = new HashMap<>();
        Locale[] locales = Locale.getAvailableLocales();
        // Many locales share a country, so repeated puts write the same key and value again;
        // locales with an empty country code are skipped.
        for (Locale locale : locales) {
            if(locale.getCountry().toString().length() > 0) {
                country.put(locale.getCountry().toString(), GetCountryZipCode(locale.getCountry().toString()));
            }
        }
    }

    private void setContent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The created fragment is kept in loginTab1Fragment, as setPage does for each tab.
        ft.replace(R.id.loginFragment,loginTab1Fragment = new LoginTab1Fragment());
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tvTab1:
                setPage(0);
                break;
            case R.id.tvTab2:
                setPage(1);
                break;
            case R.id.tvTab3:
                setPage(2);
                break;

            case R.id.tvSignUp:
                // Sign-up replaces this screen instead of stacking on top of it.
                gotoActivity(com.dorvovan.tiantian.ui.login.activities.SignUpActivity.class);
                finish();
                break;
        }
    }


    /**
     * Linear search over entries of the form first,second. It returns the first field of the first
     * entry whose trimmed second field equals the trimmed argument, or "" when none does. For
     * example, an entry "X,US" looked up with "US" gives "X". Each entry needs a comma, or g[1]
     * throws.
     */
    public String GetCountryZipCode(String country){
        String strCountry = "";
        String[] CountryZipCode;
        CountryZipCode = getResources().getStringArray(R.array.CountryCodes);
        for(int i=0;i<CountryZipCode.length;i++){
            String[] g = CountryZipCode[i].split(",");
            if(g[1].trim().equals(country.trim())) {
                strCountry = g[0];
                break;
            }
        }
        return strCountry;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Registered in onStart and removed in onStop; its callback takes no action on any result.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
        }
    };


    /**
     * Resets all three labels, commits a fresh fragment for the chosen tab, then sets that label
     * to bold black. position must be 0, 1 or 2, because ftTab stays null for any other value.
     */
    public void setPage(int position){

        TextView tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab1.setTextColor(getResources().getColor(R.color.login_tab_btn));
        // Passing the current typeface with NORMAL keeps the font family while clearing bold.
        tvTab1.setTypeface(tvTab1.getTypeface(), Typeface.NORMAL);
        TextView tvTab2 = (TextView) findViewById(R.id.tvTab2);
        tvTab2.setTextColor(getResources().getColor(R.color.login_tab_btn));
        tvTab2.setTypeface(tvTab2.getTypeface(), Typeface.NORMAL);
        TextView tvTab3 = (TextView) findViewById(R.id.tvTab3);
        tvTab3.setTextColor(getResources().getColor(R.color.login_tab_btn));
        tvTab3.setTypeface(tvTab3.getTypeface(), Typeface.NORMAL);

        TextView ftTab = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if(position == 0){
            ftTab = tvTab1;
            ft.replace(R.id.loginFragment,loginTab1Fragment = new LoginTab1Fragment());
        }else if(position == 1){
            ftTab = tvTab2;
            // Tabs two and three get the shared country map. Every call builds a new fragment, so
            // a tab's state is not kept when the user switches away.
            ft.replace(R.id.loginFragment,loginTab2Fragment = new LoginTab2Fragment(country));
        }else if(position == 2){
            ftTab = tvTab3;
            ft.replace(R.id.loginFragment,loginTab3Fragment = new LoginTab3Fragment(country));
        }
        ft.commit();

        ftTab.setTextColor(getResources().getColor(R.color.black));
        ftTab.setTypeface(ftTab.getTypeface(), Typeface.BOLD);
    }


}
