/*
 * Uploads a profile image, given as a Uri, through ProtocolMgr.uploadPutFile. When the server
 * reports success, it copies the returned thumb, large and original image URLs into the MyProfile
 * preferences. WorkGetUserMe writes the same three keys, so whichever of the two works finishes
 * last sets their values. Read getResponse only after doSynchWork.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;
import android.net.Uri;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetProfileImageReq;
import com.dorvovan.tiantian.framework.protocols.GetProfileImageRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetProfileImage extends WorkWithSynch {

    private static String TAG ="WorkGetProfileImage";
    private Uri profileImage;
    private GetProfileImageRes respone = new GetProfileImageRes();

    public WorkGetProfileImage(Uri profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetProfileImageRes) pm.uploadPutFile(new GetProfileImageReq (c, profileImage));
            // Preferences change only on a successful response, so a failed upload leaves the
            // stored URLs as they were.
            if(respone.isSuccess()){
                PreferenceMgr pr = PreferenceMgr.getInstance(c, PreferenceMgr.PrefName.MyProfile);
                // If getData or getUsProfileImgUrl returns null, the chained call throws a
                // NullPointerException, which the catch below records; any key set before that
                // point stays set.
                pr.setString("usProfileImg_thumb",respone.getData().getUsProfileImgUrl().getThumb());
                pr.setString("usProfileImg_large",respone.getData().getUsProfileImgUrl().getLarge());
                pr.setString("usProfileImg_original",respone.getData().getUsProfileImgUrl().getOriginal());
            }
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetProfileImageRes getResponse() {
        return respone;
    }
}
