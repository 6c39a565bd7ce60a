/*
 * Reply shape shared by both SMS token requests. data holds three strings read through getters,
 * and getData returns null if data was never set.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * sms/requestToken
 */
public class GetRequestTokenRes extends BaseProtocolRes {
    public class data {
        String secret;
        String sslIdx;
        String token;

        public String getSecret() {
            return secret;
        }

        public String getSslIdx() {
            return sslIdx;
        }

        public String getToken() {
            return token;
        }
    }
    data data;

    public GetRequestTokenRes.data getData() {
        return data;
    }
}
