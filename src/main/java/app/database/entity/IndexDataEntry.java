/*
 * Holds one snapshot of index content as six bean lists under a nullable Long id. Lists are
 * assigned and returned by reference, so changing a list after passing it in, or after reading it,
 * also changes what the entry holds.
 */
package app.database.entity;

import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.GrowthStationV2Bean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;

import java.util.List;

public class IndexDataEntry {
    private Long id;

    private List<BannerListV2Bean> banners;

    /**
     * Has the same type that DynamicsConverter turns into one JSON string and back.
     */
    private List<OnlineQuestionsV2Bean> onlineQuestions;

    private List<GrowthJournalV2Bean> growthJournals;

    private List<GrowthStationV2Bean> growthStations;

    private List<MentorsV2Bean> mentors;

    private List<CourseBaseBean> courses;

    /**
     * Takes the id and the six lists in field declaration order; nothing is checked, so any
     * argument may be null.
     */
    public IndexDataEntry(Long id, List<BannerListV2Bean> banners, List<OnlineQuestionsV2Bean> onlineQuestions, List<GrowthJournalV2Bean> growthJournals, List<GrowthStationV2Bean> growthStations, List<MentorsV2Bean> mentors, List<CourseBaseBean> courses) {
        this.id = id;
        this.banners = banners;
        this.onlineQuestions = onlineQuestions;
        this.growthJournals = growthJournals;
        this.growthStations = growthStations;
        this.mentors = mentors;
        this.courses = courses;
    }

    /**
     * Leaves id and all six lists null until the setters run, so readers must tell a null list
     * from an empty one.
     */
    public IndexDataEntry() {
    }

    public List<GrowthStationV2Bean> getGrowthStations() {
        return this.growthStations;
    }

    public List<GrowthJournalV2Bean> getGrowthJournals() {
        return this.growthJournals;
    }

    public List<BannerListV2Bean> getBanners() {
        return this.banners;
    }

    public List<CourseBaseBean> getCourses() {
        return this.courses;
    }

    public List<OnlineQuestionsV2Bean> getOnlineQuestions() {
        return this.onlineQuestions;
    }

    public Long getId() {
        return this.id;
    }

    public List<MentorsV2Bean> getMentors() {
        return this.mentors;
    }

    public void setGrowthStations(List<GrowthStationV2Bean> growthStations) {
        this.growthStations = growthStations;
    }

    public void setGrowthJournals(List<GrowthJournalV2Bean> growthJournals) {
        this.growthJournals = growthJournals;
    }

    public void setBanners(List<BannerListV2Bean> banners) {
        this.banners = banners;
    }

    public void setCourses(List<CourseBaseBean> courses) {
        this.courses = courses;
    }

    public void setOnlineQuestions(List<OnlineQuestionsV2Bean> onlineQuestions) {
        this.onlineQuestions = onlineQuestions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMentors(List<MentorsV2Bean> mentors) {
        this.mentors = mentors;
    }
}
