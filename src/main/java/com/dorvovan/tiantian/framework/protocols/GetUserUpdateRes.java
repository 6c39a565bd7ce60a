/*
 * Reply type for the member update; the data class is empty, so getData() yields no fields to
 * read.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * 설명 : 회원수정
 */
public class GetUserUpdateRes extends BaseProtocolRes {

    data data;

    public data getData() {
        return data;
    }

    public class data {

    }
}
