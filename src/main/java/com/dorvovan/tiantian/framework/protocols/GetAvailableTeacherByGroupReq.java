/*
 * Request to "teacher/availableTeacherByGroup" sending sIdx, rTimeStart and ccCode as string list
 * parameters; its reply is read as GetAvailableTeacherByGroupRes, which splits teachers into
 * normal, favorite and academy lists.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAvailableTeacherByGroupReq extends BaseProtocolReq{
    @Override
    protected String getApiPath() {
        return "teacher/availableTeacherByGroup";
    }

    public GetAvailableTeacherByGroupReq(Context context, String sIdx, String rTimeStart, String ccCode) {
        super(context);

        getListParam().put("sIdx", sIdx);
        getListParam().put("rTimeStart", rTimeStart);
        getListParam().put("ccCode", ccCode);
    }

    @Override
    public Class<?> getResponseType() {
        return GetAvailableTeacherByGroupRes.class;
    }
}
