/*
 * Submits a review to the "review/" path: rIdx, five rating values rvRate0 to rvRate4, a tag
 * string and a comment go into the parameter list as given. It then reads sIdx from the MyProfile
 * preferences and adds it, so that profile must already hold sIdx when this request is built.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReviewAddReq extends BaseProtocolReq {
    public GetReviewAddReq(Context context, String rIdx, String rvRate0, String rvRate1 , String rvRate2 , String rvRate3 , String rvRate4 , String rvtTag , String rvComment) {
        super(context);

        getListParam().put("rIdx", rIdx);
        getListParam().put("rvRate0", rvRate0);
        getListParam().put("rvRate1", rvRate1);
        getListParam().put("rvRate2", rvRate2);
        getListParam().put("rvRate3", rvRate3);
        getListParam().put("rvRate4", rvRate4);
        getListParam().put("rvtTag", rvtTag);
        getListParam().put("rvComment", rvComment);

        // Reuses the constructor's context to open the preferences, so that context must be usable
        // at construction time.
        PreferenceMgr pm = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);


        getListParam().put("sIdx", pm.getString("sIdx"));

    }

    @Override
    protected String getApiPath() {
        return "review/";
    }


    @Override
    public Class<?> getResponseType() {
        return GetReviewAddRes.class;
    }
}
