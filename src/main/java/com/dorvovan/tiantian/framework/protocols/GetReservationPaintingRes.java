/*
 * Reply to GetReservationPaintingReq: getData() returns a data object that pairs a count string
 * with a list of entry objects. Each entry carries its own rIdx and uIdx next to the rp- values,
 * so it can be tied back to its reservation without keeping the request.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetReservationPaintingRes extends BaseProtocolRes {
    GetReservationPaintingRes.data data;

    public GetReservationPaintingRes.data getData() {
        return data;
    }


    public class data {
        /**
         * Kept apart from list: nothing here derives count from list.size(), so the two can
         * disagree and callers should use the one they need.
         */
        String count ;  //모든 파일 갯수

        ArrayList<list> list ;

        public String getCount() {
            return count;
        }
        public ArrayList<list> getList() {
            return list;
        }
    }
    /**
     * The inner class is named list, so ArrayList<list> here means a list of these entries, not
     * java.util.List.
     */
    public class list {
        String rpContent ;
        String rpDtRegist ;// 등록시간
        String rpIdx ;
        String rpSeq  ;
        String rIdx ;//예약번호
        String uIdx ;//유저번호

        public String getRpContent() {
            return rpContent;
        }
        public String getRpDtRegist() {
            return rpDtRegist;
        }
        public String getRpIdx() {
            return rpIdx;
        }
        public String getRpSeq() {
            return rpSeq;
        }
        public String getrIdx() {
            return rIdx;
        }
        public String getuIdx() {
            return uIdx;
        }
    }




}
