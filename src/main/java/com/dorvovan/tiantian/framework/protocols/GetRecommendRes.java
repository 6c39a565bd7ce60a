/*
 * Models the invite link reply as data holding a single inviteUrl string, and both data and
 * inviteUrl are null until filled from outside.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetRecommendRes  extends BaseProtocolRes {
    data data;

    public class data
    {
        String inviteUrl;

        public String getInviteUrl() {
            return inviteUrl;
        }
    }

    public data getData() {
        return data;
    }
}
