/*
 * Logs in to a linked account by POSTing uidx and uid. On success it saves the session tokens, the
 * user index, the academy settings, the member quotas and the first student's index into the
 * MyProfile preferences, so later requests and screens can read them from there. doSynchWork must
 * finish before getResponse returns the login result; failures go to setException.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUnionAccountLoginReq;
import com.dorvovan.tiantian.framework.protocols.GetUnionAccountLoginRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetUnionAccountLogin extends WorkWithSynch {

    private String uidx, uid;
    private GetUnionAccountLoginRes respone = new GetUnionAccountLoginRes();
    public WorkGetUnionAccountLogin(String uidx, String uid) {
        this.uid = uid;
        this.uidx = uidx;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetUnionAccountLoginRes) pm.requestSyncPost(new GetUnionAccountLoginReq(c, uidx, uid));
            // Nothing is stored unless isSuccess() holds, so a failed login keeps the previous
            // session values in preferences.
            if(respone.isSuccess()){
                PreferenceMgr pr = PreferenceMgr.getInstance(c, PreferenceMgr.PrefName.MyProfile);
                pr.setString("accessToken",respone.getData().getAccessToken());
                pr.setString("refreshToken",respone.getData().getRefreshToken());
                pr.setString("atIdx",respone.getData().getAtIdx());
                pr.setString("uIdx",respone.getData().getUIdx());
                // The academy block and the member block are each written only when present in the
                // response. When one is absent, its old keys (appTitle, amCode, amLogo and
                // teacherType, or the expiry and quota keys) keep their earlier values.
                if(respone.getData().getAcademyMaster() != null){
                    pr.setString("appTitle",respone.getData().getAcademyMaster().getAppTitle());
                    pr.setString("amCode",respone.getData().getAcademyMaster().getAmCode());
                    pr.setString("amLogo",respone.getData().getAcademyMaster().getAmLogo());
                    pr.setString("teacherType",respone.getData().getAcademyMaster().getTeacherType());
                }
                if(respone.getData().getMemberInfo() != null){
                    pr.setString("expireTimeStr",respone.getData().getMemberInfo().getExpireTimeStr());
                    // The counts are stored as text through String.valueOf, so a count of 3 is
                    // saved as "3" and readers must parse it back.
                    pr.setString("weeklyLiveMessageCount",String.valueOf(respone.getData().getMemberInfo().getWeeklyLiveMessageCount()));
                    pr.setString("weeklyLiveMicrophoneCount",String.valueOf(respone.getData().getMemberInfo().getWeeklyLiveMicrophoneCount()));
                }
                // Only the first student's sIdx is saved. With an empty list the sIdx key keeps
                // its previous value.
                if (!respone.getData().getStudent().isEmpty()) {
                pr.setString("sIdx",respone.getData().getStudent().get(0).getSIdx());
                }
            }
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }
    public GetUnionAccountLoginRes getResponse() {
        return respone;
    }
}
