/*
 * Reply to GetLiveVisitorReq that exposes uId and uPassword through data. The nested student block
 * and its isVisitor value have no getters, so code outside this package cannot read them through
 * this class.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetLiveVisitorRes extends BaseProtocolRes {

    data data;

    public GetLiveVisitorRes.data getData() {
        return data;
    }

    public class data {
        String uId;
        String uPassword;
        student student;

        public String getUId() {
            return uId;
        }

        public String getUPassword() {
            return uPassword;
        }
    }

    public class student {
        String isVisitor;
    }

}
