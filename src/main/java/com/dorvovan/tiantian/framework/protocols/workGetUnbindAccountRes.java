package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * user/unbindUnionAccount (DELETE): callers read only code, success and message.
 */
public class workGetUnbindAccountRes extends BaseProtocolRes {
}
