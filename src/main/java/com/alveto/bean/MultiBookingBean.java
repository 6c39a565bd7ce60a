/*
 * Holds a nested result object: an outer holder with authorization, success, error, message and
 * data fields wraps a DataBean keeping two lists, one of AcademyTeacherListBean records and one of
 * ExistMultiResversionBean records, the latter each keeping a list of StudentListBean entries.
 * Records and student entries may each carry a profile-image bean with four String fields. Every
 * method only returns or stores one field, with nothing computed, checked or converted, so calls
 * may come in any order. Only the outermost class has setters; no code in this file assigns the
 * nested classes' fields, so their getters yield the default null unless those fields are filled
 * elsewhere.
 */
package com.alveto.bean;

import java.util.List;

/**
 * All six fields are references and start as null. success is a boxed Boolean, so a test such as
 * if (bean.getSuccess()) throws NullPointerException when it was never set, while
 * Boolean.TRUE.equals(bean.getSuccess()) treats that case as false.
 */
public class MultiBookingBean {


    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errors, message and errorCode are typed Object, so the class accepts any value for them and
     * a caller must check the runtime type with instanceof before casting, for example to String.
     */
    private Object errors;
    private Object message;
    private Boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * errorCode is declared after all the accessors, at the end of the outer class; a Java method
     * may read a field declared later in the class body, so that position changes nothing.
     */
    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public Object getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    /**
     * The reference is stored as given, not copied, so later changes to the lists inside that
     * DataBean are visible through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    private Object errorCode;

    public static class AuthorizationBean {
        private Integer expired;
        private String loginType;
    }

    /**
     * Has getters for its two lists but no setters. Each getter hands back the stored List itself,
     * so a caller that adds or removes entries alters this bean, and it returns null rather than
     * an empty list when nothing was assigned, so check for null before iterating.
     */
    public static class DataBean {
        private List<AcademyTeacherListBean> academyTeacherList;
        public List<AcademyTeacherListBean> getAcademyTeacherList() {
            return academyTeacherList;
        }

        public List<ExistMultiResversionBean> getExistMultiResversion() {
            return existMultiResversion;
        }

        /**
         * Element type is the sibling class below, not AcademyTeacherListBean, so entries of the
         * two lists are unrelated types even where field names match, such as tIdx, uIdx or
         * tRating.
         */
        private List<ExistMultiResversionBean> existMultiResversion;


        /**
         * Flat record whose 59 fields each have one getter of the same declared type and no
         * setter. Numeric values are boxed Integer and may be null, text values are String, and
         * fields whose kind is not fixed are typed Object.
         */
        public static class AcademyTeacherListBean {

            /**
             * tIdx is a String while uIdx is an Integer, so equals never matches across them:
             * Integer.valueOf(5).equals("5") is false. A numeric comparison needs Integer.parseInt
             * on the String first, which throws NumberFormatException for non-numeric text.
             */
            private String tIdx;
            private Integer uIdx;
            private Object mCode;
            private Object pmCode;
            private Object msCode;
            /**
             * Integer here but String in ExistMultiResversionBean, so matching an entry of one
             * list to an entry of the other by smCode needs a conversion, such as
             * String.valueOf(7), which gives "7" for the comparison.
             */
            private Integer smCode;
            private Object adCode;
            private Integer amCode;
            private String amName;
            private Integer tLevel;
            private Object tTeachingExp;
            private Object tPianoLevel;
            /**
             * tRatingSum, tRatingCount and tRating are all kept as text and nothing here computes
             * any of the three from the others; any arithmetic on them needs parsing first.
             */
            private String tRatingSum;
            private String tRatingCount;
            private String tRating;
            private Object uBirthday;
            private String tsTimes;
            private Integer tLessonCount;
            private Integer tPayIncomeCount;
            private String tUse;
            private Integer tTopFlag;
            private String uId;
            private String uPassword;
            private String uName;
            private String uType;
            private String uPhone;
            private String uStatus;
            private Object uAddr1;
            private Object uAddr2;
            private Object uAddr3;
            private Object uAddr4;
            private Object uEmail;
            private String uDtRegist;
            /**
             * uGender, like the four address fields and uEmail above it, is Object in this class
             * but String in ExistMultiResversionBean, so code shared between both records must
             * treat it as Object or cast.
             */
            private Object uGender;
            private Object usRecommenderUIdx;
            private Integer usRecommenderCount;
            private Object uIp;
            private String tDemonstrationTeach;
            private Object tTeachCharacteristic;
            private Integer tStatus;
            private Integer tPayIncome;
            private Integer tAssignCount;
            private Integer tAssignCancelCount;
            private Object usProfileImg;
            /**
             * The simple name here resolves to the UsProfileImgUrlBean declared inside this class,
             * not to the same-named classes inside ExistMultiResversionBean or StudentListBean.
             */
            private UsProfileImgUrlBean usProfileImgUrl;
            private Object uDtSecede;
            private Object uPhoneCountry;
            private Object tGrade;
            private Integer tFinalSIdx;
            private Integer tFinalRIdx;
            private Object tFinalSchool;
            private Object tFinalSchoolName;
            private Object tFinalSchoolMajor;
            private Object tHasGradeExam;
            private Object tGradeExamType;
            private String tPassExam;
            private Object miniappNickname;
            /**
             * atIdx and crCode are Integer here and in ExistMultiResversionBean, so Objects.equals
             * can match them directly; == on two Integer objects compares references and only
             * reliably agrees for values in the -128 to 127 cache.
             */
            private Integer atIdx;
            private Integer crCode;

