/*
 * Requests the media URL list for one record. rIdx comes from the caller and uIdx from the stored
 * MyProfile preferences, and both become path segments of an absolute address.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetVideoItemReq extends BaseProtocolReq {

    String rIdx;
    private String uIdx;
    public GetVideoItemReq(Context context, String rIdx) {
        super(context,true);
        this.rIdx = rIdx;
        // uIdx is read once, here, so a later profile change does not affect this request.
        uIdx = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile).getString("uIdx");

    }

    @Override
    protected String getApiPath() {
        // For rIdx "12" and a stored uIdx "34", the path ends in /12/34; values are concatenated
        // without encoding.
        return "http://admin.lessons.example/adm/historyVideo/historyVideo/getUrlList/"+rIdx+"/"+uIdx;
    }

    @Override
    public Class<?> getResponseType( ) {
        return GetVideoItemRes.class;
    }
}
