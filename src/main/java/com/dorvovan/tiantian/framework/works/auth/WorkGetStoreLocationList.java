/*
 * Fetches a store location list. doSynchWork turns the five filter strings from the constructor
 * into a GetStoreLocationListReq, sends it as a GET through ProtocolMgr and keeps the cast reply
 * for getResponse. Failures go to setException and leave the prior response untouched.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetStoreLocationListReq;
import com.dorvovan.tiantian.framework.protocols.GetStoreLocationListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetStoreLocationList extends WorkWithSynch {
    private GetStoreLocationListRes respone = new GetStoreLocationListRes();

    /**
     * These fields are package-private, so classes in this package can read or change the filters
     * before doSynchWork builds the request.
     */
    String amCode;
    String amName;
    String province;
    String city;
    String area;

    public WorkGetStoreLocationList(String amCode, String amName, String province, String city, String area) {
        this.amCode = amCode;
        this.amName = amName;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetStoreLocationListReq regist = new GetStoreLocationListReq(context, this.amCode, this.amName, this.province, this.city, this.area);
            
            // This work uses GET, while the registration work in this package posts.
            respone = (GetStoreLocationListRes)httpMgr.requestSyncGet(regist);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetStoreLocationListRes getResponse() {
        return respone;
    }
}
