/*
 * Carries a mentor's profile details and lets Android components pass them to each other as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same order,
 * mixing strings, ints, longs and doubles. If one side changes without the other, every later
 * value is read from the wrong slot. Only part of the data crosses a parcel: photoList and room
 * are written but the other lists are not, so a copy rebuilt through CREATOR has them null. The
 * other members are getters and setters with no logic.
 */
package com.quanevan.meditation.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.meditation.module.heart.bean.EvlaZaBean;

import java.util.List;

public class MentorDetailsInfoBean implements Parcelable {
    /**
     * Required by Parcelable. Android calls createFromParcel to rebuild an instance, which hands
     * the parcel to the constructor below, and calls newArray when it needs a typed array.
     */
    public static final Parcelable.Creator<MentorDetailsInfoBean> CREATOR = new Parcelable.Creator<MentorDetailsInfoBean>() {
        @Override
        public MentorDetailsInfoBean createFromParcel(Parcel parcel) {
            return new MentorDetailsInfoBean(parcel);
        }

        @Override
        public MentorDetailsInfoBean[] newArray(int size) {
            return new MentorDetailsInfoBean[size];
        }
    };
    private String addr;
    private String audioIntroduceUrl;
    private String audioLength;
    /**
     * Kept as text, while consultationTime below is a double; each is parcelled with the matching
     * String or double call.
     */
    private String avgConsultationTime;
    /**
     * Not written to the parcel, so it is null after a round trip. The same holds for
     * mentorAptitudePhotos, mentorEvaluateList, mentorPublicationsList, qualifications,
     * trainingList and workExperiences.
     */
    private List<BackgroundListV2Bean> backgroundList;
    private String cname;
    private int consultSwitch;
    private int consultationSwitch;
    private double consultationTime;
    private int gender;
    private int goodNumber;
    private int hasActivity;
    private int hasArticle;
    private String imAccount;
    private String jobResume;
    private String jobTime;
    private int longRangeCase;
    private List<MentorAptitudePhotosBean> mentorAptitudePhotos;
    private List<MentorsEvaluateV2Bean> mentorEvaluateList;
    /**
     * A String, unlike userId, which is a long; the two are parcelled with different calls.
     */
    private String mentorId;
    private List<MentorPublicationsListV2Bean> mentorPublicationsList;
    private String motto;
    private int online;
    private int phoneStatus;
    private List<MentorsAlbumV2Bean> photoList;
    private String photoUrl;
    private int pouroutMinTime;
    private double pouroutPrice;
    private int pouroutService;
    private int pouroutSwitch;
    private double price;
    private List<QualificationsV2Bean> qualifications;
    private String realName;
    private int receptionCount;
    /**
     * A long, so only whole numbers are held; it is written with writeLong and read with readLong.
     */
    private long repurchaseRate;
    /**
     * A nested Parcelable; readParcelable needs EvlaZaBean's class loader to resolve the class
     * named in the parcel.
     */
    private EvlaZaBean room;
    private double score;
    private int teacherLevel;
    private String title;
    private List<TrainingListV2Bean> trainingList;
    private long userId;
    private List<WorkExperiencesV2Bean> workExperiences;

