/*
 * Extends JPush's JCommonService without adding any behavior.
 */
package com.dorvovan.tiantian.framework.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
