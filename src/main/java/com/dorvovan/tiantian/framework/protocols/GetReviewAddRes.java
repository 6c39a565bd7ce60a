/*
 * Reply type for the review submit request; its data class is empty and has no getter, leaving
 * only the base response values.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReviewAddRes extends BaseProtocolRes {

    GetReviewAddRes.data data;



    public class data {


    }



}
