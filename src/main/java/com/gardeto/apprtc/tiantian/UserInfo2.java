/*
 * Holds one user's profile as a Realm object. It covers contact and address text, identity fields,
 * piano and grade-exam details, referral and login values, and links to StudentInfo, Imgurl and
 * Customer records. The accessors are uneven: some fields can only be read, most of the profile
 * and login fields can only be written, and eleven have both. Every accessor is a plain field read
 * or write with no checks, so null and any text are stored as given.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

import io.realm.RealmObject;

public class UserInfo2 extends RealmObject {
    private String address;
    private String birthday;
    private String city;
    private String district;
    private String email;
    private String gender;
    /**
     * id, imgurl, phone, reservation, studentInfo, userId, userName, userType and username have
     * getters only, so Java code cannot change them through this class.
     */
    private int id;
    private Imgurl imgurl;
    /**
     * linkedObjects is a list kept apart from the single customer field, and setting one leaves
     * the other as it was.
     */
    private List<Customer> linkedObjects;
    private String name;
    private String phone;
    private String province;
    private StudentInfo reservation;
    private StudentInfo studentInfo;
    private String userId;
    /**
     * userName and username differ only in case but are distinct fields with separate getters, so
     * reading one never shows a value held in the other.
     */
    private String userName;
    private String userType;
    private String username;
    private String wechat;
    /**
     * Every field from here on except customer has a setter but no getter, so values written here
     * cannot be read back through this class.
     */
    private String certificate;
    private String certificateLevel;
    /**
     * experience, learningPeriod and referralType start at 0 and the boolean flags at false, so an
     * unset value looks the same as a real 0 or false.
     */
    private int experience;
    private String extraData;
    private String gradeExamLevel;
    private boolean gradeExamTaken;
    private String gradeExamType;
    private boolean hasGradeExam;
    private boolean hasPiano;
    private int learningPeriod;
    /**
     * setNewPhone writes only newPhone, and phone has no setter at all.
     */
    private String newPhone;
    private String password;
    private String pianoBrand;
    private String pianoKind;
    private String pianoModel;
    private String pianoType;
    private String referralEtc;
    private int referralType;
    private String secret;
    private String smsCode;
    private String textbook;
    private Customer customer;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public Imgurl getImgurl() {
        return imgurl;
    }

    public List<Customer> getLinkedObjects() {
        return linkedObjects;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public StudentInfo getReservation() {
        return reservation;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGradeExamLevel(String gradeExamLevel) {
        this.gradeExamLevel = gradeExamLevel;
    }

    public void setGradeExamTaken(boolean gradeExamTaken) {
        this.gradeExamTaken = gradeExamTaken;
    }

    public void setGradeExamType(String gradeExamType) {
        this.gradeExamType = gradeExamType;
    }

    public void setHasGradeExam(boolean hasGradeExam) {
        this.hasGradeExam = hasGradeExam;
    }

    public void setHasPiano(boolean hasPiano) {
        this.hasPiano = hasPiano;
    }

    public void setLearningPeriod(int learningPeriod) {
        this.learningPeriod = learningPeriod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPianoBrand(String pianoBrand) {
        this.pianoBrand = pianoBrand;
    }

    public void setPianoKind(String pianoKind) {
        this.pianoKind = pianoKind;
    }

    public void setPianoModel(String pianoModel) {
        this.pianoModel = pianoModel;
    }

    public void setPianoType(String pianoType) {
        this.pianoType = pianoType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReferralEtc(String referralEtc) {
        this.referralEtc = referralEtc;
    }

    public void setReferralType(int referralType) {
        this.referralType = referralType;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTextbook(String textbook) {
        this.textbook = textbook;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setLinkedObjects(List<Customer> linkedObjects) {
        this.linkedObjects = linkedObjects;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
