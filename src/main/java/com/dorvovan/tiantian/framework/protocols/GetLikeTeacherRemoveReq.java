/*
 * Builds a request to remove a liked teacher, composing a query-string path from ltIdx and sIdx
 * once, in the constructor.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLikeTeacherRemoveReq extends BaseProtocolReq{

	String url;

	public GetLikeTeacherRemoveReq(Context context, String ltIdx, String sIdx) {
		super(context);

		// For ltIdx "3" and sIdx "7" the path is teacher/likeTeacher?ltIdx=3&sIdx=7; the values
		// are joined as given.
		url = "teacher/likeTeacher?"+"ltIdx="+ltIdx + "&sIdx="+sIdx;
	}
	@Override
	protected String getApiPath() {
		return url;
	}

	@Override
	public Class<?> getResponseType() {
		return GetLikeTeacherRemoveRes.class;
	}

}
