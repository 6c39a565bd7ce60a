/*
 * Builds the score/regist request: two text fields and one file part per selected URI, all under
 * the same part name. A null list sends no files.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;
import android.net.Uri;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

import java.util.ArrayList;

/**
 * score/regist (multipart POST through ProtocolMgr.uploadFile): smCode, sbmName and one file part
 * named fileKey for each image, as ScoreAddActivity sends it itself.
 */
public class GetScoreRegistReq extends BaseProtocolReq {

    public GetScoreRegistReq(Context context, String smCode, String sbmTitle, String fileKey, ArrayList<Uri> selectedUriList) {
        super(context);

        getListParam().put("smCode", smCode);
        getListParam().put("sbmName", sbmTitle);

        if (selectedUriList != null) {
            for (int i = 0; i < selectedUriList.size(); i++) {
                String path = selectedUriList.get(i).getPath();
                // The map can hold fileKey only once, so the first path goes there and the rest go
                // to the parallel lists. Example: URIs a, b, c give map {fileKey: a}, keys
                // [fileKey, fileKey] and paths [b, c].
                if (i == 0) {
                    getFileListParam().put(fileKey, path);
                } else {
                    getFileKeyListParam().add(fileKey);
                    getFilePathListParam().add(path);
                }
            }
        }
    }

    @Override
    protected String getApiPath() {
        return "score/regist";
    }

    @Override
    public Class<?> getResponseType() {
        return GetScoreRegistRes.class;
    }
}
