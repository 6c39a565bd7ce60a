/*
 * Abstract base for push data types; adds nothing beyond PushAction.
 */
package com.dorvovan.tiantian.framework.push.action;

public abstract class BasePushData implements PushAction {
}
