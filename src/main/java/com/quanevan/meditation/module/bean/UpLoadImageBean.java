/*
 * Holds an image upload entry as an integer type, a path and a source path, all set by the
 * constructor and changeable through setters.
 */
package com.quanevan.meditation.module.bean;

public class UpLoadImageBean {

    private int type;
    private String path;
    private String srcPath;

    /**
     * The only constructor, so Java code must supply all three values; they are stored as passed,
     * null included.
     */
    public UpLoadImageBean(int type, String path, String srcPath) {
        this.type = type;
        this.path = path;
        this.srcPath = srcPath;
    }

    public String getPath() {
        return path;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public int getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
