/*
 * Holds a reply with an authorization block and a data block. data declares no fields, so the only
 * readable values are the expired and loginType strings of authorization.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetScoreRegistRes extends BaseProtocolRes {

    authorization authorization;
    data data;

    class authorization {

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }

        String expired;
        String loginType;

    }

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }

    class data {
    }
}
