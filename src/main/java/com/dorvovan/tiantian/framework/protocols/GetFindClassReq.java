/*
 * Declares the class-lookup request: it supplies the relative path "reservation/class/" and names
 * GetFindClassRes as its response type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetFindClassReq extends BaseProtocolReq
{

	@Override
	protected String getApiPath()
	{
		return "reservation/class/";
	}

	@Override
	public Class<?> getResponseType()
	{
		return GetFindClassRes.class;
	}

	public GetFindClassReq(Context context)
	{
		super(context);
		
	}

}
