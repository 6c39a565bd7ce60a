/*
 * Fetches the current user's profile with one synchronous GET. On success it copies the user
 * fields, the profile image URLs and details of the first student into the MyProfile preferences.
 * It shares the three usProfileImg keys with WorkGetProfileImage and writes none of the token or
 * academy keys that WorkGetUnionAccountLogin stores. Run doSynchWork before getResponse;
 * exceptions go to setException.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUserMeReq;
import com.dorvovan.tiantian.framework.protocols.GetUserMeRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetUserMe extends WorkWithSynch {

    private static String TAG = "WorkGetUserMe";
    private GetUserMeRes respone = new GetUserMeRes();

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetUserMeRes) pm.requestSyncGet(new GetUserMeReq(c));
            // Preferences are written only on a successful response; otherwise every stored
            // profile key stays unchanged.
            if(respone.isSuccess()){
                PreferenceMgr pr = PreferenceMgr.getInstance(c, PreferenceMgr.PrefName.MyProfile);
                pr.setString("uName",respone.getData().getUser().getuName());
                pr.setString("uId",respone.getData().getUser().getuId());
                pr.setString("uPhoneCountry",respone.getData().getUser().getuPhoneCountry());
                pr.setString("uPhone",respone.getData().getUser().getuPhone());
                pr.setString("uBirthday",respone.getData().getUser().getuBirthday());
                pr.setString("uEmail",respone.getData().getUser().getuEmail());
                pr.setString("uAddr1",respone.getData().getUser().getuAddr1());
                pr.setString("uAddr2",respone.getData().getUser().getuAddr2());
                pr.setString("uAddr3",respone.getData().getUser().getuAddr3());
                pr.setString("uAddr4",respone.getData().getUser().getuAddr4());
                pr.setString("uGender",respone.getData().getUser().getuGender());
                pr.setString("uStatus",respone.getData().getUser().getuStatus());
                // The getPayFlag value is stored under the key payer, so readers must use payer
                // rather than a name matching the getter.
                pr.setString("payer",respone.getData().getUser().getPayFlag());
                pr.setString("usProfileImg_thumb",respone.getData().getUser().getUsProfileImgUrl().getThumb());
                pr.setString("usProfileImg_large",respone.getData().getUser().getUsProfileImgUrl().getLarge());
                pr.setString("usProfileImg_original",respone.getData().getUser().getUsProfileImgUrl().getOriginal());
                // get(0) assumes at least one student. With an empty list it throws
                // IndexOutOfBoundsException, which the catch records; the user and image keys
                // above are already saved by then, while the five student keys keep their old
                // values.
                pr.setString("sLessonExp",respone.getData().getStudent().get(0).getsLessonExp());
                pr.setString("sHasGradeExam",respone.getData().getStudent().get(0).getsHasGradeExam());
                pr.setString("sGradeExamType",respone.getData().getStudent().get(0).getsGradeExamType());
                pr.setString("sGrade",respone.getData().getStudent().get(0).getsGrade());
                pr.setString("sCurrentCourse",respone.getData().getStudent().get(0).getsCurrentCourse());
            }
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }
    public GetUserMeRes getResponse() {
        return respone;
    }
}
