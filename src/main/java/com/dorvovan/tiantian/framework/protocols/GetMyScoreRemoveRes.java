/*
 * Response for the score-removal request; data declares no fields, so only inherited state can
 * carry information.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetMyScoreRemoveRes extends BaseProtocolRes {
    GetMyScoreRemoveRes.data data;

    public GetMyScoreRemoveRes.data getData() {
        return data;
    }

    public class data {
    }
}
