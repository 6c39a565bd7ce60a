/*
 * Loads the current user's inventory with a synchronous GET run through the WorkWithSynch worker.
 * doSynchWork stores the typed result, or records the exception through setException, and
 * getResponse returns it.
 */
package com.dorvovan.tiantian.framework.works.inventory;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetMyInventoryReq;
import com.dorvovan.tiantian.framework.protocols.GetMyInventoryRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

/**
 * The student's class inventory (all of it: callers give no filter; null parameters are not sent).
 */
public class WorkGetMyInventory extends WorkWithSynch {

    private static String TAG = WorkGetMyInventory.class.getSimpleName();

    /**
     * An empty GetMyInventoryRes stays here when the request throws, so getResponse stays
     * non-null.
     */
    private GetMyInventoryRes respone = new GetMyInventoryRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // All four filter arguments are null, so the request asks for the unfiltered
            // inventory.
            GetMyInventoryReq req = new GetMyInventoryReq(context, null, null, null, null);

            respone = (GetMyInventoryRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetMyInventoryRes getResponse() {
        return respone;
    }
}
