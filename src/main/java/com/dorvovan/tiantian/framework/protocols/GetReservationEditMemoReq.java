/*
 * Builds the request that sends a new request memo for one reservation: rIdx becomes part of the
 * path, the memo text goes into the parameter list, and the reply is read as
 * GetReservationEditMemoRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationEditMemoReq extends BaseProtocolReq {

    String rIdx;
    public GetReservationEditMemoReq(Context context, String rIdx , String rRequestMemo) {
        super(context);
        this.rIdx = rIdx;

        getListParam().put("rRequestMemo", rRequestMemo);
    }

    @Override
    protected String getApiPath() {
        // Plain concatenation, so rIdx "42" yields "reservation/memo/42".
        return "reservation/memo/"+rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationEditMemoRes.class;
    }
}
