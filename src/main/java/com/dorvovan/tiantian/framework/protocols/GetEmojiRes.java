/*
 * Response whose data holds a list of Emojis, each with an index string and an image url.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetEmojiRes extends BaseProtocolRes {

    data data;

    public GetEmojiRes.data getData() {
        return data;
    }

    public static class data {
        ArrayList<GetEmojiRes.Emojis> emojis;

        public ArrayList<GetEmojiRes.Emojis> getEmojis() {
            return emojis;
        }
    }

    /**
     * Top-level nested class, not inner, so it can be created without a GetEmojiRes instance.
     */
    public static class Emojis {
        String index;
        String url;

        public String getIndex() {
            return index;
        }

        public String getUrl() {
            return url;
        }
    }
}
