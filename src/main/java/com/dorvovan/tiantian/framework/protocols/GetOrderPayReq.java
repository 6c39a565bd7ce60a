/*
 * Builds a payment request whose route and id parameter depend on orEa: 3 selects the membership
 * route, any other value the item route.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetOrderPayReq extends BaseProtocolReq {

    private int orEa;

    public GetOrderPayReq(Context context, String idx, int orEa, String plType) {
        super(context);

        // For orEa 3 the id goes out as mpIdx to "userMember/buy"; for 1 it goes as pdIdx to
        // "order/buyparam".
        if (orEa==3) {//멤버십 구매
            getListParam().put("mpIdx", idx);
        } else {//아이템 구매
            getListParam().put("pdIdx", idx);
        }
        getListParam().put("plType", plType);
        // The quantity sent is always "1"; orEa only chooses the route and id name.
        getListParam().put("orEa", String.valueOf(1));

        // getApiPath reads this field; before this assignment it is 0, which would select
        // "order/buyparam".
        this.orEa = orEa;
    }

    @Override
    protected String getApiPath() {
        return orEa==3? "userMember/buy":"order/buyparam";
    }

    @Override
    public Class<?> getResponseType() {
        return GetOrderPayRes.class;
    }
}
