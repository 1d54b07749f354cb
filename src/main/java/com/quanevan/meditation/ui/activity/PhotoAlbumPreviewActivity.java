/*
 * Shows a swipeable full-screen preview of a list of images and can save the current one to the
 * device gallery. start posts the MediaListBean as a sticky event and opens the activity. When
 * that event arrives, the pager is filled and moved to the index stored in the bean's type, and
 * two page listeners keep currentPosition and the "n/total" counter in step. The save button,
 * shown only when the caller asks for it, downloads the current item through Glide, copies the
 * file into a download/pictures folder under the AppDirectories base directory with a timestamp
 * name, and registers it with the gallery, then toasts success or failure.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.CatchViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.MediaListBean;
import app.mvp.adapter.PhotoPagerAdapter;
import app.util.FileUtils;
import app.util.StatusBarUtils2;
import app.util.storage.AppDirectories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NonConstantResourceId")
public class PhotoAlbumPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    public CatchViewPager viewpager;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    /**
     * Index of the page that the save button acts on; it is set from the bean's type when data
     * arrives and from this class's onPageSelected afterwards.
     */
    private int currentPosition;
    /**
     * Null until the sticky preview event has been received; onClicked passes it straight to
     * downloadPreviewImage.
     */
    private MediaListBean previewData;

    /**
     * Static accessor that the anonymous page listener uses to read the bean stored when the event
     * was handled.
     */
    public static MediaListBean getPreviewData(PhotoAlbumPreviewActivity act) {
        return act.previewData;
    }

    /**
     * 保存图片到系统图库
     *
     * @param context       上下文
     * @param sourceFile    图片文件
     * @param filePath      图片文件路径
     * @param displayName   图片名称
     * @throws FileNotFoundException
     */
    public static void saveImageToGallery(Context context, File sourceFile, String filePath, String displayName) throws FileNotFoundException {// 把文件插入到系统图库
        // The same gallery insert as any other downloaded image: the record is tagged image/png,
        // matching the .png name given in downloadPreviewImage.
        FileUtils.insertImageToGallery(context, sourceFile, filePath, displayName);
    }

    //复制文件
    public static boolean copyFile(File sourceFile, File targetFile) {
        // Copies byte for byte with a 1024-byte buffer: for a 2500-byte file the reads return
        // 1024, 1024 and 452, then -1 ends the loop. An existing target is overwritten. Any
        // exception, including a missing source, is printed and turned into false, and the streams
        // are closed in finally whichever path is taken.
        FileInputStream inBuff = null;
        FileOutputStream outBuff = null;
        try {
            // 新建文件输入流
            inBuff = new FileInputStream(sourceFile);
            // 新建文件输出流
            outBuff = new FileOutputStream(targetFile);
            // 缓冲数组
            byte[] b = new byte[1024];
            int len;
            // 写入文件
            while ((len = inBuff.read(b)) > 0) {
                outBuff.write(b, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inBuff != null) {
                    inBuff.close();
                }
                if (outBuff != null) {
                    outBuff.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadPreviewImage(MediaListBean data) {
        // Items that have a name load from it; otherwise the item's file is used. currentPosition
        // must be a valid index; it is set to the starting page, then changes through onPageSelected.
        if (data.getItems().get(currentPosition).getName() != null) {
            // downloadOnly resolves the source to a file in Glide's cache and hands it to this
            // target. That cache file is copied rather than inserted directly, so the gallery
            // entry points at a file under the app's own directory.
            Glide.with(this).downloadOnly().load(data.getItems().get(currentPosition).getName()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    try {
                        //指定目录
                        String downloadFilePath = AppDirectories.getBaseDir(PhotoAlbumPreviewActivity.this).getAbsolutePath() + File.separator + "download";
                        File destinationDir = new File(downloadFilePath, "pictures");
                        if (!destinationDir.exists()) {
                            destinationDir.mkdirs();
                        }
                        //真实名称
                        String realFileName = System.currentTimeMillis() + ".png";
                        File destinationFile = new File(destinationDir, realFileName);
                        boolean copy = copyFile(resource, destinationFile);
                        if (copy) {
                            //插入系统图库
                            saveImageToGallery(PhotoAlbumPreviewActivity.this, destinationFile, destinationFile.getAbsolutePath(), realFileName);
                            Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Same steps as the branch above, except that it loads from the item's file.
            Glide.with(this).downloadOnly().load(data.getItems().get(currentPosition).getFile()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    try {
                        //指定目录
                        String downloadFilePath = AppDirectories.getBaseDir(PhotoAlbumPreviewActivity.this).getAbsolutePath() + File.separator + "download";
                        File destinationDir = new File(downloadFilePath, "pictures");
                        if (!destinationDir.exists()) {
                            destinationDir.mkdirs();
                        }
                        //真实名称
                        String realFileName = System.currentTimeMillis() + ".png";
                        File destinationFile = new File(destinationDir, realFileName);
                        boolean copy = copyFile(resource, destinationFile);
                        if (copy) {
                            //插入系统图库
                            saveImageToGallery(PhotoAlbumPreviewActivity.this, destinationFile, destinationFile.getAbsolutePath(), realFileName);
                            Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * The data is posted as a sticky event before the activity starts, so it is still available
     * when the new screen subscribes; isSave travels as an intent extra.
     */
    public static void start(Activity activity, MediaListBean data, boolean isSave) {
        EventBusHelper.postStickyEvent("photo_album_preview", data);
        activity.startActivity(new Intent(activity, PhotoAlbumPreviewActivity.class).putExtra("IS_SAVE", isSave));
        activity.overridePendingTransition(R.anim.in_alpha, R.anim.keep_activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_album_preview;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing extra counts as false, so the save button is hidden unless start was called
        // with true.
        boolean isSave = getIntent().getBooleanExtra("IS_SAVE", false);
        tvSave.setVisibility(isSave ? View.VISIBLE : View.GONE);
        StatusBarUtils2.setColor(this, Color.TRANSPARENT);
    }

    @Override
    public void finish() {
        // Goes through finishImmediately instead of the inherited finish, then replaces the exit
        // animation with a fade-out that mirrors the fade-in chosen in start.
        finishImmediately();
        overridePendingTransition(R.anim.keep_activity, R.anim.out_alpha);
    }

    @OnClick(R.id.tv_save)
    public void onClicked() {
        downloadPreviewImage(previewData);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Events with other tags, or with this tag but a body that is not a MediaListBean, are
        // ignored, which leaves the pager empty.
        if (event.tag.equals("photo_album_preview")) {
            if (event.body instanceof MediaListBean) {
                previewData = (MediaListBean) event.body;
                PhotoPagerAdapter adapter = new PhotoPagerAdapter(previewData.getItems());
                adapter.setOnCloseListener(new PhotoPagerAdapter.PhotoPagerCloseListener() {
                    @Override
                    public void onClose() {
                        finish();
                    }
                });
                viewpager.setAdapter(adapter);
                // setCurrentItem runs before either listener is registered, so no onPageSelected
                // fires for the first page; that is why currentPosition and the counter are set by
                // hand here and below.
                viewpager.setCurrentItem(previewData.getType());
                currentPosition = previewData.getType();
                // Keeps up to five pages on each side of the current one alive.
                viewpager.setOffscreenPageLimit(5);
                // Both listeners stay registered: this one, set through the single-listener
                // setter, updates currentPosition, and the added one only rewrites the counter.
                viewpager.setOnPageChangeListener(this);
                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Shows a one-based position; with 5 items, selecting index 2 displays
                        // 3/5.
                        tvNumber.setText((i + 1) + "/" + getPreviewData(PhotoAlbumPreviewActivity.this).getItems().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // Sets the initial counter from the starting index; for example, a type of 0 with
                // 4 items shows 1/4.
                tvNumber.setText((previewData.getType() + 1) + "/" + previewData.getItems().size());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
