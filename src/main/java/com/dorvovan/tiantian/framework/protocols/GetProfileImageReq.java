/*
 * Builds an upload to user/profileImage that attaches one file under the profileImage key, through
 * the file parameter map, and reads the reply as GetProfileImageRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;
import android.net.Uri;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetProfileImageReq extends BaseProtocolReq {

    public GetProfileImageReq(Context context, Uri uri){
        super(context);
        // Only the path part of the Uri is kept, so its scheme and authority are dropped, and a
        // null uri throws here.
        getFileListParam().put("profileImage", uri.getPath());
    }

    @Override
    protected String getApiPath() {
        return "user/profileImage";
    }

    @Override
    public Class<?> getResponseType() {
        return GetProfileImageRes.class;
    }
}
