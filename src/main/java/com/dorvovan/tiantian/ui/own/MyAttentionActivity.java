/*
 * Hosts a ForestItemFragment built from the "itemType" extra and shows the "title" extra in the
 * top bar; startMyAttention puts both extras on the launching intent.
 */
package com.dorvovan.tiantian.ui.own;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.forest.ForestItemFragment;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class MyAttentionActivity extends BaseActivity {

    /**
     * itemIdx is stored under the "itemType" key, which init reads back for the fragment.
     */
    public static void startMyAttention(Activity activity, String itemIdx, String title){
        Intent intent = new Intent(activity, MyAttentionActivity.class);
        intent.putExtra("itemType", itemIdx);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        init();
    }

    private void init() {
        // The fragment is added in the same call that reads the extra, so it is built with
        // whatever itemType the intent carries.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ForestItemFragment.newInstance(getIntent().getStringExtra("itemType"))).commit();
        TopTitleBarView tb = findViewById(R.id.tb);
        String title = getIntent().getStringExtra("title");
        tb.setTitle(title);
    }
}
