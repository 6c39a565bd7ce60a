/*
 * Holds the reply to GetStoreLocationListReq: a data block with a count and a list of location
 * beans. Unlike the score replies it has no authorization block. Its inner classes keep private
 * fields behind both getters and setters, so the objects can be built or changed in code as well
 * as filled from outside. Field names use snake_case, and each getter is named after its field.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.List;

public class GetStoreLocationListRes extends BaseProtocolRes {

    /**
     * Returns null until data has been set from outside; this class has no setter for it.
     */
    public data getData() {
        return data;
    }

    data data;

   /**
    * count is an int, so it reads 0 when absent, while list reads null. setList stores the given
    * list itself rather than a copy.
    */
   public class data {

       public int getCount() {
           return count;
       }

       public List<bean> getList() {
           return list;
       }

       private int count;

       public void setCount(int count) {
           this.count = count;
       }

       public void setList(List<bean> list) {
           this.list = list;
       }

       private List<bean> list;
   }

   /**
    * This is a non-static inner class, so a new bean needs an enclosing GetStoreLocationListRes
    * instance, as in res.new bean(). Only ad_code and am_code are ints (0 when absent); all other
    * values are Strings that read null when absent.
    */
   public class bean {

        public int getAd_code() {
            return ad_code;
        }

        public String getAm_area1() {
            return am_area1;
        }

        public String getAm_area2() {
            return am_area2;
        }

        public String getAm_area3() {
            return am_area3;
        }

        public String getAm_area4() {
            return am_area4;
        }

        public int getAm_code() {
            return am_code;
        }

        public String getAm_dt_regist() {
            return am_dt_regist;
        }

        public String getAm_logo() {
            return am_logo;
        }

        public String getAm_name() {
            return am_name;
        }

        public String getAm_pay_qrcode() {
            return am_pay_qrcode;
        }

        public String getAm_person() {
            return am_person;
        }

        public String getAm_status() {
            return am_status;
        }

        public String getAm_tel() {
            return am_tel;
        }

        public String getAm_use() {
            return am_use;
        }

        public String getApp_title() {
            return app_title;
        }

        /**
         * match_switch, modify_score_switch and video_switch are Strings, not booleans, so callers
         * must interpret their text themselves.
         */
        public String getMatch_switch() {
            return match_switch;
        }

        public String getModify_score_switch() {
            return modify_score_switch;
        }

        public String getTeacher_type() {
            return teacher_type;
        }

        public String getVideo_switch() {
            return video_switch;
        }

        /**
         * Each setter below assigns its argument unchanged; none validates or trims its input.
         */
        public void setAd_code(int ad_code) {
            this.ad_code = ad_code;
        }

        public void setAm_area1(String am_area1) {
            this.am_area1 = am_area1;
        }

        public void setAm_area2(String am_area2) {
            this.am_area2 = am_area2;
        }

        public void setAm_area3(String am_area3) {
            this.am_area3 = am_area3;
        }

        public void setAm_area4(String am_area4) {
            this.am_area4 = am_area4;
        }

        public void setAm_code(int am_code) {
            this.am_code = am_code;
        }

        public void setAm_dt_regist(String am_dt_regist) {
            this.am_dt_regist = am_dt_regist;
        }

        public void setAm_logo(String am_logo) {
            this.am_logo = am_logo;
        }

        public void setAm_name(String am_name) {
            this.am_name = am_name;
        }

        public void setAm_pay_qrcode(String am_pay_qrcode) {
            this.am_pay_qrcode = am_pay_qrcode;
        }

        public void setAm_person(String am_person) {
            this.am_person = am_person;
        }

        public void setAm_status(String am_status) {
            this.am_status = am_status;
        }

        public void setAm_tel(String am_tel) {
            this.am_tel = am_tel;
        }

        public void setAm_use(String am_use) {
            this.am_use = am_use;
        }

        public void setApp_title(String app_title) {
            this.app_title = app_title;
        }

        public void setMatch_switch(String match_switch) {
            this.match_switch = match_switch;
        }

        public void setModify_score_switch(String modify_score_switch) {
            this.modify_score_switch = modify_score_switch;
        }

        public void setTeacher_type(String teacher_type) {
            this.teacher_type = teacher_type;
        }

        public void setVideo_switch(String video_switch) {
            this.video_switch = video_switch;
        }

        private int ad_code;
        private String am_area1;

        private String am_area2;
        private String am_area3;
        private String am_area4;
        private int am_code;
        private String am_dt_regist;
        private String am_logo;
        private String am_name;

        private String am_pay_qrcode;
        private String am_person;
        private String am_status;
        private String am_tel;
        private String am_use;
        private String app_title;
        private String match_switch;
        private String modify_score_switch;
        private String teacher_type;
        private String video_switch;
    }
}
