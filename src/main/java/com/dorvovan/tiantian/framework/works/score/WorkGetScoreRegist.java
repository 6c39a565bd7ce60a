/*
 * Uploads a score with a title, smCode, a file key and a list of content Uris. ProtocolMgr sends
 * the request through its uploadFile call rather than a plain GET or POST, and the typed reply is
 * kept for getResponse.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;
import android.net.Uri;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetScoreRegistReq;
import com.dorvovan.tiantian.framework.protocols.GetScoreRegistRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

import java.util.ArrayList;

public class WorkGetScoreRegist extends WorkWithSynch {
	private static String TAG = "WorkGetScoreRegist";
	private String smCode;
	private String sbmTitle;
	private String fileKey;
	/**
	 * The constructor stores the caller's list reference as given, so changes the caller makes
	 * before doSynchWork runs are seen when the request is built.
	 */
	private ArrayList<Uri> selectedUriList;

	private GetScoreRegistRes respone = new GetScoreRegistRes();

	public WorkGetScoreRegist(String smCode, String sbmTitle, String fileKey, ArrayList<Uri> selectedUriList) {
		super();
		this.smCode=smCode;
		this.sbmTitle=sbmTitle;
		this.fileKey=fileKey;
		this.selectedUriList=selectedUriList;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetScoreRegistReq req = new GetScoreRegistReq(context, smCode, sbmTitle, fileKey, selectedUriList);
			// uploadFile failures are handled like the other calls: setException records the error
			// and respone keeps the empty default.
			respone = (GetScoreRegistRes)protocolMgr.uploadFile(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetScoreRegistRes getResponse() {
		return respone;
	}
}
