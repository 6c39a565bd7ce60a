/*
 * Empty reply shape shared by the cancel and score-change requests, with no getter for data.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationCancelRes extends BaseProtocolRes {
    public class data {
    }

    data data;
}
