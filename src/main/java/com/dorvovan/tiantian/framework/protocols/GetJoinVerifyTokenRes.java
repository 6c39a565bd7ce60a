/*
 * Reply to the sign-up SMS check, holding a data object whose user list gives each user's uId,
 * uIdx and uName.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetJoinVerifyTokenRes extends BaseProtocolRes {

	/////////////////////////////////////////////////////////////////////
	//
	//	data
	//
	/////////////////////////////////////////////////////////////////////
	data data;

	public data getData() {
		return data;
	}
	public class data {

		/**
		 * A list allows zero or more users; it is null until set, so check for both null and
		 * empty.
		 */
		ArrayList<user> user;

		public ArrayList<GetJoinVerifyTokenRes.user> getUser() {
			return user;
		}
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	user
	//
	/////////////////////////////////////////////////////////////////////
	public class user {
		String uId;
		String uIdx;
		String uName;


		public String getuId() {
			return uId;
		}
		public String getuIdx() {
			return uIdx;
		}
		public String getuName() {
			return uName;
		}
	}
	
}
