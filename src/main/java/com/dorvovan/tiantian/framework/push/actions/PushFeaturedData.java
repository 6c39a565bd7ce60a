/*
 * Push payload whose two reactions both bring MainActivity forward in the same way. The four
 * string fields it carries are held for callers through plain accessors.
 */
package com.dorvovan.tiantian.framework.push.actions;

import android.content.Context;
import android.content.Intent;

import com.dorvovan.tiantian.MainActivity;
import com.dorvovan.tiantian.framework.push.action.BasePushData;

public class PushFeaturedData extends BasePushData {
    private String pushType;
    private String category;
    private String idx;
    private String imageUrl;

    @Override
    public void doAction(Context baseActivity) {
        Intent intent = new Intent(baseActivity, MainActivity.class);
        // setFlags comes first because it replaces all flags, and calling it later would drop
        // REORDER_TO_FRONT. NEW_TASK is required when the Context is not an Activity.
        // REORDER_TO_FRONT then moves an existing MainActivity instance to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        baseActivity.startActivity(intent);
    }

    @Override
    public void doPopupShow(Context baseActivity) {
        // Builds the same intent as doAction, so a popup request on this payload opens
        // MainActivity rather than showing a popup of its own.
        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        baseActivity.startActivity(intent);
    }

    public String getCategory() {
        return category;
    }

    public String getIdx() {
        return idx;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPushType() {
        return pushType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