    @Override
    public int describeContents() {
        // Zero, because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * The only constructor, used by CREATOR. Each read must match writeToParcel one for one:
     * realName is a String and then teacherLevel an int, and reading them as int and then String
     * would shift every later field.
     */
    public MentorDetailsInfoBean(Parcel parcel) {
        this.realName = parcel.readString();
        this.teacherLevel = parcel.readInt();
        this.jobTime = parcel.readString();
        this.addr = parcel.readString();
        this.gender = parcel.readInt();
        this.motto = parcel.readString();
        this.audioIntroduceUrl = parcel.readString();
        this.online = parcel.readInt();
        this.receptionCount = parcel.readInt();
        this.jobResume = parcel.readString();
        this.score = parcel.readDouble();
        this.cname = parcel.readString();
        this.hasArticle = parcel.readInt();
        this.hasActivity = parcel.readInt();
        this.consultationTime = parcel.readDouble();
        this.title = parcel.readString();
        this.imAccount = parcel.readString();
        this.userId = parcel.readLong();
        this.photoUrl = parcel.readString();
        this.mentorId = parcel.readString();
        this.phoneStatus = parcel.readInt();
        this.pouroutMinTime = parcel.readInt();
        this.pouroutService = parcel.readInt();
        this.pouroutSwitch = parcel.readInt();
        this.pouroutPrice = parcel.readDouble();
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null, so
        // a null photoList stays null. Each element is rebuilt with MentorsAlbumV2Bean.CREATOR.
        this.photoList = parcel.createTypedArrayList(MentorsAlbumV2Bean.CREATOR);
        // A null room is written as a null marker and read back as null.
        this.room = (EvlaZaBean) parcel.readParcelable(EvlaZaBean.class.getClassLoader());
        this.longRangeCase = parcel.readInt();
        this.repurchaseRate = parcel.readLong();
        this.goodNumber = parcel.readInt();
        this.audioLength = parcel.readString();
        this.avgConsultationTime = parcel.readString();
        this.consultSwitch = parcel.readInt();
        this.consultationSwitch = parcel.readInt();
        // price is last on both sides, so a new field must be appended after price in both
        // methods.
        this.price = parcel.readDouble();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of writes here sets the layout that the Parcel constructor reads; flags is
        // used only by the nested room parcelable.
        parcel.writeString(this.realName);
        parcel.writeInt(this.teacherLevel);
        parcel.writeString(this.jobTime);
        parcel.writeString(this.addr);
        parcel.writeInt(this.gender);
        parcel.writeString(this.motto);
        parcel.writeString(this.audioIntroduceUrl);
        parcel.writeInt(this.online);
        parcel.writeInt(this.receptionCount);
        parcel.writeString(this.jobResume);
        parcel.writeDouble(this.score);
        parcel.writeString(this.cname);
        parcel.writeInt(this.hasArticle);
        parcel.writeInt(this.hasActivity);
        parcel.writeDouble(this.consultationTime);
        parcel.writeString(this.title);
        parcel.writeString(this.imAccount);
        parcel.writeLong(this.userId);
        parcel.writeString(this.photoUrl);
        parcel.writeString(this.mentorId);
        parcel.writeInt(this.phoneStatus);
        parcel.writeInt(this.pouroutMinTime);
        parcel.writeInt(this.pouroutService);
        parcel.writeInt(this.pouroutSwitch);
        parcel.writeDouble(this.pouroutPrice);
        // The only list written; the lists named at backgroundList are left out.
        parcel.writeTypedList(this.photoList);
        // Writes room's class name and then its contents, passing flags on to it.
        parcel.writeParcelable(this.room, flags);
        parcel.writeInt(this.longRangeCase);
        parcel.writeLong(this.repurchaseRate);
        parcel.writeInt(this.goodNumber);
        parcel.writeString(this.audioLength);
        parcel.writeString(this.avgConsultationTime);
        parcel.writeInt(this.consultSwitch);
        parcel.writeInt(this.consultationSwitch);
        parcel.writeDouble(this.price);
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMotto() {
        return this.motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getAddr() {
        return this.addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOnline() {
        return this.online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getMentorId() {
        return this.mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getCname() {
        return this.cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getHasActivity() {
        return this.hasActivity;
    }

    public void setHasActivity(int hasActivity) {
        this.hasActivity = hasActivity;
    }

    public double getScore() {
        return this.score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTeacherLevel() {
        return this.teacherLevel;
    }

    public void setTeacherLevel(int teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public int getPhoneStatus() {
        return this.phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getReceptionCount() {
        return this.receptionCount;
    }

    public void setReceptionCount(int receptionCount) {
        this.receptionCount = receptionCount;
    }

    public String getImAccount() {
        return this.imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getJobTime() {
        return this.jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJobResume() {
        return this.jobResume;
    }

    public void setJobResume(String jobResume) {
        this.jobResume = jobResume;
    }

    public String getAudioIntroduceUrl() {
        return this.audioIntroduceUrl;
    }

    public String getAudioLength() {
        return this.audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public String getAvgConsultationTime() {
        return this.avgConsultationTime;
    }

    public void setAvgConsultationTime(String avgConsultationTime) {
        this.avgConsultationTime = avgConsultationTime;
    }

    public int getHasArticle() {
        return this.hasArticle;
    }

    public void setHasArticle(int hasArticle) {
        this.hasArticle = hasArticle;
    }

    public double getConsultationTime() {
        return this.consultationTime;
    }

    public void setConsultationTime(double consultationTime) {
        this.consultationTime = consultationTime;
    }

    public double getPouroutPrice() {
        return this.pouroutPrice;
    }

    public void setPouroutPrice(double pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public int getPouroutMinTime() {
        return this.pouroutMinTime;
    }

    public void setPouroutMinTime(int pouroutMinTime) {
        this.pouroutMinTime = pouroutMinTime;
    }

    public int getPouroutSwitch() {
        return this.pouroutSwitch;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public int getConsultSwitch() {
        return this.consultSwitch;
    }

    public void setConsultSwitch(int consultSwitch) {
        this.consultSwitch = consultSwitch;
    }

    public int getConsultationSwitch() {
        return this.consultationSwitch;
    }

    public void setConsultationSwitch(int consultationSwitch) {
        this.consultationSwitch = consultationSwitch;
    }

    public int getLongRangeCase() {
        return this.longRangeCase;
    }

    public void setLongRangeCase(int longRangeCase) {
        this.longRangeCase = longRangeCase;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPouroutService() {
        return this.pouroutService;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public List<MentorsAlbumV2Bean> getPhotoList() {
        return this.photoList;
    }

    /**
     * Elements must be MentorsAlbumV2Bean parcelables, since writeToParcel sends this list with
     * writeTypedList.
     */
    public void setPhotoList(List<MentorsAlbumV2Bean> photoList) {
        this.photoList = photoList;
    }

    public List<MentorsEvaluateV2Bean> getMentorEvaluateList() {
        return this.mentorEvaluateList;
    }

    /**
     * A value set here is dropped when the bean goes through a parcel.
     */
    public void setMentorEvaluateList(List<MentorsEvaluateV2Bean> mentorEvaluateList) {
        this.mentorEvaluateList = mentorEvaluateList;
    }

    public EvlaZaBean getRoom() {
        return this.room;
    }

    /**
     * room is parcelled, so a value set here survives passing through an Intent; null is allowed.
     */
    public void setRoom(EvlaZaBean room) {
        this.room = room;
    }

    public long getRepurchaseRate() {
        return this.repurchaseRate;
    }

    /**
     * Whole numbers only, because the field is a long.
     */
    public void setRepurchaseRate(long repurchaseRate) {
        this.repurchaseRate = repurchaseRate;
    }

    public int getGoodNumber() {
        return this.goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public List<QualificationsV2Bean> getQualifications() {
        return this.qualifications;
    }

    /**
     * Not parcelled, so qualifications set here are lost once the bean crosses a parcel.
     */
    public void setQualifications(List<QualificationsV2Bean> qualifications) {
        this.qualifications = qualifications;
    }

    public List<WorkExperiencesV2Bean> getWorkExperiences() {
        return this.workExperiences;
    }

    /**
     * Not parcelled; a rebuilt copy returns null from getWorkExperiences.
     */
    public void setWorkExperiences(List<WorkExperiencesV2Bean> workExperiences) {
        this.workExperiences = workExperiences;
    }

    public List<BackgroundListV2Bean> getBackgroundList() {
        return this.backgroundList;
    }

    /**
     * Not parcelled; a rebuilt copy returns null from getBackgroundList.
     */
    public void setBackgroundList(List<BackgroundListV2Bean> backgroundList) {
        this.backgroundList = backgroundList;
    }

    public List<TrainingListV2Bean> getTrainingList() {
        return this.trainingList;
    }

    /**
     * Not parcelled; the list is lost when the bean is sent through a parcel.
     */
    public void setTrainingList(List<TrainingListV2Bean> trainingList) {
        this.trainingList = trainingList;
    }

    public List<MentorAptitudePhotosBean> getMentorAptitudePhotos() {
        return this.mentorAptitudePhotos;
    }

    /**
     * Not parcelled; a rebuilt copy returns null from getMentorAptitudePhotos.
     */
    public void setMentorAptitudePhotos(List<MentorAptitudePhotosBean> mentorAptitudePhotos) {
        this.mentorAptitudePhotos = mentorAptitudePhotos;
    }

    public List<MentorPublicationsListV2Bean> getMentorPublicationsList() {
        return this.mentorPublicationsList;
    }

    /**
     * Not parcelled; the list is lost when the bean is sent through a parcel.
     */
    public void setMentorPublicationsList(List<MentorPublicationsListV2Bean> mentorPublicationsList) {
        this.mentorPublicationsList = mentorPublicationsList;
    }
}
