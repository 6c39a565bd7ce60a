/*
 * Reply to the class-status request. Besides data, with its three counts as strings, it has a
 * second top-level group, authorization, holding expired and loginType.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * /reservation/classStatus
 */
public class GetReservationClassStatusRes extends BaseProtocolRes {
    /**
     * Sits beside data rather than inside it, so read it through getAuthorization, not getData.
     */
    public class authorization {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }
    public class data {
        /**
         * These counts stay strings, so parse them before comparing or summing; as text, "10"
         * sorts before "3".
         */
        String classCount;
        String completeCount;
        String waitCount;

        public String getClassCount() {
            return classCount;
        }

        public String getCompleteCount() {
            return completeCount;
        }

        public String getWaitCount() {
            return waitCount;
        }
    }

    data data;
    authorization authorization;

    public GetReservationClassStatusRes.data getData() {
        return data;
    }

    public GetReservationClassStatusRes.authorization getAuthorization() {
        return authorization;
    }
}
