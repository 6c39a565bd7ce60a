/*
 * Checked exception with a single constructor passing its message string to Exception.
 */
package com.dorvovan.tiantian.framework.protocol.exception;

public class BaseServerErrorException extends Exception {

	
	public BaseServerErrorException(String str) {
		super(str);
	}


}
