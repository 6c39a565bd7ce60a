/*
 * Reply to adding a liked teacher; its data class has no fields, so only the base class carries
 * results.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetLikeTeacherAddRes extends BaseProtocolRes {

	data data; // 학생 좋아요 정보

	public data getData() {
		return data;
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	data
	//
	/////////////////////////////////////////////////////////////////////
	public class data {

	}
}
