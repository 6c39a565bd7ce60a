/*
 * Places a product order. The constructor stores ten strings: pdIdx, orEa, plType, ncCode, four
 * orAddr lines, orEmail and orPhone. doSynchWork wraps them in a GetOrderBuyReq, sends it as a GET
 * through ProtocolMgr and stores the typed reply for getResponse.
 */
package com.dorvovan.tiantian.framework.works.order;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetOrderBuyReq;
import com.dorvovan.tiantian.framework.protocols.GetOrderBuyRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetOrderBuy extends WorkWithSynch {

    private static String TAG = WorkGetOrderBuy.class.getSimpleName();

    private GetOrderBuyRes respone = new GetOrderBuyRes();
    private String pdIdx;
    private String orEa;
    private String plType;
    private String ncCode;

    private String orAddr1;
    private String orAddr2;
    private String orAddr3;
    private String orAddr4;
    private String orEmail;
    private String orPhone;

    /**
     * All ten values are stored as given and reach the request in constructor order. Swapping two
     * arguments still compiles, because every parameter is a String, but the request then carries
     * the values in the wrong fields.
     */
    public WorkGetOrderBuy(String pdIdx, String orEa, String plType, String ncCode, String orAddr1, String orAddr2, String orAddr3, String orAddr4, String orEmail, String orPhone) {
        this.pdIdx = pdIdx;
        this.orEa = orEa;
        this.plType = plType;
        this.ncCode = ncCode;
        this.orAddr1 = orAddr1;
        this.orAddr2 = orAddr2;
        this.orAddr3 = orAddr3;
        this.orAddr4 = orAddr4;
        this.orEmail = orEmail;
        this.orPhone = orPhone;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetOrderBuyReq req = new GetOrderBuyReq(context, this.pdIdx, this.orEa, this.plType, this.ncCode, this.orAddr1, this.orAddr2, this.orAddr3, this.orAddr4, this.orEmail, this.orPhone);

            // The request is sent as a GET. A throw, or a reply of another type, records the
            // exception and leaves respone as it was.
            respone = (GetOrderBuyRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetOrderBuyRes getResponse() {
        return respone;
    }
}
