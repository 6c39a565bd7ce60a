/*
 * Reply listing union accounts: a list of data entries, each holding three strings, u_idx, u_name
 * and u_id, that are read through getters only.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetUnionAccountListRes extends BaseProtocolRes {
    ArrayList<data> data;

    public ArrayList<GetUnionAccountListRes.data> getData() {
        return data;
    }

    /**
     * Lower-case, non-static and without setters; its package-private fields can still be assigned
     * by same-package code, and getData returns null while the list is unset.
     */
    public class data {
        String u_idx;
        String u_name;
        String u_id;

        public String getuName() {
            return u_name;
        }

        public String getuId() {
            return u_id;
        }

        public String getuIdx() {
            return u_idx;
        }
    }
}
