/*
 * Extends RadioAlbumRecordBean with one int updateToday flag; IndexDataBean.FreeZoneBean holds
 * lists of these in radioArray.
 */
package com.quanevan.meditation.module.index.bean;

import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;

/**
 * 电台v2的免费专区item
 */
public class FreeItemBean extends RadioAlbumRecordBean {

    private int updateToday;  //是否当日更新

    public int getUpdateToday() {
        return updateToday;
    }

    public void setUpdateToday(int updateToday) {
        this.updateToday = updateToday;
    }
}
