/*
 * Request to "teacher/availableTeacher" taking the same sIdx, rTimeStart and ccCode parameters as
 * the grouped request, but its reply is read as GetAvailableTeacherRes, a single list with paging
 * data.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAvailableTeacherReq extends BaseProtocolReq{
    @Override
    protected String getApiPath() {
        return "teacher/availableTeacher";
    }

    public GetAvailableTeacherReq(Context context, String sIdx, String rTimeStart, String ccCode) {
        super(context);

        getListParam().put("sIdx", sIdx);
        getListParam().put("rTimeStart", rTimeStart);
        getListParam().put("ccCode", ccCode);

    }

    @Override
    public Class<?> getResponseType() {
        return GetAvailableTeacherRes.class;
    }
}
