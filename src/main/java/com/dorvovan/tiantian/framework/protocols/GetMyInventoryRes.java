/*
 * Response model for an inventory query: an authorization block plus a data block holding a count
 * and a list of entries. Every class exposes getters only, so callers read values but cannot
 * change them through this API. All nested types are inner, non-static classes, so each instance
 * belongs to an enclosing GetMyInventoryRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetMyInventoryRes extends BaseProtocolRes {

    authorization authorization;
    data data;

    public GetMyInventoryRes.authorization getAuthorization() {
        return authorization;
    }

    public GetMyInventoryRes.data getData() {
        return data;
    }

    /**
     * Package-private, unlike data and list, so code outside this package can call
     * getAuthorization but cannot name the returned type.
     */
    class authorization {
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
        int count;
        /**
         * Null until assigned, so callers should check before iterating.
         */
        ArrayList<GetMyInventoryRes.list> list;

        public int getCount() {
            return count;
        }

        public ArrayList<GetMyInventoryRes.list> getList() {
            return list;
        }
    }

    /**
     * One inventory entry; every field is a String, so any arithmetic on price or counts needs
     * parsing by the caller.
     */
    public class list {
        String ccCode;
        String ccDuration;
        String ccLevel;
        String ccName;
        String ccPrice;
        String ccType;
        String ciCountRemain;
        String ciCountSave;
        String smCode;

        public String getCcCode() {
            return ccCode;
        }

        public String getCcDuration() {
            return ccDuration;
        }

        public String getCcLevel() {
            return ccLevel;
        }

        public String getCcName() {
            return ccName;
        }

        public String getCcPrice() {
            return ccPrice;
        }

        public String getCcType() {
            return ccType;
        }

        public String getCiCountRemain() {
            return ciCountRemain;
        }

        public String getCiCountSave() {
            return ciCountSave;
        }

        public String getSmCode() {
            return smCode;
        }
    }
}
