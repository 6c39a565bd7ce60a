/*
 * Reply to GetLogOutReq whose data class declares no fields, so the reply carries nothing beyond
 * what BaseProtocolRes defines.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetLogOutRes extends BaseProtocolRes {

    data data;

    public GetLogOutRes.data getData() {
        return data;
    }

    public class data {

    }
}
