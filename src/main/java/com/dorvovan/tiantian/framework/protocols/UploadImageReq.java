/*
 * Request to upload/image: an optional uploadType and division as text and an optional file under
 * the part name "file".
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

import java.io.File;

public class UploadImageReq extends BaseProtocolReq {

    /** No caller names a value. */
    public enum UploadType {
    }

    /**
     * Each null argument leaves its parameter out. uploadType is sent as the constant's name and
     * the file by its path.
     */
    public UploadImageReq(Context context, File file, UploadType uploadType, String division) {
        super(context);

        if (uploadType != null) {
            getListParam().put("uploadType", uploadType.name());
        }
        if (division != null) {
            getListParam().put("division", division);
        }
        if (file != null) {
            getFileListParam().put("file", file.getPath());
        }
    }

    @Override
    protected String getApiPath() {
        return "upload/image";
    }

    @Override
    public Class<?> getResponseType() {
        return UploadImageRes.class;
    }
}
