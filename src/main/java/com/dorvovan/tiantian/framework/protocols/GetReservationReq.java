/*
 * Requests a page of reservations from "reservation/myList" and reads the reply as
 * GetReservationRes. The constructor always puts page, sIdx and smCode, even when they are null,
 * but puts rsStatus, rsStatusGroup and rDate only when non-null, so passing null omits that filter
 * entirely. The class also defines string constants for status names and for the group codes "1"
 * to "5".
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationReq extends BaseProtocolReq {

    // 예약상태 관련 메시지

    public final static String NOTASSIGNED = "NOTASSIGNED";
    public final static String SSTANDBY = "SSTANDBY";
    public final static String STANDBY = "STANDBY";
    public final static String MISS = "MISS";
    public final static String TSTANDBY = "TSTANDBY";
    public final static String WAITING = "WAITING";
    public final static String COMPLETE = "COMPLETE";
    public final static String RUNNING = "RUNNING";
    public final static String TEND = "TEND";
    public final static String SEND = "SEND";
    public final static String CANCEL = "CANCEL";
    public final static String FAIL = "FAIL";

    /**
     * The group codes are Strings rather than ints, so they can go straight into the parameter
     * list as rsStatusGroup values.
     */
    public final static String GROUP_STANDBY = "1";
    public final static String GROUP_COMPELTE = "2";
    public final static String GROUP_ABNORMALITY = "3";
    public final static String GROUP_MISS = "4";
    public final static String GROUP_CANCEL = "5";

    public GetReservationReq(Context context,
                             String page,
                             String sidx,
                             String rsStatus,
                             String smCode,
                             String rsStatusGroup,
                             String rDate) {
        super(context);
        getListParam().put("page", page);
        // The argument named sidx is sent under the key "sIdx".
        getListParam().put("sIdx", sidx);
        // For example, page "1", sidx "9", rsStatus null, smCode "X", rsStatusGroup "2" and rDate
        // null send page, sIdx, rsStatusGroup and smCode, and send no rsStatus or rDate key.
        if(rsStatus != null)getListParam().put("rsStatus", rsStatus);
        if(rsStatusGroup != null)getListParam().put("rsStatusGroup", rsStatusGroup);
        if(rDate != null)getListParam().put("rDate", rDate);
        getListParam().put("smCode", smCode);

    }


    @Override
    protected String getApiPath() {
        return "reservation/myList";
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationRes.class;
    }
}
