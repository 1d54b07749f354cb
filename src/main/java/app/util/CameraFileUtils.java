/*
 * Creates a new, uniquely named empty JPEG file for a camera capture. It uses the public
 * DCIM/Camera folder when external storage is mounted or built in, and otherwise a Camera folder
 * under the app cache.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 照相文件帮助类
 */
public final class CameraFileUtils {
    private static final String IMAGE_PREFIX = "IMG_";
    private static final String IMAGE_SUFFIX = ".jpeg";

    private CameraFileUtils() {
        // Throwing here blocks reflective instantiation, because the class only offers static
        // members.
        throw new IllegalStateException();
    }

    /**
     * 创建拍照用的jpeg临时文件
     *
     * @throws IOException
     */
    public static final File createImageFile(Context context) throws IOException {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera/");
        } else {
            dir = new File(context.getCacheDir(), "Camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile puts a random part between IMG_ and .jpeg, so repeated calls do not
        // overwrite an earlier photo.
        return File.createTempFile(IMAGE_PREFIX, IMAGE_SUFFIX, dir);
    }
}
