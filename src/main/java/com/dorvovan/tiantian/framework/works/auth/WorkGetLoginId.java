/*
 * Logs in with an id and password as a synchronous work and, on success, copies the session into
 * the MyProfile preferences. doSynchWork posts a GetLoginIdReq, then saves the tokens and user
 * index. It also saves the academy master fields and member counts when those parts are present,
 * and the first student's details when the student list is not empty. Any exception, including one
 * raised while saving, is recorded through setException.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLoginIdReq;
import com.dorvovan.tiantian.framework.protocols.GetLoginIdRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLoginId extends WorkWithSynch {
	private static String TAG = "WorkGetLoginId";
	
	// vars
	private String uId;
	private String uPassword;

    // results
	private GetLoginIdRes respone = new GetLoginIdRes();

	public WorkGetLoginId(String uId, String uPassword) {
		this.uId = uId;
		this.uPassword = uPassword;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);

		try {
			respone = (GetLoginIdRes)protocolMgr.requestSyncPost(new GetLoginIdReq(context, uId, uPassword));

			// Nothing is saved unless isSuccess is true. Keys written before an exception in this
			// block stay written, since nothing is rolled back.
			if (respone.isSuccess()) {
				//Set Preferences
				PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
				pref.setString("accessToken", respone.getData().getAccessToken());
				pref.setString("refreshToken", respone.getData().getRefreshToken());
				pref.setString("atIdx", respone.getData().getAtIdx());
				pref.setString("uIdx", respone.getData().getuIdx());
				
				// 선생님端 登陸情報
				if (respone.getData().getAcademyMaster() != null) {
					pref.setString("appTitle", respone.getData().getAcademyMaster().getAppTitle());
					pref.setString("amCode", respone.getData().getAcademyMaster().getAmCode());
					pref.setString("amLogo", respone.getData().getAcademyMaster().getAmLogo());
					pref.setString("teacherType", respone.getData().getAcademyMaster().getTeacherType());
				}
				
				// member info
				if (respone.getData().getMemberInfo() != null) {
					pref.setString("expireTimeStr", respone.getData().getMemberInfo().getExpireTimeStr());
					// The counts are turned into text by concatenation, so a count of 3 is stored
					// as "3".
					pref.setString("weeklyLiveMessageCount", ""+respone.getData().getMemberInfo().getWeeklyLiveMessageCount());
					pref.setString("weeklyLiveMicrophoneCount", ""+respone.getData().getMemberInfo().getWeeklyLiveMicrophoneCount());
				}
				
				// Only the first student is used; further entries are ignored.
				if (!respone.getData().getStudent().isEmpty()) {
				pref.setString("sIdx", respone.getData().getStudent().get(0).getsIdx());
				pref.setString("isVisitor", respone.getData().getStudent().get(0).getIsVisitor());
				pref.setString("hasSign", respone.getData().getStudent().get(0).getHasSign());
				pref.setString("leftDays", respone.getData().getStudent().get(0).getLeftDays());
				// Address and map are joined as address(map), so "Main St" and "B2" give "Main
				// St(B2)".
				pref.setString("placeAddress", respone.getData().getStudent().get(0).getPlaceAddress()+"("+respone.getData().getStudent().get(0).getPlaceMap()+")");
				}

			}
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}

	public GetLoginIdRes getResponse() {
		return respone;
	}
}
