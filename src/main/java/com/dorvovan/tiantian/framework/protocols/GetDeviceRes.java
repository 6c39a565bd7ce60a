/*
 * Holds the device registration reply, whose data object carries a single diIdx string.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetDeviceRes extends BaseProtocolRes {

    public class data
    {
        String diIdx ;

        public String getDiIdx() {
            return diIdx;
        }
    }

    data data ;

    public data getData() {
        return data;
    }
}
