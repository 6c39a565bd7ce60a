/*
 * Reply type for the memo edit request; its data class declares no fields and has no getter, so
 * only the values BaseProtocolRes carries are readable.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationEditMemoRes extends BaseProtocolRes {

    GetReservationEditMemoRes.data data;



    public class data {


    }



}
