/*
 * Reply to the password change, with no fields beyond those of BaseProtocolRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetForgetPwRes extends BaseProtocolRes {
}
