/*
 * Wraps the short-blog and video endpoints. Each method starts from Api.Get or Api.Post, so the
 * shared profile and token parameters are already present. It then adds its own parameters and
 * sends the request. Methods that take a callback hand the response to it. setFollow, cancelFollow
 * and setVideoPlayFlag send with a new empty ResponseCallback, so their callers get no result.
 * Comments and emoji go to one endpoint and differ only in whether they send comment or
 * emojiIndex.
 */
package com.alveto.net;

import com.alveto.bean.BlogUser;

import k.a.b.Request;
import k.a.b.ResponseCallback;

import org.json.JSONObject;

/**
 * 微课
 */
public class ApiInterface {
    /**
     * 微课用户查询
     */
    public static void getBlogFindUser(String uIdx, ResponseCallback<BlogUser> callback) {
        Request request = Api.Get("shortBlog/user");
        // This adds the queried user's index under the same key that Api.Get already filled with
        // the signed-in user's uIdx.
        request.addParam("uIdx", uIdx);

        request.send(callback);
    }

    /**
     * 关注
     * @param fUIdx 关注Id
     */
    public static void setFollow(String fUIdx) {
        Request request = Api.Post("shortBlog/follow");
        request.addParam("fUIdx", fUIdx);

        // Fire-and-forget: the response is passed to a fresh ResponseCallback that the caller
        // never sees.
        request.send(new ResponseCallback());
    }

    /**
     * 取消关注
     */
    public static void cancelFollow(String fUIdx) {
        Request request = Api.Post("shortBlog/cancelFollow");
        request.addParam("fUIdx", fUIdx);

        request.send(new ResponseCallback());
    }

    /**
     * 收藏
     */
    public static void setBlogCollect(String sbcType, String sbIdx, String cIdx, ResponseCallback<JSONObject> callback) {
        Request request = Api.Post("shortBlog/collect");
        request.addParam("sbcType", sbcType);
        request.addParam("sbIdx", sbIdx);
        request.addParam("cIdx", cIdx);

        request.send(callback);
    }

    /**
     * 点赞
     * @param blogType 博客类型（未使用）
     */
    public static void setBlogLike(int blogType, String sblType, String sbIdx, String cIdx, ResponseCallback<JSONObject> callback)
    {
        Request request = Api.Post("shortBlog/like");

        // Only sblType, sbIdx and cIdx are sent for a like.
        request.addParam("sblType", sblType);
        request.addParam("sbIdx", sbIdx);
        request.addParam("cIdx", cIdx);
        request.send(callback);
    }

    /**
     * 发送评论
     */
    public static void sendComment(String cType, String sbIdx, String cIdx, String comment, ResponseCallback<JSONObject> callback) {
        Request request = Api.Post("shortBlog/comment");
        request.addParam("cType", cType);
        request.addParam("sbIdx", sbIdx);
        request.addParam("cIdx", cIdx);
        request.addParam("cIdx", cIdx);
        request.addParam("comment", comment);

        request.send(callback);
    }

    /**
     * 发送表情
     */
    public static void sendEmoji(String cType, String sbIdx, String cIdx, String emojiIndex, ResponseCallback<JSONObject> callback) {
        // This posts to the same endpoint as sendComment, with emojiIndex in place of the comment
        // text.
        Request request = Api.Post("shortBlog/comment");
        request.addParam("cType", cType);
        request.addParam("sbIdx", sbIdx);
        request.addParam("cIdx", cIdx);
        request.addParam("emojiIndex", emojiIndex);

        request.send(callback);
    }

    /**
     * 视频播放量统计
     */
    public static void setVideoPlayFlag(int vIdx) {
        // The video index goes into the path rather than a parameter; for example, vIdx 42 gives
        // "video/play/42".
        Request request = Api.Get("video/play/" + vIdx);

        request.send(new ResponseCallback());
    }
}
