/*
 * Reply paired with GetLiveStatusReq; its data block holds one liveUIdx string, and getData may
 * return null, so check it before reading that value.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetLiveStatusRes extends BaseProtocolRes {
    data data;

    public data getData() {
        return data;
    }

    public class data {
        String liveUIdx;

        public String getLiveUIdx() {
            return liveUIdx;
        }
    }


}
