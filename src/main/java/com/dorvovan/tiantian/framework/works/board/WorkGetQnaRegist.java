package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetQnaRegistRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

/**
 * 1:1 Inquiry Regist: multipart POST board/qna/.
 * MyOneInquiryAddFragment sends the inquiry itself (OkHttp) and only listens for this work;
 * no caller constructs it, so it carries no inquiry fields of its own (amCode as that call adds it).
 */
public class WorkGetQnaRegist extends WorkWithSynch {
    private static String TAG = WorkGetQnaRegist.class.getSimpleName();

    private GetQnaRegistRes respone = new GetQnaRegistRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            BaseProtocolReq req = new BaseProtocolReq(context) {
                @Override
                protected String getApiPath() {
                    return "board/qna/";
                }

                @Override
                public Class<?> getResponseType() {
                    return GetQnaRegistRes.class;
                }
            };
            String amCode = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile).getString("amCode");
            if (amCode != null && !amCode.isEmpty()) {
                req.getListParam().put("amCode", amCode);
            }

            respone = (GetQnaRegistRes)httpMgr.uploadFile(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetQnaRegistRes getResponse() {
        return respone;
    }
}
