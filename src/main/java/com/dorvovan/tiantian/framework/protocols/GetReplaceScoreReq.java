/*
 * Builds the reservation/changeSbm request for one reservation. rIdx goes only into the path, and
 * the body gets one of two parameter sets, chosen by whether sbmIdx is given.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * reservation/changeSbm/:rIdx
 */
public class GetReplaceScoreReq extends BaseProtocolReq {
    String rIdx;
    public GetReplaceScoreReq(Context context
        , String sbmIdx
        , String sbiIdxArray
        , String sbmName
        , String smCode
        , String rIdx) {
        super(context);
        this.rIdx = rIdx;
        // A null or empty sbmIdx sends the three item fields and omits sbmIdx. For example, sbmIdx
        // "" puts sbiIdxArray, sbmName and smCode, while "7" puts only sbmIdx=7 and drops the
        // other three.
        if(sbmIdx==null || sbmIdx.isEmpty()) {
            getListParam().put("sbiIdxArray", sbiIdxArray);
            getListParam().put("sbmName", sbmName);
            getListParam().put("smCode", smCode);
        } else {
            getListParam().put("sbmIdx", sbmIdx);
        }
    }

    @Override
    protected String getApiPath() {
        // rIdx "42" gives reservation/changeSbm/42.
        return "reservation/changeSbm/" + rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        // Pairs with GetReservationCancelRes, whose data class has no fields.
        return GetReservationCancelRes.class;
    }
}
