/*
 * Builds an order verification request whose endpoint and body parameters both depend on
 * verifyFlag, and reads the reply as GetOrderPayRes rather than a verify-specific class.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetOrderVerifyReq extends BaseProtocolReq {
    private String verifyFlag;
    private String verifyData;

    public GetOrderVerifyReq(Context context, String verifyFlag, String verifyData ){
        super(context);

        this.verifyFlag = verifyFlag;
        this.verifyData = verifyData;

        // Only flag "10002" adds body parameters. Any other flag, including null, adds none, and
        // verifyData then goes into the path instead.
        if ("10002".equals(verifyFlag)) {
            getListParam().put("Json", "Json");
            getListParam().put("aliResponse", verifyData);
        }
    }

    @Override
    protected String getApiPath() {
        // For example, flag "10002" gives "order/verifySign/10002", while flag "x" with verifyData
        // "77" gives "order/verifyOrder/77".
        if ("10002".equals(verifyFlag)) {
            return "order/verifySign/10002";
        }
        return "order/verifyOrder/" + verifyData;
    }

    @Override
    public Class<?> getResponseType() {
        return GetOrderPayRes.class;
    }
}
