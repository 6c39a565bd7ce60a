/*
 * Builds a request to add a liked teacher: sIdx and tIdx always go into the parameter map, and
 * ltLevel goes in only when given.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLikeTeacherAddReq extends BaseProtocolReq{
	
	public GetLikeTeacherAddReq(Context context, String sIdx,String tIdx, String ltLevel) {
		super(context);

		getListParam().put("sIdx", sIdx);
		getListParam().put("tIdx", tIdx);
		// A null ltLevel leaves the key out of the map instead of sending an empty value.
		if(ltLevel!=null){
			getListParam().put("ltLevel", ltLevel);
		}

	}
	@Override
	protected String getApiPath() {
		return "teacher/likeTeacher";
	}
	
	@Override
	public Class<?> getResponseType() {
		return GetLikeTeacherAddRes.class;
	}

}
