/*
 * Reply type for the painting input request; its data class is empty and has no getter, so callers
 * read only the base response.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationPaintingInputRes extends BaseProtocolRes {

    GetReservationPaintingInputRes.data data;



    public class data {
         }



}
