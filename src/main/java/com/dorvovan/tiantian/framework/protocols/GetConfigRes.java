/*
 * Models the config reply: data holds an int count and a list of entries, each a key and content
 * pair (c_key, c_content) with its index and timestamps kept as strings.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetConfigRes extends BaseProtocolRes {

    /**
     * The nested data and list classes are package-private, so code outside this package can call
     * getData but cannot name the returned type.
     */
    class data
    {
        int count ;
        ArrayList<list> list ;

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }
    }

    class list
    {
        String am_idx ;
        String c_content ;
        String c_dt_regist ;
        String c_dt_update ;
        String c_idx ;
        String c_key ;

        public String getAm_idx() {
            return am_idx;
        }

        public String getC_content() {
            return c_content;
        }

        public String getC_dt_regist() {
            return c_dt_regist;
        }

        public String getC_dt_update() {
            return c_dt_update;
        }

        public String getC_idx() {
            return c_idx;
        }

        public String getC_key() {
            return c_key;
        }
    }

    data data ;

    public data getData() {
        return data;
    }
}
