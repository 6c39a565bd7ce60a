/*
 * Declares an activity that adds nothing beyond BaseActivity.
 */
package com.dorvovan.tiantian.ui.forest;

import com.dorvovan.tiantian.ui.common.activities.BaseActivity;

public class PurchaseCompetitionVideoActivity extends BaseActivity {


}
