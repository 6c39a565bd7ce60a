/*
 * Reply shape for teacher sign-up; the data holder declares no fields, so getData gives an empty
 * object or null.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * auth/regist/teacher
 */
public class GetRegistTeacherRes extends BaseProtocolRes {
    class data {
    }

    data data;

    public GetRegistTeacherRes.data getData() {
        return data;
    }
}
