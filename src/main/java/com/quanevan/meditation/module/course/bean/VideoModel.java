/*
 * Describes one playable video: its main URL, file id, account id, title, cover image, duration
 * and an optional list of alternate-quality URLs. Each alternate URL is a title and URL pair held
 * in the nested class.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

/**
 * 视频实体对象Model
 */
public class VideoModel {

    public String videoURL;         // 视频链接
    public String fileid;           // 视频文件id
    public int appid;               // 账户ID
    public String title;            // 视频标题
    public String placeholderImage; // 封面图片URL
    public int duration;             // 时长
    public List<VideoPlayerURL> multiVideoURLs; // 多码传清晰度链接

    /**
     * A plain title and URL pair; the two-argument constructor fills both fields, and the no-arg
     * one leaves both null.
     */
    public static class VideoPlayerURL {
        public String title;         // 标题
        public String url;          // 链接

        @Override
        public String toString() {
            // Prints under the label SuperPlayerUrl rather than this class's own name.
            return "SuperPlayerUrl{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        public VideoPlayerURL(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public VideoPlayerURL() {
        }
    }
}
