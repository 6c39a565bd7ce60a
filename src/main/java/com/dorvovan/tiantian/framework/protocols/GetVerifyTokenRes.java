/*
 * Reply to token verification; its empty data class is package-private, so code outside this
 * package cannot name it.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetVerifyTokenRes extends BaseProtocolRes {
    data data;

    public GetVerifyTokenRes.data getData() {
        return data;
    }

    class data{

    }
}
