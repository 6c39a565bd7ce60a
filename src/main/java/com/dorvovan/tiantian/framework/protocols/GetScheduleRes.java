/*
 * Holds a data object whose class declares no fields; getData() returns it as is.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetScheduleRes extends BaseProtocolRes {

    data data;

    public data getData() {
        return data;
    }

    class data {
    }

}
