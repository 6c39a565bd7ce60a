/*
 * Checked exception whose only constructor hands the caller's message to Exception.
 */
package com.dorvovan.tiantian.framework.protocol.exception;

public class BaseNetworkErrorException extends Exception {
    public BaseNetworkErrorException(String str) {
        super(str);
	}
}
