/*
 * Holds a nested reply tree: DATA wraps a list of PNEWS_UNIT entries, each pairing a type string
 * with a P_DATA, which in turn wraps a list of REL_JISU rows of five string fields. Each level
 * only stores and hands back references, so a caller walks DATA, PNEWS_UNIT, P_DATA and then
 * REL_JISU, and any level left unset reads as null.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetTestRes extends BaseProtocolRes {
	/**
	 * The field shares its name with the nested type DATA; Java keeps field names and type names
	 * apart, so DATA DATA compiles.
	 */
	DATA DATA;
	public DATA getDATA() {
		return DATA;
	}
	public void setDATA(DATA DATA) {
		this.DATA = DATA;
	}
	public static class REL_JISU {
		String REL_DATE;
		String REL_DIFF;
		String REL_JISUNAME;
		String REL_LASTP;
		String REL_RATE;

		public String getREL_DATE() {
			return REL_DATE;
		}
		public String getREL_DIFF() {
			return REL_DIFF;
		}
		public String getREL_JISUNAME() {
			return REL_JISUNAME;
		}
		public String getREL_LASTP() {
			return REL_LASTP;
		}
		public String getREL_RATE() {
			return REL_RATE;
		}
		public void setREL_DATE(String rEL_DATE) {
			REL_DATE = rEL_DATE;
		}
		public void setREL_DIFF(String rEL_DIFF) {
			REL_DIFF = rEL_DIFF;
		}
		public void setREL_JISUNAME(String rEL_JISUNAME) {
			REL_JISUNAME = rEL_JISUNAME;
		}
		public void setREL_LASTP(String rEL_LASTP) {
			REL_LASTP = rEL_LASTP;
		}
		public void setREL_RATE(String rEL_RATE) {
			REL_RATE = rEL_RATE;
		}
	}
	public static class P_DATA {
		ArrayList<REL_JISU> REL_JISU;

		public ArrayList<REL_JISU> getREL_JISU() {
			return REL_JISU;
		}

		public void setREL_JISU(ArrayList<REL_JISU> rEL_JISU) {
			REL_JISU = rEL_JISU;
		}
	}
	/**
	 * Non-static, unlike REL_JISU and P_DATA, and DATA below is the same: each instance holds a
	 * reference to an enclosing GetTestRes, so creating one by hand needs an outer instance, e.g.
	 * res.new PNEWS_UNIT().
	 */
	class PNEWS_UNIT {
		String PNEWS_TYPE;
		P_DATA P_DATA;

		public String getPNEWS_TYPE() {
			return PNEWS_TYPE;
		}

		public P_DATA getP_DATA() {
			return P_DATA;
		}

		public void setPNEWS_TYPE(String pNEWS_TYPE) {
			PNEWS_TYPE = pNEWS_TYPE;
		}
		public void setP_DATA(P_DATA P_DATA) {
			this.P_DATA = P_DATA;
		}
	}
	class DATA {

		ArrayList<PNEWS_UNIT> PNEWS_UNIT;

		public ArrayList<PNEWS_UNIT> getPNEWS_UNIT() {
			return PNEWS_UNIT;
		}
		public void setPNEWS_UNIT(ArrayList<PNEWS_UNIT> pNEWS_UNIT) {
			PNEWS_UNIT = pNEWS_UNIT;
		}
	}
}