            public String gettIdx() {
                return tIdx;
            }

            /**
             * Returns the boxed value, so assigning it to an int, as in int id = getuIdx(), throws
             * NullPointerException when uIdx was never set.
             */
            public Integer getuIdx() {
                return uIdx;
            }

            public Object getmCode() {
                return mCode;
            }

            public Object getPmCode() {
                return pmCode;
            }

            public Object getMsCode() {
                return msCode;
            }

            public Integer getSmCode() {
                return smCode;
            }

            public Integer getAmCode() {
                return amCode;
            }

            public Object getAdCode() {
                return adCode;
            }

            public String getAmName() {
                return amName;
            }

            public Integer gettLevel() {
                return tLevel;
            }

            public Object gettTeachingExp() {
                return tTeachingExp;
            }

            public Object gettPianoLevel() {
                return tPianoLevel;
            }

            /**
             * Returns the stored text as is, with no parsing or default, so null comes back when
             * the field was never set.
             */
            public String gettRatingSum() {
                return tRatingSum;
            }

            public String gettRatingCount() {
                return tRatingCount;
            }

            public String gettRating() {
                return tRating;
            }

            public Object getuBirthday() {
                return uBirthday;
            }

            public String getTsTimes() {
                return tsTimes;
            }

            public Integer gettLessonCount() {
                return tLessonCount;
            }

            public Integer gettPayIncomeCount() {
                return tPayIncomeCount;
            }

            public String gettUse() {
                return tUse;
            }

            public Integer gettTopFlag() {
                return tTopFlag;
            }

            public String getuId() {
                return uId;
            }

            public String getuPassword() {
                return uPassword;
            }

            public String getuName() {
                return uName;
            }

            public String getuType() {
                return uType;
            }

            public String getuPhone() {
                return uPhone;
            }

            public String getuStatus() {
                return uStatus;
            }

            public Object getuAddr1() {
                return uAddr1;
            }

            public Object getuAddr2() {
                return uAddr2;
            }

            public Object getuAddr3() {
                return uAddr3;
            }

            public Object getuAddr4() {
                return uAddr4;
            }

            public Object getuEmail() {
                return uEmail;
            }

            public String getuDtRegist() {
                return uDtRegist;
            }

            public Object getuGender() {
                return uGender;
            }

            public Object getUsRecommenderUIdx() {
                return usRecommenderUIdx;
            }

            public Integer getUsRecommenderCount() {
                return usRecommenderCount;
            }

            public Object getuIp() {
                return uIp;
            }

            public String gettDemonstrationTeach() {
                return tDemonstrationTeach;
            }

            public Object gettTeachCharacteristic() {
                return tTeachCharacteristic;
            }

            public Integer gettStatus() {
                return tStatus;
            }

            public Integer gettPayIncome() {
                return tPayIncome;
            }

            public Integer gettAssignCount() {
                return tAssignCount;
            }

            public Integer gettAssignCancelCount() {
                return tAssignCancelCount;
            }

            public Object getUsProfileImg() {
                return usProfileImg;
            }

            /**
             * Returns the nested image bean itself or null, so reading one size needs a guard,
             * such as img == null ? null : img.getThumb(), before calling its getters.
             */
            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public Object getuDtSecede() {
                return uDtSecede;
            }

            public Object getuPhoneCountry() {
                return uPhoneCountry;
            }

            public Object gettGrade() {
                return tGrade;
            }

            public Integer gettFinalSIdx() {
                return tFinalSIdx;
            }

