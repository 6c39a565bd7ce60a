/*
 * Models the address-code reply: the top-level data object holds a list of list entries, each one
 * an address record. All values, including indexes, levels and the zip code, are kept as strings,
 * so callers that compare or sort them numerically must parse them first.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetCodeAddressRes extends BaseProtocolRes {

    public class data
    {
        /**
         * Null when the reply has no list key, since nothing initializes it here.
         */
        ArrayList<list> list ;

        public ArrayList<list> getList() {
            return list;
        }
    }

    public class list
    {
        /**
         * Every field is a String, even where the value looks numeric; comparing two index values
         * as text orders "10" before "9".
         */
        String addrDepth ;
        String addrDtRegist ;
        String addrIdx ;
        String addrLevel ;
        String addrName ;
        String addrParentIdx ;
        String addrPinyin ;
        String addrPinyinAbbr ;
        String addrUse ;
        String addrZipCode ;
        String tmpIdx ;

        public String getAddrDepth() {
            return addrDepth;
        }

        public String getAddrDtRegist() {
            return addrDtRegist;
        }

        public String getAddrIdx() {
            return addrIdx;
        }

        public String getAddrLevel() {
            return addrLevel;
        }

        public String getAddrName() {
            return addrName;
        }

        public String getAddrParentIdx() {
            return addrParentIdx;
        }

        public String getAddrPinyin() {
            return addrPinyin;
        }

        public String getAddrPinyinAbbr() {
            return addrPinyinAbbr;
        }

        public String getAddrUse() {
            return addrUse;
        }

        public String getAddrZipCode() {
            return addrZipCode;
        }

        public String getTmpIdx() {
            return tmpIdx;
        }
    }

    /**
     * Field named data of type data; getData returns it as parsed, or null if the reply lacks it.
     */
    data data ;

    public data getData() {
        return data;
    }
}
