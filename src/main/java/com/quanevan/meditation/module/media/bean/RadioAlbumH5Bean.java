/*
 * Carries only the program id passed when a web page opens program details.
 */
package com.quanevan.meditation.module.media.bean;

/**
 * H5 页面打开节目详情时传来的参数
 */
public class RadioAlbumH5Bean {
    private int programId;

    public int getProgramId() {
        return programId;
    }
}