            public Integer gettFinalRIdx() {
                return tFinalRIdx;
            }

            public Object gettFinalSchool() {
                return tFinalSchool;
            }

            public Object gettFinalSchoolName() {
                return tFinalSchoolName;
            }

            public Object gettFinalSchoolMajor() {
                return tFinalSchoolMajor;
            }

            public Object gettHasGradeExam() {
                return tHasGradeExam;
            }

            public Object gettGradeExamType() {
                return tGradeExamType;
            }

            public String gettPassExam() {
                return tPassExam;
            }

            public Object getMiniappNickname() {
                return miniappNickname;
            }

            public Integer getAtIdx() {
                return atIdx;
            }

            public Integer getCrCode() {
                return crCode;
            }

            /**
             * One of three image classes in this file with the same four String fields. Each is a
             * distinct type, so an instance of this one cannot be assigned to a field typed with
             * the class of the same name inside ExistMultiResversionBean or StudentListBean
             * without copying the four values.
             */
            public static class UsProfileImgUrlBean {

                private String original;
                private String thumb;
                private String large;
                private String banner;

                public String getOriginal() {
                    return original;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getLarge() {
                    return large;
                }

                public String getBanner() {
                    return banner;
                }
            }
        }

        /**
         * Flat record of 86 fields, each with one getter and no setter, plus the studentList of
         * nested entries. Several names repeat fields of AcademyTeacherListBean with another type,
         * among them smCode, tTeachingExp, amCode and tFinalSchool, and a few getters return
         * Object for a field declared String.
         */
        public static class ExistMultiResversionBean {

            private String rIdx;
            private String sbmIdx;
            private String smCode;
            private String scmIdx;
            private Integer atIdx;
            private String tIdx;
            private String ccCode;
            private String rTtStart;
            /**
             * rTtStart, rTtSpan, rTimeStart, rTimeEnd, rDuration and rDate are all text; nothing
             * here parses them or relates one to another.
             */
            private String rTtSpan;
            private String rTimeStart;
            private String rTimeEnd;
            private String rDuration;
            private String rDate;
            /**
             * rUtcAddHour is the only Integer among the fields from rIdx to rReviewIdxByS; it
             * stays null when absent, so unboxing it into an int throws NullPointerException.
             */
            private Integer rUtcAddHour;
            private String rRequestMemo;
            private String rDtRegist;
            private String rDtCancel;
            private String rCancelMemo;
            private Object rReviewIdxByT;
            private Object rReviewIdxByS;
            private String tDemonstrationTeach;
            private Object tTeachCharacteristic;
            /**
             * Integer here but Object in AcademyTeacherListBean, so the gettTeachingExp getters of
             * the two classes return different types and cannot be used interchangeably without a
             * cast.
             */
            private Integer tTeachingExp;
            private Object tPianoLevel;
            private String tRatingSum;
            private String tRatingCount;
            private String tRating;
            private Integer tLessonCount;
            private Integer tLevel;
            private Integer uIdx;
            private String uId;
            private String uPassword;
            private String uName;
            private String uType;
            private String uPhone;
            private String uStatus;
            private String uAddr1;
            private String uAddr2;
            private String uAddr3;
            private String uAddr4;
            private String uEmail;
            private String uDtRegist;
            private String uGender;
            private Object uBirthday;
            private Object usRecommenderUIdx;
            private Integer usRecommenderCount;
            private Object uIp;
            private String sIdx;
            private String tUse;
            private Integer tTopFlag;
            private Integer tStatus;
            private Object mCode;
            private Object pmCode;
            private Object msCode;
            private Object adCode;
            /**
             * amCode and amName are Object here, whereas AcademyTeacherListBean declares amCode as
             * Integer and amName as String; a value read from this class is not assignable to the
             * other's field types without a cast.
             */
            private Object amCode;
            private Object amName;
            private Integer tPayIncome;
            private Integer tPayIncomeCount;
            private Object usProfileImg;
            /**
             * Resolves to the UsProfileImgUrlBean declared at the end of this class, so it is a
             * different type from the image beans of AcademyTeacherListBean and of each
             * StudentListBean entry.
             */
            private UsProfileImgUrlBean usProfileImgUrl;
            private Integer crCode;
            private Object uDtSecede;
            private Object uPhoneCountry;
            private String rsStatus;
            private String rsDtRegist;
            private Object tGrade;
            private Integer tFinalSIdx;
            private Integer tFinalRIdx;
            /**
             * Integer here but Object in AcademyTeacherListBean, while tFinalSchoolName and
             * tFinalSchoolMajor stay Object in both.
             */
            private Integer tFinalSchool;
            private Object tFinalSchoolName;
            private Object tFinalSchoolMajor;
            private Object tHasGradeExam;
            private Object tGradeExamType;
            private String tPassExam;
            /**
             * sCount is stored on its own; nothing here keeps it equal to studentList.size(), so
             * the two may disagree and either may be null while the other is set.
             */
            private Integer sCount;
            private Integer tAssignCount;
            private Integer tAssignCancelCount;
            private Object teacherType;
            private Object miniappNickname;
            /**
             * The five rf fields are Object with getters of the same type, so their runtime types
             * depend entirely on what was stored in them.
             */
            private Object rfIdx;
            private Object rfSeq;
            private Object rfKey;
            private Object rfUrl;
            private Object rfPresignedUrl;
            private List<StudentListBean> studentList;

