/*
 * Stand-in for Tencent IM's V2TIMImageElem: the image of an image message. Sending stores the file
 * in the in-process service (ImCloud); receivers get it through downloadImage.
 */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMImageElem extends V2TIMElem {
    private final V2TIMMessage message;
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(V2TIMMessage message, String path) {
        this.message = message;
        this.path = path;
    }

    void upload() {
        if (!imageList.isEmpty()) return;
        String uuid = UUID.randomUUID().toString();
        File stored = ImCloud.upload(path, uuid);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored.getAbsolutePath(), options);
        // 0 original, 1 thumbnail, 2 large: all served from the one stored file here
        for (int type = 0; type < 3; type++) {
            imageList.add(new V2TIMImage(type, uuid + "_" + type, stored, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
    }

    /** The local file on the sending side; empty for a received image. */
    public String getPath() {
        return message.isSelf() ? path : "";
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final int type;
        private final String uuid;
        private final File stored;
        private final int width;
        private final int height;

        V2TIMImage(int type, String uuid, File stored, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.stored = stored;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void downloadImage(final String path, final V2TIMDownloadCallback callback) {
            // The file is copied before this returns, and progress is reported once at full size,
            // while the SDK downloads in the background.
            final boolean copied = ImCloud.copy(stored, new File(path));
            final long size = stored.length();
            ImCloud.post(() -> {
                if (callback == null) return;
                if (copied) {
                    callback.onProgress(new V2ProgressInfo(size, size));
                    callback.onSuccess();
                } else {
                    callback.onError(ImCloud.ERR_INVALID_PARAMETERS, "image not found");
                }
            });
        }
    }
}
