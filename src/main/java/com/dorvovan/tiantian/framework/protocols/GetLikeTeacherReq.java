/*
 * Lists the teachers a student liked by sending sIdx to teacher/likeTeacher, the same path
 * GetLikeTeacherAddReq uses with more parameters.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLikeTeacherReq extends BaseProtocolReq{
	
	public GetLikeTeacherReq(Context context, String sIdx) {
		super(context);

		getListParam().put("sIdx", sIdx);

	}
	@Override
	protected String getApiPath() {
		return "teacher/likeTeacher";
	}
	
	@Override
	public Class<?> getResponseType() {
		return GetLikeTeacherRes.class;
	}

}
