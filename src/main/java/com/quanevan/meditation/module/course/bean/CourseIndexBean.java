package com.quanevan.meditation.module.course.bean;

import java.util.List;

/**
 * Course home data: banner list plus the sections, each pairing a package with its courses.
 */
public class CourseIndexBean {

    private List<CourseBanner> banners;
    private List<CourseIndexListBean> indexPositions;

    public List<CourseBanner> getBanners() {
        return banners;
    }

    public List<CourseIndexListBean> getIndexPositions() {
        return indexPositions;
    }

    public void setBanners(List<CourseBanner> banners) {
        this.banners = banners;
    }

    public void setIndexPositions(List<CourseIndexListBean> indexPositions) {
        this.indexPositions = indexPositions;
    }
}
