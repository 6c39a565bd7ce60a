/*
 * Reply to the connection log request; its data holder is empty, so getData yields an empty object
 * or null.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationConnectionRes extends BaseProtocolRes {
    public class data {
    }

    data data;

    public GetReservationConnectionRes.data getData() {
        return data;
    }
}
