/*
 * Holds one page of subscribed radio programs as a list of Item entries, each with an id, a title,
 * a cover link, a nickname and a count.
 */
package com.quanevan.meditation.module.media.bean;

import java.util.List;

/**
 * 一页已订阅的节目（电台专辑）
 */
public class SubscriptionRadioAlbumBean {
    private List<Item> list;

    /**
     * Returns the stored list itself, which is null if it was never assigned, so callers should
     * check before iterating.
     */
    public List<Item> getList() {
        return list;
    }

    /**
     * 一个已订阅的节目
     */
    public static class Item {
        private int id;
        private String title;
        private String photoUrl;
        private String nickName;
        private int radioCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRadioCount() {
            return radioCount;
        }
    }
}
