/*
 * Checked exception whose no-argument constructor fixes the message to "OK"; the other constructor
 * takes any message.
 */
package com.dorvovan.tiantian.framework.protocol.exception;

public class BaseNoErrorException extends Exception {
    public BaseNoErrorException() {
        super("OK");
	}
	
	public BaseNoErrorException(String str) {
		super(str);
	}
}
