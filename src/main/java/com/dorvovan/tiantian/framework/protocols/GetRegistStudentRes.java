/*
 * Models the registration reply with an empty data class, so only fields from BaseProtocolRes
 * carry values.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetRegistStudentRes  extends BaseProtocolRes {
    data data;

    class data
    {

    }

    public data getData() {
        return data;
    }
}
