/*
 * Static helpers for files, caches, storage volumes and saving images. Cache helpers treat the
 * internal cache and, when external media is mounted or not removable, the external cache as one
 * unit: getCacheSize measures what clearCache deletes. getCacheSizeText formats that total with
 * formatSizeScaled. saveBitmapToDownloads goes through Glide to get a file, copies it with
 * copyFile, then registers the copy with insertImageToGallery. Both save methods report the result
 * through a toast and a ValueCallback.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.base.ValueCallback;
import app.util.storage.AppDirectories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件与缓存工具
 */
public final class FileUtils {

    private FileUtils() {
        throw new IllegalStateException();
    }
    // 把已下载的图片插入到图库
    public static void insertImageToGallery(Context mContext, File file, String filePath, String fileName) throws FileNotFoundException {
        // Registers an already written file with the media store so it shows in the gallery. The
        // name, path, size and modified time come from the file; the time is in seconds.
        ContentResolver contentResolver = mContext.getContentResolver();
        // Capacity 5 matches the five columns put below. MIME type is always recorded as
        // image/png, whatever the file holds.
        ContentValues contentValues = new ContentValues(5);
        //名字
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        //路径
        contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        //时间
        contentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        //大小
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        //格式
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");

        // The insert can return null. In that case the method falls back to
        // MediaStore.insertImage, which takes the path and fileName passed in.
        Uri insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        MediaScannerConnection.scanFile(mContext, new String[]{filePath}, null, null);

        if (insertedUri == null) {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, fileName, null);
        }

        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }
    /**
     * 清除缓存
     */
    public static void clearCache(@Nullable Context context) {
        // A null context is a no-op. The cache directories themselves remain, because
        // deleteRecursive only removes their contents.
        if (context == null) return;
        // 内部缓存
        deleteRecursive(context.getCacheDir());

        // 外部缓存
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // This uses the same condition as getCacheSize, so a cleared cache measures zero
            // afterwards.
            deleteRecursive(context.getExternalCacheDir());
        }
    }
    /**
     * 复制文件
     *
     * @param source 输入文件
     * @param target 输出文件
     */
    public static boolean copyFile(File source, File target) {
        // Copies in 1024-byte chunks and overwrites target, since FileOutputStream truncates it.
        // Any exception, such as a missing source, gives false. An error while closing is only
        // printed and does not change the result already returned.
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建文件夹
     */
    public static boolean makeDirs(@Nullable File file) {
        if (file == null) return false;

        // An existing path counts as success only if it is a directory; an existing regular file
        // gives false.
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }


    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param file 要删除的文件夹的所在位置
     */
    public static boolean deleteRecursive(@Nullable File file) {
        // Regular files are deleted. Directories are emptied recursively but not deleted, and then
        // return true. The first child that fails stops the walk and returns false, leaving the
        // remaining entries in place. Null or missing input gives false.
        if (!fileExists(file)) return false;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (!deleteRecursive(f)) return false;
            }
            return true;
        }
        return file.delete();
    }

    /**
     * 文件是否存在
     *
     * @param file 文件
     * @return true:存在；否则false
     */
    public static boolean fileExists(@Nullable File file) {
        return file != null && file.exists();
    }

    /**
     * 是否是存在的文件路径
     *
     * @param path 文件路径
     * @return true:存在；否则false
     */
    public static boolean isExistingPath(@Nullable String path) {
        // Null and empty paths are rejected by StringUtils2 before any File is built.
        return !StringUtils2.isEmptyString(path) && fileExists(new File(path));
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return
     */
    public static String formatSize(double size) {
        // One decimal place, for example 1536 bytes becomes "1.5KB".
        return formatSizeScaled(size, 1);
    }

    /**
     * 格式化输出文件大小
     *
     * @param size       文件大小
     * @param fractional 保留几位小数
     * @return
     */
    public static String formatSizeScaled(double size, int fractional) {
        // Divides by 1024 at each step and stops at the first unit whose value reaches 1. For
        // example, 5242880 bytes with 2 decimals gives 5120 KB and then 5 MB, so the result is
        // "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including zero and negative sizes, gives "0K"; note the
            // suffix here is "K", not "KB".
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the shortest decimal form of the double, so
            // 1.45 is rounded as 1.45 rather than its binary approximation.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(fractional, RoundingMode.HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(fractional, RoundingMode.HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(fractional, RoundingMode.HALF_UP).toPlainString() + "GB";
        }

        // The TB branch builds the BigDecimal straight from the double, so HALF_UP works on the
        // exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(fractional, RoundingMode.HALF_UP).toPlainString() + "TB";
    }


    /**
     * 获取缓存内容大小
     *
     * @return
     */
    private static long getCacheSize(@Nullable Context context) {
        // Missing cache directories add 0 through getFileSize; a null context gives 0.
        if (context == null) return 0;
        // 内部缓存
        long size = getFileSize(context.getCacheDir());
        // 外部缓存
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            size += getFileSize(context.getExternalCacheDir());
        }
        return size;
    }

    /**
     * 获取缓存大小文本
     *
     * @return 文件大小
     */
    public static String getCacheSizeText(@Nullable Context context) {
        // A null context gives null, while a cache under 1024 bytes gives an empty string, so
        // callers see "" instead of "0K".
        if (context == null) return null;

        long size = getCacheSize(context);
        if (size < 1024) {
            return "";
        }

        // Two decimals, for example 3145728 bytes gives "3.00MB".
        return formatSizeScaled(size, 2);
    }

    /**
     * 获取缓存路径
     */
    public static String getCacheDirPath() {
        // Needs AppContextHolder.init to have run. The external cache is preferred under the same
        // mounted-or-not-removable condition as the other cache helpers.
        String cacheDirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDirPath = AppContextHolder.getApplication().getExternalCacheDir().getPath();
        } else {
            cacheDirPath = AppContextHolder.getApplication().getCacheDir().getPath();
        }
        return cacheDirPath;
    }

    /**
     * 获取可用空间
     */
    public static String getAvailableSpace() {
        // Measures the primary external storage root; the free byte count is the long product of
        // available blocks and block size.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * 获取文件的大小
     *
     * @param file 文件
     * @return 文件的大小(Byte)
     */
    public static long getFileSize(@Nullable File file) {
        // Sums file lengths recursively; directories add only their contents. Null or missing
        // input gives 0.
        if (!fileExists(file)) {
            return 0;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                size += getFileSize(f);
            }
        } else {
            size += file.length();
        }
        return size;
    }


    /**
     * 获取可用存储路径，获取removable为true就是扩展的sd卡，获取removable为false就是手机的存储
     *
     * @param removable 指示获取哪个存储路径
     * @return 存储路径
     */
    public static String getVolumePath(@Nullable Context context, boolean removable) {
        // Reaches getVolumeList, getPath and isRemovable through reflection and returns the path
        // of the first volume whose removable flag equals the argument. A null context, no
        // matching volume or any reflection error gives null.
        if (context == null) return null;

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean remove = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable == remove) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 外部储存是否可用，手机插着sd卡即被认为是存在的，不论sd里面是否有可用空间
     *
     * @return
     */
    public static boolean hasExternalStorage(@Nullable Context context) {
        // Depends on the first removable volume path. An empty or null path means no card.
        String sDStateString = getVolumePath(context, true);
        if (StringUtils2.isEmptyString(sDStateString)) return false;
        File SDFile = new File(sDStateString);
        // The path must exist and File.length must report a non-zero size for it.
        return SDFile.exists() && 0 != SDFile.length();
    }

    /**
     * Glide downloadOnly turns the bitmap into a cached file and delivers it asynchronously. The
     * callback fires once: false if loading fails, otherwise after copying the file to
     * download/pictures under the app directory and registering it in the gallery.
     */
    public static void saveBitmapToDownloads(Context context, Bitmap source, ValueCallback<Boolean> mValueCallback) {
        //媒体库更新图片的方法
        com.bumptech.glide.Glide.with(context).downloadOnly().load(source).into(new SimpleTarget<File>(){
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                mValueCallback.onResult(false);
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                try {
                    // The base comes from AppDirectories.getAppDirectory; for example the copy
                    // ends up at <app dir>/download/pictures/<millis>.png.
                    String path = AppDirectories.getAppDirectory(context).getAbsolutePath() + File.separator + "download";
                    File appDir = new File(path, "pictures");
                    if (!appDir.exists()) {
                        // The mkdirs result is not checked; a directory that could not be made
                        // shows up as a failed copy.
                        appDir.mkdirs();
                    }
                    //图库中显示的图片的名称
                    String fileName = System.currentTimeMillis() + ".png";
                    //最终图片的路径
                    File file = new File(appDir, fileName);
                    // Only a successful copy is registered in the gallery and reported as true.
                    if (FileUtils.copyFile(resource, file)) {
                        // 其次把文件插入到系统图库
                        FileUtils.insertImageToGallery(context, file, file.getAbsolutePath(), fileName);

                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                        mValueCallback.onResult(true);
                    } else {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        mValueCallback.onResult(false);
                    }
                } catch (Exception e) {
                    // Any exception, including FileNotFoundException from insertImageToGallery
                    // after a successful copy, is logged and reported as false.
                    LogUtils.error(e.toString());
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    mValueCallback.onResult(false);
                }
            }
        });

    }
    /**
     * Writes the bitmap as a quality-100 JPEG to the external storage root, named by a
     * second-resolution timestamp. Two saves within the same second produce the same name. The
     * file is not registered with the media store. Success means no exception was thrown; the
     * compress return value is not checked.
     */
    public static void saveBitmapToExternal(Context context, Bitmap bitmap,ValueCallback<Boolean> mValueCallback) {
        String fileName;
        //获取手机sd卡的根目录绝对路径
        String path = Environment.getExternalStorageDirectory().toString();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = format.format(date);
        //new一个文件,(path)输出到哪里,fileName具体文件名
        File file = new File(path, fileName + ".JPEG");
        try {
            //文件输出流
            FileOutputStream outputStream = new FileOutputStream(file);
            //利用compress方法完成图片的保存
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
            mValueCallback.onResult(true);
        } catch (Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            mValueCallback.onResult(false);
        }
    }
}
