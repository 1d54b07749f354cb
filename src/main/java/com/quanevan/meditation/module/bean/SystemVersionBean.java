/*
 * Holds version-check data and can turn it into an update dialog. showUpdateDialog splits the log
 * text into lines, builds the dialog title from version, treats require == 1 as a forced update,
 * shows the dialog and returns it so the caller can keep a handle on it.
 */
package com.quanevan.meditation.module.bean;

import android.content.Context;

import com.quanevan.meditation.ui.dialog.UpdateDialog;

import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemVersionBean {

    private int code;
    private String log;
    /**
     * Only the exact value 1 marks an update as required; 0, 2 or any other value passes false to
     * the dialog.
     */
    private int require;
    private String url;
    private String version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Must be called where a dialog can be shown for the given context, because the dialog is
     * shown before it is returned. For example, a log of "Fix A;;Fix B;" becomes ["Fix A", "Fix
     * B"]: String.split drops the trailing empty piece and the empty-check drops the middle one. A
     * null or empty log gives an empty list, not null.
     */
    public UpdateDialog showUpdateDialog(Context context) {
        List<String> log = new ArrayList<>();


        if (!EmptyUtils.isNullOrEmpty(this.log)) {
            String[] split = this.log.split(";");
            if (!EmptyUtils.isNullOrEmpty(this.log))
                for (String s : split) {
                    // Skips empty fragments produced by consecutive separators.
                    if (!EmptyUtils.isNullOrEmpty(s)) {
                        log.add(s);
                    }
                }
        }
        // version and url are passed as stored, so a null version appears as "null" inside the
        // concatenated title.
        UpdateDialog updateDialog = new UpdateDialog(context, "冥想睡眠" + version + "版本已发布", version,
                log, url, require == 1);
        updateDialog.show();
        return updateDialog;
    }
}