            public String getrIdx() {
                return rIdx;
            }

            /**
             * Returns Object although sbmIdx is a String, so a caller must cast to String.
             * StudentListBean.sbmIdx is an Integer, so matching the two needs a conversion such as
             * Integer.valueOf on the String, which throws NumberFormatException for non-numeric
             * text.
             */
            public Object getSbmIdx() {
                return sbmIdx;
            }

            public String getSmCode() {
                return smCode;
            }

            /**
             * Like getSbmIdx, widens a String field to Object; getrDtCancel, getrCancelMemo and
             * getsIdx below do the same, so each result needs a cast before String methods can be
             * called on it.
             */
            public Object getScmIdx() {
                return scmIdx;
            }

            public Integer getAtIdx() {
                return atIdx;
            }

            public String gettIdx() {
                return tIdx;
            }

            public String getCcCode() {
                return ccCode;
            }

            public String getrTtStart() {
                return rTtStart;
            }

            public String getrTtSpan() {
                return rTtSpan;
            }

            public String getrTimeStart() {
                return rTimeStart;
            }

            public String getrTimeEnd() {
                return rTimeEnd;
            }

            public String getrDuration() {
                return rDuration;
            }

            public String getrDate() {
                return rDate;
            }

            public Integer getrUtcAddHour() {
                return rUtcAddHour;
            }

            public String getrRequestMemo() {
                return rRequestMemo;
            }

            public String getrDtRegist() {
                return rDtRegist;
            }

            public Object getrDtCancel() {
                return rDtCancel;
            }

            public Object getrCancelMemo() {
                return rCancelMemo;
            }

            public Object getrReviewIdxByT() {
                return rReviewIdxByT;
            }

            public Object getrReviewIdxByS() {
                return rReviewIdxByS;
            }

            public String gettDemonstrationTeach() {
                return tDemonstrationTeach;
            }

            public Object gettTeachCharacteristic() {
                return tTeachCharacteristic;
            }

            public Integer gettTeachingExp() {
                return tTeachingExp;
            }

            public Object gettPianoLevel() {
                return tPianoLevel;
            }

            public String gettRatingSum() {
                return tRatingSum;
            }

            public String gettRatingCount() {
                return tRatingCount;
            }

            public String gettRating() {
                return tRating;
            }

            public Integer gettLessonCount() {
                return tLessonCount;
            }

            public Integer gettLevel() {
                return tLevel;
            }

            public Integer getuIdx() {
                return uIdx;
            }

            public String getuId() {
                return uId;
            }

            public String getuPassword() {
                return uPassword;
            }

            public String getuName() {
                return uName;
            }

            public String getuType() {
                return uType;
            }

            public String getuPhone() {
                return uPhone;
            }

            public String getuStatus() {
                return uStatus;
            }

            public String getuAddr1() {
                return uAddr1;
            }

            public String getuAddr2() {
                return uAddr2;
            }

            public String getuAddr3() {
                return uAddr3;
            }

            public String getuAddr4() {
                return uAddr4;
            }

            public String getuEmail() {
                return uEmail;
            }

            public String getuDtRegist() {
                return uDtRegist;
            }

            public String getuGender() {
                return uGender;
            }

            public Object getuBirthday() {
                return uBirthday;
            }

            public Object getUsRecommenderUIdx() {
                return usRecommenderUIdx;
            }

            public Integer getUsRecommenderCount() {
                return usRecommenderCount;
            }

            public Object getuIp() {
                return uIp;
            }

            public Object getsIdx() {
                return sIdx;
            }

            public String gettUse() {
                return tUse;
            }

            public Integer gettTopFlag() {
                return tTopFlag;
            }

            public Integer gettStatus() {
                return tStatus;
            }

