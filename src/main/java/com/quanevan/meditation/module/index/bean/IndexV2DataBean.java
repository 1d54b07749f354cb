/*
 * Groups the four lists that make up one index data response. Each list is held as the caller's
 * own reference with no copy, and each is null until its setter is called.
 */
package com.quanevan.meditation.module.index.bean;

import java.util.List;

public class IndexV2DataBean {
    private List<GrowthStationV2Bean> anchorRadios;
    private List<GrowthJournalV2Bean> articles;
    private List<BannerListV2Bean> banners;
    /**
     * The list stored under the name dynamics has the element type OnlineQuestionsV2Bean, so
     * getDynamics returns those rather than IndexDynamicBean items.
     */
    private List<OnlineQuestionsV2Bean> dynamics;

    public List<GrowthStationV2Bean> getAnchorRadios() {
        return anchorRadios;
    }

    public List<GrowthJournalV2Bean> getArticles() {
        return articles;
    }

    public List<BannerListV2Bean> getBanners() {
        return banners;
    }

    public List<OnlineQuestionsV2Bean> getDynamics() {
        return dynamics;
    }

    public void setAnchorRadios(List<GrowthStationV2Bean> anchorRadios) {
        this.anchorRadios = anchorRadios;
    }

    public void setArticles(List<GrowthJournalV2Bean> articles) {
        this.articles = articles;
    }

    public void setBanners(List<BannerListV2Bean> banners) {
        this.banners = banners;
    }

    public void setDynamics(List<OnlineQuestionsV2Bean> dynamics) {
        this.dynamics = dynamics;
    }
}
