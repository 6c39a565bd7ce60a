/*
 * Builds a paged request for the video board at board/video/. The page number is sent as given,
 * and a stored amCode from the MyProfile preferences is added when present.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * 설명 : 게시판 비디오채널 클래스
 *
 * Parameter
 * 변수명	설명
 * page	페이지번호
 */
public class GetVideoReq extends BaseProtocolReq {
    public GetVideoReq(Context context, String page){
        super(context);

        getListParam().put("page", page);


        // amCode 가 저장되어 있을 때만 함께 전송.
        String amCode = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("amCode");

        // Null and the empty string both count as absent. The preferences are opened with the
        // application context rather than the context passed in.
        if(amCode != null && !amCode.isEmpty()) {
            getListParam().put("amCode", amCode);
        }

    }



    @Override
    protected String getApiPath() {
        return "board/video/";
    }

    @Override
    public Class<?> getResponseType( ) {
        return GetVideoRes.class;
    }
}
