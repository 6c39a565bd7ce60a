/*
 * Reply type for the password change; its data class has no fields, so getData() exposes nothing
 * to read.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * 설명 : 계정비밀번호 변경
 */
public class GetUserPasswordRes extends BaseProtocolRes {

    data data;

    public data getData() {
        return data;
    }

    public class data {

    }
}
