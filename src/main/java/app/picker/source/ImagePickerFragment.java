/*
 * Runs the camera, the system crop screen and the Matisse gallery picker from a headless fragment
 * and turns their activity results into files for the caller. Each request stores its callback,
 * keyed by request code, in one of five maps chosen by request kind and crop flag, and
 * onActivityResult finds it by checking the maps in a fixed order. Cropped requests pass through
 * onActivityResult twice under the same code: the first result starts the crop, the second
 * delivers the file. The photo and crop output files are single shared fields, so a new camera or
 * crop request replaces the file of one still running.
 */
package app.picker.source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quanevan.meditation.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import app.image.loader.GlideImageLoader;
import app.util.AppContextHolder;
import app.util.EmptyUtils;
import app.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends Fragment implements Selector {

    /**
     * Callback maps keyed by request code, where putting a code again replaces its callback:
     * camera without and with crop, single pick with and without crop, then multi pick.
     */
    private final SparseArrayCompat<FileCallback> takePhotoCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> cropCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> pickCropCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FileCallback> pickCallbacks = new SparseArrayCompat<>(2);
    private final SparseArrayCompat<FilesCallback> pickMultiCallbacks = new SparseArrayCompat<>(2);

    private static final String PHOTO_PREFIX = "IMG_";
    private static final String PHOTO_SUFFIX = ".jpeg";

    /**
     * Camera output file, set by takePhoto and cleared once it is delivered or handed to the crop
     * screen.
     */
    private File photoFile;
    /**
     * Crop output file from startCrop; when it exists on the next result for the same code, that
     * result is taken as the finished crop.
     */
    private File resultFile;

    /**
     * Creates a new empty file such as IMG_<digits>.jpeg in the cache Camera directory;
     * createTempFile throws if the directory could not be made.
     */
    private static File createTempImageFile() throws IOException {
        File sdCardDir = new File(AppContextHolder.getApplication().getCacheDir(), "Camera");
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        return File.createTempFile(PHOTO_PREFIX, PHOTO_SUFFIX, sdCardDir);
    }

    /**
     * 将图片以 JPEG 格式保存到外部存储的 Ask 路径下
     */
    public File saveBitmap(Bitmap bitmap, String bitName) throws IOException {
        String fileName ;
        File file ;
        // No separator is added between the directory and bitName, so bitName "/a.jpeg" gives the
        // path .../Ask/a.jpeg.
        String sdcardPath = Environment.getExternalStorageDirectory() + "/Ask";
        fileName = sdcardPath + bitName ;
        file = new File(sdcardPath);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return file;
    }

    /**
     * Starts the system crop activity on file under the caller's request code and returns the
     * empty JPEG it is told to write to, or null, without starting anything, when that file cannot
     * be created.
     */
    private File startCrop(int requestCode, File file) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(AppContextHolder.getApplication(), "com.quanevan.meditation.fileProvider", file);
            cropIntent.setDataAndType(uriForFile, "image/*");
        } else {
            cropIntent.setDataAndType(Uri.fromFile(file), "image/*");
            cropIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 设置裁剪
        cropIntent.putExtra("crop", "true");
        // 设置是否可以缩放
        cropIntent.putExtra("scale", true);
        // 设置是否在需要时放大
        cropIntent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        if (android.os.Build.MODEL.contains("HUAWEI") || android.os.Build.BRAND.contains("HUAWEI")) {
            cropIntent.putExtra("aspectX", 9998);
            cropIntent.putExtra("aspectY", 9999);
        } else {
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
        }
        // return-data = true 直接获取 false获取URI
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        // 输出截图结果
        File cropFile = null;
        try {
            File fileDir = new File(AppContextHolder.getApplication().getExternalCacheDir(), "Crop");
            if (FileUtils.makeDirs(fileDir)) {
                cropFile = File.createTempFile(PHOTO_PREFIX, PHOTO_SUFFIX, fileDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (cropFile == null) {
            return null;
        }
        // The crop writes its result to this file, which onActivityResult later checks through
        // resultFile.
        cropIntent.putExtra("output", Uri.fromFile(cropFile));
        startActivityForResult(cropIntent, requestCode);
        return cropFile;
    }

    /**
     * Starts the camera writing into a new cache file, registering the callback before the
     * activity starts. When no camera app resolves the intent or the file cannot be made, a toast
     * is shown instead and the callback is never called.
     */
    @Override
    public void takePhoto(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                photoFile = createTempImageFile();
                if (photoFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(AppContextHolder.getApplication(),
                                "com.quanevan.meditation.fileProvider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }
                    // The map chosen here decides the later path: the crop map sends the photo to
                    // startCrop before any delivery.
                    if (needCrop) {
                        cropCallbacks.put(requestCode, callback);
                    } else {
                        takePhotoCallbacks.put(requestCode, callback);
                    }
                    startActivityForResult(takePictureIntent, requestCode);
                } else {
                    Toast.makeText(AppContextHolder.getApplication(), "相册无法保存照片", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(AppContextHolder.getApplication(), "相册无法保存照片", Toast.LENGTH_SHORT).show();
                FileUtils.deleteRecursive(photoFile);
            }
        } else {
            Toast.makeText(AppContextHolder.getApplication(), "您的手机不支持相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the picker for one image with counting, in-picker capture and the original-size option
     * turned off; the callback's map follows needCrop.
     */
    @Override
    public void pickImage(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        Matisse.from(ImagePickerFragment.this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisse)
                .countable(false)
                .capture(false)
                .maxSelectable(1)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .originalEnable(false)
                .forResult(requestCode);
        // Without crop, pickCallbacks entries are never removed after success and stay until a
        // later cancel with the same code.
        if (needCrop) {
            pickCropCallbacks.put(requestCode, callback);
        } else {
            pickCallbacks.put(requestCode, callback);
        }
    }

    @Override
    public void pickImages(int requestCode, int count, @NonNull FilesCallback callback) {
        Matisse.from(ImagePickerFragment.this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisse)
                .countable(true)
                .capture(false)
                .maxSelectable(count)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .originalEnable(false)
                .forResult(requestCode);
        pickMultiCallbacks.put(requestCode, callback);
    }

    /**
     * Looks up the request code in the crop-camera, crop-pick, camera, pick and multi-pick maps in
     * that order, so a code registered in two maps is served by the earlier one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step clears every callback for this code and the crop file, so a crop
        // cancelled at its second step never calls back.
        if (resultCode == Activity.RESULT_CANCELED) {
            takePhotoCallbacks.remove(requestCode);
            cropCallbacks.remove(requestCode);
            pickCropCallbacks.remove(requestCode);
            pickCallbacks.remove(requestCode);
            pickMultiCallbacks.remove(requestCode);
            resultFile = null;
            return;
        }
        FileCallback fc = cropCallbacks.get(requestCode);
        if (fc != null) {
            // Second pass: the crop file exists, so it is delivered and the entry removed. First
            // pass: resultFile is unset, so the photo is sent to the crop screen under the same
            // code and the callback waits for that result.
            if (FileUtils.fileExists(resultFile)) {
                cropCallbacks.remove(requestCode);
                fc.onFileSelected(resultFile);
                resultFile = null;
            } else if (photoFile != null) {
                resultFile = startCrop(requestCode, photoFile);
                photoFile = null;
            }
        } else if ((fc = pickCropCallbacks.get(requestCode)) != null) {
            if (FileUtils.fileExists(resultFile)) {
                pickCropCallbacks.remove(requestCode);
                fc.onFileSelected(resultFile);
                resultFile = null;
            } else {
                // First pass of pick-with-crop: only the first selected path is cropped; with no
                // paths nothing starts and the callback stays registered.
                List<String> oldPaths = Matisse.obtainPathResult(data);
                if (!EmptyUtils.isNullOrEmpty(oldPaths)) {
                    File oldFile = new File(oldPaths.get(0));
                    resultFile = startCrop(requestCode, oldFile);
                }
            }
        } else if ((fc = takePhotoCallbacks.get(requestCode)) != null) {
            // The entry is removed even when photoFile is unset, in which case the callback is not
            // called.
            takePhotoCallbacks.remove(requestCode);
            if (photoFile != null) {
                fc.onFileSelected(photoFile);
                photoFile = null;
            }
        } else if ((fc = pickCallbacks.get(requestCode)) != null) {
            List<String> oldPaths = Matisse.obtainPathResult(data);
            if (!EmptyUtils.isNullOrEmpty(oldPaths)) {
                fc.onFileSelected(new File(oldPaths.get(0)));
            }
        } else {
            FilesCallback callback = pickMultiCallbacks.get(requestCode);
            if (callback != null) {
                // Each returned path becomes a File in the same order before the callback runs.
                List<String> oldPaths = Matisse.obtainPathResult(data);
                pickMultiCallbacks.remove(requestCode);
                List<File> files = new ArrayList<>(oldPaths.size());
                for (String oldPath : oldPaths) {
                    files.add(new File(oldPath));
                }
                callback.onFilesSelected(files);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the fragment keeps the callback maps and file fields across activity
        // recreation while the camera, crop or picker is in front.
        super.onCreate(savedInstanceState);
        // 保持fragment存活
        setRetainInstance(true);
    }
}
