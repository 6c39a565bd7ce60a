/*
 * Reply to the like check, with an authorization block holding expiry and login type and a data
 * block holding the isLike value. Both blocks are non-static nested classes with getters only, and
 * nothing here assigns their fields, so each stays null until set elsewhere.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetIsLikeTeacherRes extends BaseProtocolRes {
	authorization authorization;
	data data; // 학생 좋아요 정보

	public authorization getAuthorization() {
		return authorization;
	}

	public data getData() {
		return data;
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	authorization
	//
	/////////////////////////////////////////////////////////////////////
	public class authorization {
		String expired;
		String loginType;


		public String getExpired() {
			return expired;
		}

		public String getLoginType() {
			return loginType;
		}

	}
	/////////////////////////////////////////////////////////////////////
	//
	//	data
	//
	/////////////////////////////////////////////////////////////////////
	public class data {
		/**
		 * A String rather than a boolean, so callers compare text.
		 */
		String isLike;


		public String getIsLike() {
			return isLike;
		}

	}
}
