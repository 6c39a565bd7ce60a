/*
 * Models the profile image reply as data holding one usProfileImgUrl object with large, original
 * and thumb strings. Each level is null until filled from outside, so callers check data and
 * usProfileImgUrl before reading a URL.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetProfileImageRes extends BaseProtocolRes {
    data data;

    public class usProfileImgUrl
    {
        String large;
        String original;
        String thumb;

        public String getLarge() {
            return large;
        }

        public String getOriginal() {
            return original;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public class data
    {
        usProfileImgUrl usProfileImgUrl;

        public GetProfileImageRes.usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }
    }

    public data getData() {
        return data;
    }
}
