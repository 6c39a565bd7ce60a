/*
 * Asks whether a student has liked a teacher, carrying both ids in the request path rather than in
 * the parameter map.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetIsLikeTeacherReq extends BaseProtocolReq{

	String sIdx;
	String tIdx;

	public GetIsLikeTeacherReq(Context context, String sIdx, String tIdx) {
		super(context);

		this.sIdx = sIdx;
		this.tIdx = tIdx;
	}

	@Override
	protected String getApiPath() {
		// For sIdx "5" and tIdx "9" this gives teacher/islikeTeacher/5/9; a null id becomes the
		// text null in the path.
		return "teacher/islikeTeacher"+ "/"+ this.sIdx + "/"+this.tIdx;
	}

	@Override
	public Class<?> getResponseType() {
		return GetIsLikeTeacherRes.class;
	}

}
