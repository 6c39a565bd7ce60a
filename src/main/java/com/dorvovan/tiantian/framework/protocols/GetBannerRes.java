/*
 * Holds the parsed reply to the banner request: the data field carries a Data object with a list
 * of BannerList entries and a BannerPaging value, each reachable through a getter and a setter.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.google.gson.annotations.SerializedName;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.dorvovan.tiantian.ui.home.banner.BannerPaging;

import java.util.List;

public class GetBannerRes extends BaseProtocolRes {

    public class Data{
        /**
         * The list field is bound to the JSON key list; paging has no annotation, so it is matched
         * by its field name.
         */
        @SerializedName("list")
        private List<BannerList> list;
        private BannerPaging paging;

        public List<BannerList> getList() {
            return list;
        }

        public BannerPaging getPaging() {
            return paging;
        }

        public void setList(List<BannerList> list) {
            this.list = list;
        }

        public void setPaging(BannerPaging paging) {
            this.paging = paging;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
