/*
 * Checked exception that only forwards the caller's message string to Exception.
 */
package com.dorvovan.tiantian.framework.protocol.exception;

public class BaseParseErrorException extends Exception {
    public BaseParseErrorException(String str) {
		super(str);
	} 
}
