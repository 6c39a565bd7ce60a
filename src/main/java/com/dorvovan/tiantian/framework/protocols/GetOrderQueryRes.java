/*
 * Holds the reply body for one order lookup as a single nested data object made only of text
 * fields. GetOrderQueryRes itself adds just the data field and its getter; everything else comes
 * from BaseProtocolRes. Nothing here assigns a field, so each stays null until the object is
 * filled from outside, and getData returns null when no data object was supplied. Amounts and
 * counts are kept as String too, so callers convert them themselves.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetOrderQueryRes extends BaseProtocolRes {
    /**
     * The field has the same name as its type: in expressions data means this field, and in type
     * positions it means the nested class.
     */
    data data;

    /**
     * This is an inner (non-static) class, so each instance belongs to an enclosing
     * GetOrderQueryRes. Its fields are package-private, with getters and no setters or
     * constructor, so code outside the package can only read them.
     */
    public class data
    {
        String amIdx;
        String ncCode;
        String orAddr1;
        String orAddr2;
        String orAddr3;
        String orAddr4;
        /**
         * Money and quantity values such as orAmount, orDeliveryFee, orDiscount, orEa and
         * orUnitPrice are text, so arithmetic needs an explicit parse, and that parse fails on
         * null or non-numeric text.
         */
        String orAmount;
        String orDeliveryFee;
        String orDiscount;
        String orDtRegist;
        String orEa;
        String orEmail;
        String orIdx;
        String orIp;
        String orPhone;
        String orTitle;
        String orTradeId;
        String orType;
        String orUnitPrice;
        String orZip;
        /**
         * The os-prefixed fields form their own group beside the or-prefixed ones. osStatus is a
         * String, so compare it with equals, not ==.
         */
        String osDtRegist;
        String osIdx;
        String osMemo;
        String osStatus;
        String pdIdx;
        /**
         * plData and its NotifyResponse, PgEncode and PgReq variants are kept as raw strings, and
         * any structure inside them is left for the caller to parse.
         */
        String plData;
        String plDataNotifyResponse;
        String plDataPgEncode;
        String plDataPgReq;
        String plDtRegist;
        String plIdx;
        String plStatus;
        String plType;
        String prAmount;
        String prDtCancel;
        String prDtRegist;
        String prIdx;
        String prMethod;
        String prMrchCode;
        String prMrchId;
        String prMrchMessage;
        String prMrchSvcid;
        String prMrchTradeId;
        String prStatus;
        String prTradeId;

        public String getAmIdx() {
            return amIdx;
        }

        public String getNcCode() {
            return ncCode;
        }

        public String getOrAddr1() {
            return orAddr1;
        }

        public String getOrAddr2() {
            return orAddr2;
        }

        public String getOrAddr3() {
            return orAddr3;
        }

        public String getOrAddr4() {
            return orAddr4;
        }

        public String getOrAmount() {
            return orAmount;
        }

        public String getOrDeliveryFee() {
            return orDeliveryFee;
        }

        public String getOrDiscount() {
            return orDiscount;
        }

        public String getOrDtRegist() {
            return orDtRegist;
        }

        public String getOrEa() {
            return orEa;
        }

        public String getOrEmail() {
            return orEmail;
        }

        public String getOrIdx() {
            return orIdx;
        }

        public String getOrIp() {
            return orIp;
        }

        public String getOrPhone() {
            return orPhone;
        }

        public String getOrTitle() {
            return orTitle;
        }

        public String getOrTradeId() {
            return orTradeId;
        }

        public String getOrType() {
            return orType;
        }

        public String getOrUnitPrice() {
            return orUnitPrice;
        }

        public String getOrZip() {
            return orZip;
        }

        public String getOsDtRegist() {
            return osDtRegist;
        }

        public String getOsIdx() {
            return osIdx;
        }

        public String getOsMemo() {
            return osMemo;
        }

        public String getOsStatus() {
            return osStatus;
        }

        public String getPdIdx() {
            return pdIdx;
        }

        public String getPlData() {
            return plData;
        }

        public String getPlDataNotifyResponse() {
            return plDataNotifyResponse;
        }

        public String getPlDataPgEncode() {
            return plDataPgEncode;
        }

        public String getPlDataPgReq() {
            return plDataPgReq;
        }

        public String getPlDtRegist() {
            return plDtRegist;
        }

        public String getPlIdx() {
            return plIdx;
        }

        public String getPlStatus() {
            return plStatus;
        }

        public String getPlType() {
            return plType;
        }

        public String getPrAmount() {
            return prAmount;
        }

        public String getPrDtCancel() {
            return prDtCancel;
        }

        public String getPrDtRegist() {
            return prDtRegist;
        }

        public String getPrIdx() {
            return prIdx;
        }

        public String getPrMethod() {
            return prMethod;
        }

        public String getPrMrchCode() {
            return prMrchCode;
        }

        public String getPrMrchId() {
            return prMrchId;
        }

        public String getPrMrchMessage() {
            return prMrchMessage;
        }

        public String getPrMrchSvcid() {
            return prMrchSvcid;
        }

        public String getPrMrchTradeId() {
            return prMrchTradeId;
        }

        public String getPrStatus() {
            return prStatus;
        }

        public String getPrTradeId() {
            return prTradeId;
        }

        /**
         * These five fields are declared after the getters rather than with the others. Placement
         * does not matter to Java, and they behave like the fields above.
         */
        String oDeliveryCode;
        String oDeliveryNo;
        String oIdx;
        String oUserSequence;
        String uIdx;

        /**
         * These getter names keep the field's lowercase letter after get (getoDeliveryCode,
         * getuIdx), unlike the capitalised getters above, so search for this exact spelling.
         */
        public String getoDeliveryCode() {
            return oDeliveryCode;
        }

        public String getoDeliveryNo() {
            return oDeliveryNo;
        }

        public String getoIdx() {
            return oIdx;
        }

        public String getoUserSequence() {
            return oUserSequence;
        }

        public String getuIdx() {
            return uIdx;
        }
    }

    public data getData() {
        return data;
    }
}
