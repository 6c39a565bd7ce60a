/*
 * Reply type for the painting remove request; the data class is empty and has no getter, so only
 * base response values are available.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationPaintingRemoveRes extends BaseProtocolRes {

    GetReservationPaintingRemoveRes.data data;



    public class data {
         }



}
