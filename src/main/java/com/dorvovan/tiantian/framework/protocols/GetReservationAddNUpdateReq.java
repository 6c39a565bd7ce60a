/*
 * Builds the request for the reservation endpoint from eleven caller strings, each passed through
 * unchanged, plus one fixed member-type code.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * reservation
 */

public class GetReservationAddNUpdateReq extends BaseProtocolReq {
    public GetReservationAddNUpdateReq(Context context, String rIdx, String ccCode, String sIdx, String rTimeStart, String sbmIdx, String tIdx, String rRequestMemo, String raAssignType, String rUtcAddHour, String sbiIdxStr, String sbmName) {
        super(context);

        getListParam().put("rIdx", rIdx);
        getListParam().put("ccCode", ccCode);
        getListParam().put("sIdx", sIdx);
        getListParam().put("rTimeStart", rTimeStart);
        getListParam().put("sbmIdx", sbmIdx);
        // The argument sbiIdxStr goes out under the key sbiIdxArray, the same key
        // GetReplaceScoreReq uses, so its value must already be one string.
        getListParam().put("sbiIdxArray", sbiIdxStr);
        getListParam().put("tIdx", tIdx);
        getListParam().put("rRequestMemo", rRequestMemo);
        getListParam().put("raAssignType", raAssignType);
        getListParam().put("rUtcAddHour", rUtcAddHour);
        getListParam().put("sbmName", sbmName);
        // smCode is always 10001 here, which GetRegistTeacherReq's comment lists as the user code,
        // so no caller can send another member type.
        getListParam().put("smCode", "10001");  //고정
    }

    @Override
    protected String getApiPath() {
        return "reservation";
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationAddNUpdateRes.class;
    }

}
