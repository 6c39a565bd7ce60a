/*
 * Searches locations by code, name and region. Five values go into the base parameter map, the
 * path is "auth/academySearch" and the reply is read as GetStoreLocationListRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetStoreLocationListReq extends BaseProtocolReq {
    public GetStoreLocationListReq(Context context,  String amCode, String amName, String province, String city, String area) {
        super(context);
        // Every argument is put as given, nulls included, unlike GetStudentUpdateReq, which skips
        // nulls.
        getListParam().put("amCode", amCode);
        getListParam().put("amName", amName);
        getListParam().put("province", province);
        getListParam().put("city", city);
        getListParam().put("area", area);

    }

    @Override
    protected String getApiPath() {
        return "auth/academySearch";
    }

    @Override
    public Class<?> getResponseType() {
        return GetStoreLocationListRes.class;
    }
}
