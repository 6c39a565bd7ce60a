/*
 * Fetches the address code data with a parameterless synchronous GET run through the WorkWithSynch
 * worker. doSynchWork stores the typed result, or records the exception, and getResponse hands it
 * to the caller.
 */
package com.dorvovan.tiantian.framework.works.code;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetCodeAddressReq;
import com.dorvovan.tiantian.framework.protocols.GetCodeAddressRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetCodeAddress extends WorkWithSynch {

    private static String TAG = WorkGetCodeAddress.class.getSimpleName();

    /**
     * Initialised so that getResponse returns an empty object, not null, when the request throws.
     */
    private GetCodeAddressRes respone = new GetCodeAddressRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            GetCodeAddressReq req = new GetCodeAddressReq(context);

            // The request carries only the context. There are no filters to set.
            respone = (GetCodeAddressRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetCodeAddressRes getResponse() {
        return respone;
    }
}
