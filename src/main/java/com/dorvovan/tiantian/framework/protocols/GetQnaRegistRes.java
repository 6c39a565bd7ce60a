/*
 * Models the reply to question registration with an authorization block and an empty data class,
 * so readable values come only from the base class and authorization.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetQnaRegistRes extends BaseProtocolRes {
    authorization authorization;

    data data;

    class authorization
    {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }

    class data
    {
    }

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }
}
