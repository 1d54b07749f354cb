/*
 * Wraps one list of category tags, each an AreasExpertiseStrategyBean; the list is null until
 * setCategories runs.
 */
package com.quanevan.meditation.module.index.bean;

import java.util.List;

/**
 * 公共的擅长领域category分类
 */
public class AreasExpertise {

    //分类标签
    private List<AreasExpertiseStrategyBean> categories;


    public List<AreasExpertiseStrategyBean> getCategories() {
        return categories;
    }

    public void setCategories(List<AreasExpertiseStrategyBean> categories) {
        this.categories = categories;
    }
}
