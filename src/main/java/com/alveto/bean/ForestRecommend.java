/*
 * Holds a paged list of entries as a nested tree of plain data holders. The outer object carries
 * success, error and authorization fields next to a DataBean, and the DataBean pairs a PagingBean
 * with a list of ListBean entries. Each ListBean carries its own counters, flags, profile-image
 * groups and a list of CommentsBean. Data moves only through getters and setters; the only methods
 * that compute anything are the two ListBean getters that put a fixed text in place of null. Every
 * class in the tree implements Serializable, so the whole graph can be written with Java
 * serialization, as long as the runtime objects in its Object and List fields are serializable
 * too.
 */
package com.alveto.bean;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseObservable so it can take part in data binding, but its setters only assign fields
 * and send no change notification, so a bound view picks up new values only when the binding is
 * re-evaluated some other way.
 */
public class ForestRecommend extends BaseObservable implements Serializable {

    /**
     * Null until set; getAuthorization returns the stored reference as is, so callers must
     * null-check it before reading expired or loginType.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so they accept any value. Readers must check
     * the runtime type before casting, and for serialization the held object must itself be
     * serializable.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * Primitive, so it reads false when never set; an object that was never filled looks like a
     * failure rather than an unknown result.
     */
    private boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public DataBean getData() {
        // Returns the stored DataBean itself, not a copy, so changes made through it alter this
        // object.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ForestRecommend
     * instance.
     */
    public static class AuthorizationBean implements Serializable {

        /**
         * Defaults to 0 when never set; nothing in this class interprets the value.
         */
        private int expired;
        /**
         * Stored exactly as given; no set of allowed values is checked here.
         */
        private String loginType;

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }

    /**
     * Groups the paging state with the page's entries. The two fields are independent, and nothing
     * checks that the list size agrees with the paging numbers.
     */
    public static class DataBean implements Serializable {

        private PagingBean paging;
        private List<ListBean> list;

        public PagingBean getPaging() {
            return paging;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        /**
         * Returns the stored list directly, and it is null until setList runs. Adding or removing
         * entries through it changes this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the reference as given, so the caller and this object then share one list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All eleven fields are ints that default to 0. No getter or setter relates them to one
         * another, so any agreement between page numbers and totals depends on whoever fills them.
         */
        public static class PagingBean implements Serializable {

            private int lineSize;
            private int pagingSize;
            private int pageBegin;
            private int topIndex;
            private int pageEnd;
            private int nextJumpPage;
            private int preJumpPage;
            private int page;
            private int count;
            private int totalRecords;
            private int totalPage;

            public int getLineSize() {
                return lineSize;
            }

            public void setLineSize(int lineSize) {
                this.lineSize = lineSize;
            }

            public int getPagingSize() {
                return pagingSize;
            }

            public void setPagingSize(int pagingSize) {
                this.pagingSize = pagingSize;
            }

            public int getPageBegin() {
                return pageBegin;
            }

            public void setPageBegin(int pageBegin) {
                this.pageBegin = pageBegin;
            }

            public int getTopIndex() {
                return topIndex;
            }

            public void setTopIndex(int topIndex) {
                this.topIndex = topIndex;
            }

            public int getPageEnd() {
                return pageEnd;
            }

            public void setPageEnd(int pageEnd) {
                this.pageEnd = pageEnd;
            }

            public int getNextJumpPage() {
                return nextJumpPage;
            }

            public void setNextJumpPage(int nextJumpPage) {
                this.nextJumpPage = nextJumpPage;
            }

            public int getPreJumpPage() {
                return preJumpPage;
            }

            public void setPreJumpPage(int preJumpPage) {
                this.preJumpPage = preJumpPage;
            }

            public int getPage() {
                return page;
            }

            /**
             * Accepts any int, including zero or negative values; the value is not checked against
             * totalPage or pageEnd.
             */
            public void setPage(int page) {
                this.page = page;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTotalRecords() {
                return totalRecords;
            }

            public void setTotalRecords(int totalRecords) {
                this.totalRecords = totalRecords;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * Holds one entry's fields. Several of them (rIdx, sbmIdx, rvComment, rvRate,
         * evaluationMessage and every rc field) have getters but no setters, so other classes can
         * read them but cannot assign them through a method.
         */
        public static class ListBean implements Serializable {

            private int sbIdx;
            /**
             * Like sbIdx, this is an int, so a missing value reads 0 rather than null.
             */
            private int uIdx;
            private String sbType;
            private String sbContent;
            private String sbCoverImg;
            private String sbmIdx;
            private String sbAttachmentUrl;
            private String sbAttachmentType;
            /**
             * The four counters are ints that their setters store without any range check,
             * negatives included. Nothing keeps sbCommentCount in step with the size of the
             * comments list.
             */
            private int sbLikeCount;
            private int sbCommentCount;
            private int sbCollectCount;
            private int sbPlayCount;
            /**
             * Kept as a String; no date parsing or format check happens here.
             */
            private String sbDtRegist;
            private String tSign;
            /**
             * The p-prefixed fields, together with puUIdx, puUName and puUsProfileImg, are typed
             * Object and may hold any value, so cast them only after an instanceof check.
             */
            private Object pSbIdx;
            private Object pSbType;
            private Object pSbContent;
            private Object pSbAttachmentUrl;
            private Object pSbAttachmentType;
            private Object pSbCover;
            private Object pSbDtRegist;
            private Object puUIdx;
            private Object puUName;
            private Object puUsProfileImg;
            /**
             * Unlike usProfileImgUrl, the four image fields of this holder are typed Object rather
             * than String.
             */
            private PuUsProfileImgUrlBean puUsProfileImgUrl;
            private String uName;
            private String usProfileImg;
            /**
             * Null until setUsProfileImgUrl runs; the getter hands back the stored holder itself.
             */
            private UsProfileImgUrlBean usProfileImgUrl;
            /**
             * rvComment and evaluationMessage are read through getters that never return null,
             * while rvRate and the rc fields can come back null.
             */
            private String rvComment;
            private String rvRate;
            private String evaluationMessage;
            private String rcUidx;
            private String rcTitle;
            private String rcIntro;
            private String rcFileUrl;
            private String rcUid;
            private String rcUname;
            private String rcComment;
            /**
             * The field shares its name with its nested type. In this declaration the first
             * rcProfileImgUrl resolves to the class and the second names the field.
             */
            private rcProfileImgUrl rcProfileImgUrl;
            /**
             * isFollow, isCollect and isLike are ints, not booleans. They default to 0, and their
             * setters accept any int.
             */
            private int isFollow;
            private int isCollect;
            private int isLike;
            /**
             * Null until setComments runs, and getComments returns the stored list itself, so
             * edits through it show up here.
             */
            private List<CommentsBean> comments;
            private String rIdx;

            public String getrIdx() {
                return rIdx;
            }

            public int getSbIdx() {
                return sbIdx;
            }

            public void setSbIdx(int sbIdx) {
                this.sbIdx = sbIdx;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public String getSbType() {
                return sbType;
            }

            public void setSbType(String sbType) {
                this.sbType = sbType;
            }

            public String getSbContent() {
                return sbContent;
            }

            public void setSbContent(String sbContent) {
                this.sbContent = sbContent;
            }

            public String getSbCoverImg() {
                return sbCoverImg;
            }

            public void setSbCoverImg(String sbCoverImg) {
                this.sbCoverImg = sbCoverImg;
            }

            public String getSbmIdx() {
                return sbmIdx;
            }

            public String getSbAttachmentUrl() {
                return sbAttachmentUrl;
            }

            public void setSbAttachmentUrl(String sbAttachmentUrl) {
                this.sbAttachmentUrl = sbAttachmentUrl;
            }

            public String getSbAttachmentType() {
                return sbAttachmentType;
            }

            public void setSbAttachmentType(String sbAttachmentType) {
                this.sbAttachmentType = sbAttachmentType;
            }

            public int getSbLikeCount() {
                return sbLikeCount;
            }

            public void setSbLikeCount(int sbLikeCount) {
                this.sbLikeCount = sbLikeCount;
            }

            public int getSbCommentCount() {
                return sbCommentCount;
            }

            public void setSbCommentCount(int sbCommentCount) {
                this.sbCommentCount = sbCommentCount;
            }

            public int getSbCollectCount() {
                return sbCollectCount;
            }

            public void setSbCollectCount(int sbCollectCount) {
                this.sbCollectCount = sbCollectCount;
            }

            public int getSbPlayCount() {
                return sbPlayCount;
            }

            public void setSbPlayCount(int sbPlayCount) {
                this.sbPlayCount = sbPlayCount;
            }

            public String getSbDtRegist() {
                return sbDtRegist;
            }

            public void setSbDtRegist(String sbDtRegist) {
                this.sbDtRegist = sbDtRegist;
            }

            public String gettSign() {
                return tSign;
            }

            public void settSign(String tSign) {
                this.tSign = tSign;
            }

            public Object getPSbIdx() {
                return pSbIdx;
            }

            public void setPSbIdx(Object pSbIdx) {
                this.pSbIdx = pSbIdx;
            }

            public Object getPSbType() {
                return pSbType;
            }

            public void setPSbType(Object pSbType) {
                this.pSbType = pSbType;
            }

            public Object getPSbContent() {
                return pSbContent;
            }

            public void setPSbContent(Object pSbContent) {
                this.pSbContent = pSbContent;
            }

            public Object getPSbAttachmentUrl() {
                return pSbAttachmentUrl;
            }

            public void setPSbAttachmentUrl(Object pSbAttachmentUrl) {
                this.pSbAttachmentUrl = pSbAttachmentUrl;
            }

            public Object getPSbAttachmentType() {
                return pSbAttachmentType;
            }

            public void setPSbAttachmentType(Object pSbAttachmentType) {
                this.pSbAttachmentType = pSbAttachmentType;
            }

            public Object getPSbCover() {
                return pSbCover;
            }

            public void setPSbCover(Object pSbCover) {
                this.pSbCover = pSbCover;
            }

            public Object getPSbDtRegist() {
                return pSbDtRegist;
            }

            public void setPSbDtRegist(Object pSbDtRegist) {
                this.pSbDtRegist = pSbDtRegist;
            }

            public Object getPuUIdx() {
                return puUIdx;
            }

            public void setPuUIdx(Object puUIdx) {
                this.puUIdx = puUIdx;
            }

            public Object getPuUName() {
                return puUName;
            }

            public void setPuUName(Object puUName) {
                this.puUName = puUName;
            }

            public Object getPuUsProfileImg() {
                return puUsProfileImg;
            }

            public void setPuUsProfileImg(Object puUsProfileImg) {
                this.puUsProfileImg = puUsProfileImg;
            }

            public PuUsProfileImgUrlBean getPuUsProfileImgUrl() {
                return puUsProfileImgUrl;
            }

            public void setPuUsProfileImgUrl(PuUsProfileImgUrlBean puUsProfileImgUrl) {
                this.puUsProfileImgUrl = puUsProfileImgUrl;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public String getUsProfileImg() {
                return usProfileImg;
            }

            public void setUsProfileImg(String usProfileImg) {
                this.usProfileImg = usProfileImg;
            }

            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public void setUsProfileImgUrl(UsProfileImgUrlBean usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            // Falls back to a default text while the teacher has not reviewed yet
            public String getRvComment() {
                // Only null is replaced. For example, a null rvComment yields the fixed text,
                // while a stored "Great work" comes back unchanged; a blank string is returned as
                // stored and is not treated as missing.
                return rvComment == null ? "暂时还没收到老师对您的评价呢" : rvComment;
            }

            /**
             * Applies the same fixed fallback text as getRvComment, but to evaluationMessage. The
             * two fields are checked separately, so one can show the fallback while the other
             * returns real text.
             */
            public String getEvaluationMessage() {
                return evaluationMessage == null ? "暂时还没收到老师对您的评价呢" : evaluationMessage;
            }

            /**
             * Unlike the two getters above, this has no fallback and returns null when the value
             * is absent. The rate is held as a String, so any numeric use needs parsing first.
             */
            public String getRvRate() {
                return rvRate;
            }

            public String getRcUidx() {
                return rcUidx;
            }

            public String getRcTitle() {
                return rcTitle;
            }

            public String getRcIntro() {
                return rcIntro;
            }

            public String getRcFileUrl() {
                return rcFileUrl;
            }

            public String getRcUid() {
                return rcUid;
            }

            public String getRcUname() {
                return rcUname;
            }

            public String getRcComment() {
                return rcComment;
            }

            /**
             * The accessor name keeps the lowercase rc of its type and field; it returns the
             * stored holder, or null when none was set.
             */
            public rcProfileImgUrl getrcProfileImgUrl() {
                return rcProfileImgUrl;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            /**
             * Has the same four keys as UsProfileImgUrlBean and rcProfileImgUrl but types them as
             * Object, so each value must be type-checked before it is used as an image location.
             */
            public static class PuUsProfileImgUrlBean implements Serializable {

                private Object original;
                private Object thumb;
                private Object large;
                private Object banner;

                public Object getOriginal() {
                    return original;
                }

                public void setOriginal(Object original) {
                    this.original = original;
                }

                public Object getThumb() {
                    return thumb;
                }

                public void setThumb(Object thumb) {
                    this.thumb = thumb;
                }

                public Object getLarge() {
                    return large;
                }

                public void setLarge(Object large) {
                    this.large = large;
                }

                public Object getBanner() {
                    return banner;
                }

                public void setBanner(Object banner) {
                    this.banner = banner;
                }
            }

            /**
             * Holds four String variants of one profile image. Each is set independently and may
             * be null while the others are present.
             */
            public static class UsProfileImgUrlBean implements Serializable {

                private String banner;
                private String large;
                private String original;
                private String thumb;

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }

            /**
             * Has the same structure as UsProfileImgUrlBean but is a separate type, so an instance
             * of one cannot be assigned to a field of the other.
             */
            public static class rcProfileImgUrl implements Serializable {

                private String banner;
                private String large;
                private String original;
                private String thumb;

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }

            /**
             * Holds one entry of a ListBean comments list, and each of its fields is null until
             * its setter runs.
             */
            public static class CommentsBean implements Serializable {

                private String uName;
                /**
                 * Stored as a String, not a number, so any numeric use needs parsing first.
                 */
                private String emojiIndex;
                private String comment;

                public String getUName() {
                    return uName;
                }

                public void setUName(String uName) {
                    this.uName = uName;
                }

                public String getEmojiIndex() {
                    return emojiIndex;
                }

                public void setEmojiIndex(String emojiIndex) {
                    this.emojiIndex = emojiIndex;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }
        }
    }
}
