/*
 * Wraps the list of journal categories, each of which may hold child categories; the list is
 * stored by reference and is null until set.
 */
package com.quanevan.meditation.module.index.bean;

import java.util.List;

public class JournalIndexBean {

    private List<JournalCategoryBean> categoryArray;

    public List<JournalCategoryBean> getCategoryArray() {
        return categoryArray;
    }

    public void setCategoryArray(List<JournalCategoryBean> categoryArray) {
        this.categoryArray = categoryArray;
    }
}
