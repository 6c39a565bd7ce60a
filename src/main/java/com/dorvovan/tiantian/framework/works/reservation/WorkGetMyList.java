/*
 * Fetches one page of reservations filtered by sIdx, rsStatus and smCode, optionally narrowed by a
 * status group or a date. The three constructors fill different subsets of the fields. doSynchWork
 * always sends all six values in one GetReservationReq, and the caller can read back the page and
 * status group beside the response.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetMyList extends WorkWithSynch {
	
	private static String TAG = WorkGetMyList.class.getSimpleName();
	
	private int page;
	
	private String sIdx;
	private String rsStatus;
	private String smCode;
	/**
	 * rsStatusGroup and rDate stay null unless the matching constructor sets them. No constructor
	 * sets both, so a request carries at most one of them.
	 */
	private String rsStatusGroup;
	private String rDate;
	
	private GetReservationRes respone = new GetReservationRes();
	
	public WorkGetMyList(int page, String sIdx, String rsStatus, String smCode) {
		this.page = page;
		this.sIdx = sIdx;
		this.rsStatus = rsStatus;
		this.smCode = smCode;
	}
	
	public WorkGetMyList(int page, String sIdx, String rsStatus, String smCode,String rsStatusGroup) {
		this.page = page;
		this.sIdx = sIdx;
		this.rsStatus = rsStatus;
		this.smCode = smCode;
		this.rsStatusGroup = rsStatusGroup;
	}
	
	public WorkGetMyList(String rDate, int page, String sIdx, String rsStatus, String smCode) {
		this.rDate = rDate;
		this.page = page;
		this.sIdx = sIdx;
		this.rsStatus = rsStatus;
		this.smCode = smCode;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			// The page number goes out as a String through String.valueOf, so page 3 is sent as
			// "3".
			respone = (GetReservationRes) tcpMgr.requestSyncGet(new GetReservationReq(context, String.valueOf(page), sIdx, rsStatus, smCode,rsStatusGroup,rDate));
			
			
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public int getPage() {
		return page;
	}
	
	public GetReservationRes getResponse() {
		return respone;
	}

	public String getRsStatusGroup() {
		return rsStatusGroup;
	}
	
	
}
