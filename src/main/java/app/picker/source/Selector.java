package app.picker.source;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Each call reports through its callback only on success; a cancelled or failed request never
 * calls back.
 */
public interface Selector {

    /**
     * 拍照
     *
     * @param needCrop 是否需要裁剪
     */
    void takePhoto(int requestCode, boolean needCrop, @NonNull FileCallback callback);

    /**
     * 选取一张图片
     *
     * @param needCrop 是否需要裁剪
     */
    void pickImage(int requestCode, boolean needCrop, @NonNull FileCallback callback);

    /**
     * 选取多张图片
     *
     * @param count 最大数量
     */
    void pickImages(int requestCode, @IntRange(from = 1) int count, @NonNull FilesCallback callback);
}
