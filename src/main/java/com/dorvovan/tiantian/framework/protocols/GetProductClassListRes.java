/*
 * Models the product class list reply: authorization fields plus a data block holding an int count
 * and a list of entries, each a flat set of String fields. Nothing here sets a field, so each
 * stays null, or 0 for count, until filled from outside.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetProductClassListRes extends BaseProtocolRes {
    authorization authorization;

    data data;

    /**
     * This class is package-private, unlike the public nested types, so outside code cannot name
     * the type getAuthorization returns.
     */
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

    public class list
    {
        /**
         * The ap-, cc- and pd-prefixed fields sit side by side in one entry. Prices and quantities
         * such as pdPrice, pdPriceNormal, ccPrice and apQty are text and must be parsed before
         * comparing or adding them.
         */
        String apDesc;
        String apIdx;
        String apName;
        String apPrice;
        String apQty;
        String ccCode;
        String ccDuration;
        String ccName;
        String ccPrice;
        String ccType;
        String pdDesc;
        String pdIdx;
        String pdName;
        String pdPrice;
        String pdPriceNormal;
        String pdQty;

        public String getApDesc() {
            return apDesc;
        }

        public String getApIdx() {
            return apIdx;
        }

        public String getApName() {
            return apName;
        }

        public String getApPrice() {
            return apPrice;
        }

        public String getApQty() {
            return apQty;
        }

        public String getCcCode() {
            return ccCode;
        }

        public String getCcDuration() {
            return ccDuration;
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

        public String getPdDesc() {
            return pdDesc;
        }

        public String getPdIdx() {
            return pdIdx;
        }

        public String getPdName() {
            return pdName;
        }

        public String getPdPrice() {
            return pdPrice;
        }

        public String getPdPriceNormal() {
            return pdPriceNormal;
        }

        public String getPdQty() {
            return pdQty;
        }
    }

    public class data
    {
        int count;
        /**
         * getList returns the field itself, which is null when unset rather than an empty list.
         */
        ArrayList<list> list;

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }
    }

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }
}
