/*
 * Builds one request for several live-board operations chosen by the flag string: the constructors
 * fill request parameters and getApiPath maps the same flag to a path, so both must agree. The
 * four-argument constructor adds parameters only for "status" and "question", while the longer
 * constructors always send bnIdx, uIdx and luStatus whatever the flag. Every reply is read as
 * GetLiveStatusRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLiveStatusReq extends BaseProtocolReq {

    String bnIdx;
    String uIdx;
    String flag;
    String luStatus;

    public GetLiveStatusReq(Context context, String bnIdx, String uIdx, String flag) {
        super(context);
        this.bnIdx = bnIdx;
        this.uIdx = uIdx;
        this.flag = flag;
        // For "question" the uIdx argument is sent as lmMessage, not as uIdx, so callers pass the
        // message text in that position; "release", "lock" and "user" add no parameters here and
        // depend on the path alone.
        if ("status".equals(flag)) {
            getListParam().put("bnLiveStatus", "N");
            getListParam().put("bnIdx", bnIdx);
        } else if ("question".equals(flag)) {
            getListParam().put("bnIdx", bnIdx);
            getListParam().put("lmMessage", uIdx);
        }
    }

    public GetLiveStatusReq(Context context, String bnIdx, String uIdx, String flag, String luStatus) {
        super(context);
        this.bnIdx = bnIdx;
        this.uIdx = uIdx;
        this.flag = flag;
        this.luStatus = luStatus;
        getListParam().put("bnIdx", bnIdx);
        getListParam().put("uIdx", uIdx);
        getListParam().put("luStatus", luStatus);
    }

    public GetLiveStatusReq(Context context, String bnIdx, String uIdx, String flag, String luStatus, String luRegistrationId) {
        super(context);
        this.bnIdx = bnIdx;
        this.uIdx = uIdx;
        this.flag = flag;
        this.luStatus = luStatus;
        getListParam().put("bnIdx", bnIdx);
        getListParam().put("uIdx", uIdx);
        getListParam().put("luStatus", luStatus);
        getListParam().put("luRegistrationId", luRegistrationId);
    }

    @Override
    protected String getApiPath() {
        // Any unlisted flag, including null because equals is called on the literals, yields an
        // empty path; for example flag "lock" with bnIdx "12" and uIdx "7" gives
        // "board/live/lock/12/7".
        if ("release".equals(flag))
            return "board/live/release/" + bnIdx;
        else if ("lock".equals(flag))
            return "board/live/lock/" + bnIdx + "/" + uIdx;
        else if ("status".equals(flag))
            return "board/live/status/";
        else if ("question".equals(flag))
            return "board/live/question";
        else if ("user".equals(flag))
            return "board/live/user";
        else

            return "";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLiveStatusRes.class;
    }
}