            public Object getmCode() {
                return mCode;
            }

            public Object getPmCode() {
                return pmCode;
            }

            public Object getMsCode() {
                return msCode;
            }

            public Object getAdCode() {
                return adCode;
            }

            public Object getAmCode() {
                return amCode;
            }

            public Object getAmName() {
                return amName;
            }

            public Integer gettPayIncome() {
                return tPayIncome;
            }

            public Integer gettPayIncomeCount() {
                return tPayIncomeCount;
            }

            public Object getUsProfileImg() {
                return usProfileImg;
            }

            /**
             * Returns this class's own image type; passing it where the image type of
             * AcademyTeacherListBean or StudentListBean is expected does not compile.
             */
            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public Integer getCrCode() {
                return crCode;
            }

            public Object getuDtSecede() {
                return uDtSecede;
            }

            public Object getuPhoneCountry() {
                return uPhoneCountry;
            }

            public String getRsStatus() {
                return rsStatus;
            }

            public String getRsDtRegist() {
                return rsDtRegist;
            }

            public Object gettGrade() {
                return tGrade;
            }

            public Integer gettFinalSIdx() {
                return tFinalSIdx;
            }

            public Integer gettFinalRIdx() {
                return tFinalRIdx;
            }

            public Integer gettFinalSchool() {
                return tFinalSchool;
            }

            public Object gettFinalSchoolName() {
                return tFinalSchoolName;
            }

            public Object gettFinalSchoolMajor() {
                return tFinalSchoolMajor;
            }

            public Object gettHasGradeExam() {
                return tHasGradeExam;
            }

            public Object gettGradeExamType() {
                return tGradeExamType;
            }

            public String gettPassExam() {
                return tPassExam;
            }

            public Integer getsCount() {
                return sCount;
            }

            public Integer gettAssignCount() {
                return tAssignCount;
            }

            public Integer gettAssignCancelCount() {
                return tAssignCancelCount;
            }

            public Object getTeacherType() {
                return teacherType;
            }

            public Object getMiniappNickname() {
                return miniappNickname;
            }

            public Object getRfIdx() {
                return rfIdx;
            }

            public Object getRfSeq() {
                return rfSeq;
            }

            public Object getRfKey() {
                return rfKey;
            }

            public Object getRfUrl() {
                return rfUrl;
            }

            public Object getRfPresignedUrl() {
                return rfPresignedUrl;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it affect this
             * record; it is null rather than empty when unset.
             */
            public List<StudentListBean> getStudentList() {
                return studentList;
            }

            /**
             * Entry of studentList. rIdx is a String both here and in the enclosing record, so it
             * can be compared with equals directly, but uIdx and sbmIdx swap between String and
             * Integer across the two classes, so linking an entry to its record by them needs a
             * conversion on one side.
             */
            public static class StudentListBean {

                private String raType;
                private Integer sbmIdx;
                private String rIdx;
                private String uIdx;
                private String uName;
                /**
                 * This name resolves to the member class declared inside StudentListBean: a member
                 * class shadows the same simple name from ExistMultiResversionBean, so the field
                 * type is StudentListBean.UsProfileImgUrlBean.
                 */
                private UsProfileImgUrlBean usProfileImgUrl;
                private Object usProfileImg;

                public String getRaType() {
                    return raType;
                }

                public Integer getSbmIdx() {
                    return sbmIdx;
                }

                public String getrIdx() {
                    return rIdx;
                }

                public String getuIdx() {
                    return uIdx;
                }

                public String getuName() {
                    return uName;
                }

                public UsProfileImgUrlBean getUsProfileImgUrl() {
                    return usProfileImgUrl;
                }

                public Object getUsProfileImg() {
                    return usProfileImg;
                }

                public static class UsProfileImgUrlBean {

                    private String original;
                    private String thumb;
                    private String large;
                    private String banner;

                    public String getOriginal() {
                        return original;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public String getLarge() {
                        return large;
                    }

                    public String getBanner() {
                        return banner;
                    }
                }
            }

            /**
             * Image class for ExistMultiResversionBean records themselves; StudentListBean entries
             * use their own class of the same name.
             */
            public static class UsProfileImgUrlBean {

                private String original;
                private String thumb;
                private String large;
                private String banner;

                /**
                 * Each getter returns the stored String or null; no fallback from one size to
                 * another is made, so a missing thumb is not replaced by original.
                 */
                public String getOriginal() {
                    return original;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getLarge() {
                    return large;
                }

                public String getBanner() {
                    return banner;
                }
            }
        }
    }
}
