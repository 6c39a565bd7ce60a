/*
 * Response model for the grouped teacher lookup. data holds three lists, of normal, favorite and
 * academy teachers, plus amCount and normalCount strings. Normal and academy entries have the same
 * eighteen string fields plus an image object, while favorite entries lack tFinalSchoolName and
 * teachingExp. Each entry type has a usProfileImgUrl field whose type holds thumb, banner, large
 * and original strings. Every nested class is inner and non-static, so each instance is tied to an
 * enclosing response object.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.List;

public class GetAvailableTeacherByGroupRes extends BaseProtocolRes {
    /**
     * Null until set from outside, since the class declares no constructor or setter.
     */
    data data;

    public data getData() {
        return data;
    }

    public class data {
        /**
         * Each list field shares its name with its element type, as in List<normalTeacherList>
         * normalTeacherList, so which is meant depends on where the name appears.
         */
        List<normalTeacherList> normalTeacherList;
        List<favoriteTeacherList> favoriteTeacherList;
        List<academyTeacherList> academyTeacherList;

        /**
         * These counts are strings, not ints, so callers parse them; nothing in this class ties
         * them to the sizes of the lists.
         */
        String amCount;
        String normalCount;

        public List<academyTeacherList> getAcademyTeacherList() {
            return academyTeacherList;
        }

        public String getAmCount() {
            return amCount;
        }

        public List<favoriteTeacherList> getFavoriteTeacherList() {
            return favoriteTeacherList;
        }

        public String getNormalCount() {
            return normalCount;
        }

        public List<normalTeacherList> getNormalTeacherList() {
            return normalTeacherList;
        }
    }

    /**
     * Has the same fields as academyTeacherList but is a separate type, so an entry cannot be
     * passed where the other type is expected without copying it.
     */
    public class normalTeacherList {
        String tIdx;
        String uIdx;
        String tsIdx;
        String smCode;
        String amCode;
        String tFinalSchoolName;
        String tDemonstrationTeach;
        String tTeachCharacteristic;
        /**
         * isMatch, likeTeacher and myClass are strings, not booleans, so callers compare text
         * rather than test a truth value.
         */
        String isMatch;
        String likeTeacher;
        String myClass;
        String uName;
        String uId;
        /**
         * tRating and tLessonCount are strings; parse them before sorting or summing, since string
         * order puts "10" before "9".
         */
        String tRating;
        String tLessonCount;
        String tPianoLevel;
        String usProfileImg;
        String teachingExp;
        /**
         * Nested object separate from the usProfileImg string above, and null until set.
         */
        usProfileImgUrl usProfileImgUrl;

        public String getAmCode() {
            return amCode;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public String getLikeTeacher() {
            return likeTeacher;
        }

        public String getMyClass() {
            return myClass;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getTeachingExp() {
            return teachingExp;
        }

        public String getTsIdx() {
            return tsIdx;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        /**
         * Getter names keep the field's lowercase prefix, so tIdx is read through gettIdx and
         * uName through getuName.
         */
        public String gettDemonstrationTeach() {
            return tDemonstrationTeach;
        }

        public String gettFinalSchoolName() {
            return tFinalSchoolName;
        }

        public String gettIdx() {
            return tIdx;
        }

        public String gettLessonCount() {
            return tLessonCount;
        }

        public String gettPianoLevel() {
            return tPianoLevel;
        }

        public String gettRating() {
            return tRating;
        }

        public String gettTeachCharacteristic() {
            return tTeachCharacteristic;
        }

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }

    /**
     * Favorite entries have neither tFinalSchoolName nor teachingExp, so code that walks all three
     * lists cannot call those getters here.
     */
    public class favoriteTeacherList {
        String tIdx;
        String uIdx;
        String tsIdx;
        String smCode;
        String amCode;
        String tDemonstrationTeach;
        String tTeachCharacteristic;
        String isMatch;
        String likeTeacher;
        String myClass;
        String uName;
        String uId;
        String tRating;
        String tLessonCount;
        String tPianoLevel;
        String usProfileImg;
        usProfileImgUrl usProfileImgUrl;

        public String getAmCode() {
            return amCode;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public String getLikeTeacher() {
            return likeTeacher;
        }

        public String getMyClass() {
            return myClass;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getTsIdx() {
            return tsIdx;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        public String gettDemonstrationTeach() {
            return tDemonstrationTeach;
        }

        public String gettIdx() {
            return tIdx;
        }

        public String gettLessonCount() {
            return tLessonCount;
        }

        public String gettPianoLevel() {
            return tPianoLevel;
        }

        public String gettRating() {
            return tRating;
        }

        public String gettTeachCharacteristic() {
            return tTeachCharacteristic;
        }

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }

    /**
     * Academy entries match normalTeacherList field for field; which list of data holds an entry
     * is the only thing that sets them apart.
     */
    public class academyTeacherList {
        String tIdx;
        String uIdx;
        String tsIdx;
        String smCode;
        String amCode;
        String tFinalSchoolName;
        String tDemonstrationTeach;
        String tTeachCharacteristic;
        String isMatch;
        String likeTeacher;
        String myClass;
        String uName;
        String uId;
        String tRating;
        String tLessonCount;
        String tPianoLevel;
        String usProfileImg;
        String teachingExp;
        usProfileImgUrl usProfileImgUrl;

        public String getAmCode() {
            return amCode;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public String getLikeTeacher() {
            return likeTeacher;
        }

        public String getMyClass() {
            return myClass;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getTeachingExp() {
            return teachingExp;
        }

        public String getTsIdx() {
            return tsIdx;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        public String gettDemonstrationTeach() {
            return tDemonstrationTeach;
        }

        public String gettFinalSchoolName() {
            return tFinalSchoolName;
        }

        public String gettIdx() {
            return tIdx;
        }

        public String gettLessonCount() {
            return tLessonCount;
        }

        public String gettPianoLevel() {
            return tPianoLevel;
        }

        public String gettRating() {
            return tRating;
        }

        public String gettTeachCharacteristic() {
            return tTeachCharacteristic;
        }

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }

    /**
     * Used by all three entry types; holds four strings named for image sizes, each null until
     * set.
     */
    public class usProfileImgUrl {
        String thumb;
        String banner;
        String large;
        String original;

        public String getBanner() {
            return banner;
        }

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
}
