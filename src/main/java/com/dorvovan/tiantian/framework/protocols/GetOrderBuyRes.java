/*
 * Response for the buy request; data holds a pay QR code string with a getter, and apmIdx, which
 * has no getter.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetOrderBuyRes extends BaseProtocolRes {
    data data;

    public GetOrderBuyRes.data getData() {
        return data;
    }
    public class data {
        private String amPayQrCode;

        private String apmIdx;

        public String getAmPayQrCode() {
            return amPayQrCode;
        }
    }
}
