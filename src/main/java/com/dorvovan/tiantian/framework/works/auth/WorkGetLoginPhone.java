/*
 * Logs in by phone as a synchronous work, either with a login token or with a phone number and
 * password. On success it stores the session in the MyProfile preferences. The constructor used
 * decides which fields are set, and doSynchWork picks the request from them. It then saves the
 * tokens, user index, academy master fields, member counts and first-student details the same way
 * the id login does. Failures are recorded through setException.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLoginPhoneReq;
import com.dorvovan.tiantian.framework.protocols.GetLoginPhoneRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLoginPhone extends WorkWithSynch {
	private static String TAG = "WorkGetLoginPhone";
	
	// vars
	private String uPhone;
	private String uPassword;
	private String loginToken;

    // results
	private GetLoginPhoneRes respone = new GetLoginPhoneRes();
	
	/**
	 * Used for the token login; uPhone and uPassword stay null.
	 */
	public WorkGetLoginPhone(String loginToken) {
		this.loginToken = loginToken;
	}

	public WorkGetLoginPhone(String uPhone, String uPassword) {
		this.uPhone = uPhone;
		this.uPassword = uPassword;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);

		try {
			// A null or empty token falls back to the phone and password request. For example, a
			// token of "" takes the phone path, with uPhone and uPassword null if the token
			// constructor was used.
			if (loginToken != null && !loginToken.isEmpty()) {
				respone = (GetLoginPhoneRes)protocolMgr.requestSyncPost(new GetLoginPhoneReq(context, loginToken));
			} else {
				respone = (GetLoginPhoneRes)protocolMgr.requestSyncPost(new GetLoginPhoneReq(context, uPhone, uPassword));
			}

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
					pref.setString("weeklyLiveMessageCount", ""+respone.getData().getMemberInfo().getWeeklyLiveMessageCount());
					pref.setString("weeklyLiveMicrophoneCount", ""+respone.getData().getMemberInfo().getWeeklyLiveMicrophoneCount());
				}
				
				// Only element 0 of the student list is saved. placeAddress is built as
				// address(map), and a null part appears as the text null.
				if (!respone.getData().getStudent().isEmpty()) {
				pref.setString("sIdx", respone.getData().getStudent().get(0).getsIdx());
				pref.setString("isVisitor", respone.getData().getStudent().get(0).getIsVisitor());
				pref.setString("hasSign", respone.getData().getStudent().get(0).getHasSign());
				pref.setString("leftDays", respone.getData().getStudent().get(0).getLeftDays());
				pref.setString("placeAddress", respone.getData().getStudent().get(0).getPlaceAddress()+"("+respone.getData().getStudent().get(0).getPlaceMap()+")");
				}
				
			}
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}

	public GetLoginPhoneRes getResponse() {
		return respone;
	}
}
