/*
 * Builds GET and POST requests for the Http client that carry a common set of parameters: an
 * application tag, the device language, a service key, and the amCode, uIdx, diIdx and
 * access-token values stored in the MyProfile preferences. Callers take the returned request, add
 * their own parameters and call send. The stored values are read on every call.
 */
package com.alveto.net;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;

import k.a.b.GetRequest;
import k.a.b.Http;
import k.a.b.PostRequest;
import k.a.b.Request;

public class Api {

    public static Request Get(String url) {
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

        Request request = Http.get(url);
        request.addParam("Application", "student");

        // The cast assumes Http.get returns a GetRequest; any other request type makes this line
        // throw ClassCastException.
        GetRequest getRequest = (GetRequest) request;
        getRequest.addParam("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
        getRequest.addParam("Service-key", "YOUR_SERVICE_KEY");
        getRequest.addParam("amCode", prefMgr.getString("amCode"));

        getRequest.addParam("uIdx", prefMgr.getString("uIdx"));
        getRequest.addParam("diIdx", prefMgr.getString("diIdx"));
        // The access token travels as an ordinary parameter named Authorization, like the other
        // shared values.
        getRequest.addParam("Authorization", prefMgr.getString("accessToken"));

        return getRequest;
    }

    public static Request Post(String url) {
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

        Request request = Http.post(url);
        request.addParam("Application", "student");

        // The same cast rule holds here: Http.post must return a PostRequest.
        PostRequest postRequest = (PostRequest) request;
        postRequest.addParam("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
        postRequest.addParam("Service-key", "YOUR_SERVICE_KEY");
        postRequest.addParam("amCode", prefMgr.getString("amCode"));

        postRequest.addParam("uIdx", prefMgr.getString("uIdx"));
        postRequest.addParam("diIdx", prefMgr.getString("diIdx"));
        postRequest.addParam("Authorization", prefMgr.getString("accessToken"));

        return postRequest;
    }

}
