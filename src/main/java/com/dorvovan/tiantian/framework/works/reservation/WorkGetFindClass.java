/*
 * Polls the server for a class, schedules its own next run and may open a lesson popup.
 * doSynchWork does a synchronous GET and starts a ScheduleFindClass with this work and the delay
 * to the next :27 or :57 minute mark. Then, if the reply succeeded with at least one class and
 * NotiLessonActivity.context is null, it starts NotiLessonActivity with the first class's details.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;
import android.content.Intent;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetFindClassReq;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.schedules.ScheduleFindClass;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class WorkGetFindClass extends WorkWithSynch {
	
	private static String TAG = WorkGetFindClass.class.getSimpleName();
	
	private GetFindClassRes respone = new GetFindClassRes();
	
	public WorkGetFindClass() {

	}

	@Override
	public void doSynchWork() {
		final Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			respone = (GetFindClassRes) tcpMgr.requestSyncGet(new GetFindClassReq(context));
			
			// 언제 다시 쏘아질건지 설정
			Calendar now = Calendar.getInstance();
			Calendar next = Calendar.getInstance();
			// Picks the next :27 or :57 mark strictly after the current minute. At 10:10 next
			// becomes 10:27, at 10:40 it becomes 10:57, and at 10:58 the hour is raised so next
			// becomes 11:27.
			int willSet = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			if(minute >= 57){
				next.set(Calendar.MINUTE, 27);
				willSet++;
				// At hour 23 willSet becomes 24; Calendar is lenient by default, so this rolls
				// over to 00:27 of the next day.
				next.set(Calendar.HOUR_OF_DAY, willSet);
			}
			else if(minute >= 27)
				next.set(Calendar.MINUTE, 57);
			else
				next.set(Calendar.MINUTE, 27);
			
			// The delay is in milliseconds. next keeps the current seconds, so 10:40 to 10:57
			// gives about 1,020,000 ms, plus the few milliseconds between the two getInstance
			// calls.
			int trevel = (int)(next.getTimeInMillis() - now.getTimeInMillis());
			// Rescheduling happens before the popup check and whether or not the reply succeeded.
			// It is skipped when requestSyncGet throws, because control then jumps to the catch.
			ScheduleFindClass scheduleFindClass = new ScheduleFindClass(this, trevel);
			scheduleFindClass.start();

			// 여기서 팝업 띄움
			if (respone.isSuccess() && NotiLessonActivity.context == null && respone.getData().getList().size() > 0) {
				// Only the first class is used. Its rTimeStart is cut at fixed positions: year
				// 0–3, month 5–6, day 8–9, hour 11–12 and minute 14–15. The month gets minus one
				// because Calendar months start at zero, and seconds are dropped. A short or
				// non-numeric string throws and ends in the catch.
				Calendar cal = new GregorianCalendar(Integer.valueOf(respone.getData().getList().get(0).getrTimeStart().substring(0, 4)),
						Integer.valueOf(respone.getData().getList().get(0).getrTimeStart().substring(5, 7)) -1,
						Integer.valueOf(respone.getData().getList().get(0).getrTimeStart().substring(8, 10)),
						Integer.valueOf(respone.getData().getList().get(0).getrTimeStart().substring(11, 13)),
						Integer.valueOf(respone.getData().getList().get(0).getrTimeStart().substring(14, 16)));
				long timestamp = DeviceMgr.convertUTCToLocalTime(cal.getTime().getTime());
				
				Intent notiLesson = new Intent(context, NotiLessonActivity.class);
				notiLesson.putExtra("tUIdx", respone.getData().getList().get(0).gettUIdx());
				notiLesson.putExtra("rIdx", respone.getData().getList().get(0).getrIdx());
				notiLesson.putExtra("tIdx", respone.getData().getList().get(0).gettIdx());
				notiLesson.putExtra("usProfileImgUrl", respone.getData().getList().get(0).gettUProfileImgUrl().getThumb());
				notiLesson.putExtra("rDuration", respone.getData().getList().get(0).getrDuration());
				notiLesson.putExtra("uName", respone.getData().getList().get(0).gettUName());
				notiLesson.putExtra("sbmTitle", respone.getData().getList().get(0).getSbmTitle());
				notiLesson.putExtra("sbmIdx", respone.getData().getList().get(0).getSbmIdx());
				notiLesson.putExtra("ccCode", respone.getData().getList().get(0).getCcCode());
				notiLesson.putExtra("rTimeStart", timestamp);
				notiLesson.putExtra("userSig", respone.getData().getList().get(0).getUserSig());
				notiLesson.putExtra("userId", respone.getData().getList().get(0).getsUIdx());
				notiLesson.putExtra("rRequestMemo", respone.getData().getList().get(0).getrRequestMemo());
				notiLesson.putExtra("memoUrl", respone.getData().getList().get(0).getrRequestMemoUrl());
				notiLesson.putExtra("studentList", respone.getData().getList().get(0).getStudentList());
				notiLesson.putExtra("rType", respone.getData().getList().get(0).getRType());
				
				
				notiLesson.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(notiLesson);
			}
			
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetFindClassRes getResponse() {
		return respone;
	}
	
}
