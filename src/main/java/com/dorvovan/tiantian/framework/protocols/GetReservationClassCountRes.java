/*
 * Reply to the class-count request: data holds classEa and myClass as strings read through
 * getters, and getData returns null if data was never set.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetReservationClassCountRes extends BaseProtocolRes {
    public class data {
        String classEa;
        String myClass;

        public String getClassEa() {
            return classEa;
        }

        public String getMyClass() {
            return myClass;
        }
    }

    data data;

    public GetReservationClassCountRes.data getData() {
        return data;
    }
}
