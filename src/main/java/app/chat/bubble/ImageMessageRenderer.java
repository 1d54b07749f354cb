/*
 * Shows an image message as a rounded, center-cropped thumbnail clamped between 60dp and 136dp per
 * side, and opens an album preview of every image item in the adapter. bindView first uses the
 * image element's local path if that file exists. Failing that, when the view type equals the
 * send-success status, it uses the list entry of type 0, downloading it to a path under external
 * storage if it is not already there. Otherwise it shows a grey square. onRecycle collects all
 * ImageMessageRenderer items into a MediaListBean and uses message ids stored as urls to find this
 * item's start index.
 */
package app.chat.bubble;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.meditation.view.crop.CropFrameLayout;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.event.model.MediaListBean;
import app.image.loader.ImageLoaderFacade;
import app.util.BitmapUtils;
import app.density.DensityUtils;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMessageRenderer extends BubbleItem {
    /**
     * Converted from dp once at class load. It is the box limit for the longer side of a scaled
     * image.
     */
    private static final int maxImageSize = DensityUtils.dp2px(136);
    /**
     * computeScaledSize raises either dimension to at least this value, even if that changes the
     * aspect ratio.
     */
    private static final int minImageSize = DensityUtils.dp2px(60);

    public ImageMessageRenderer(V2TIMMessage message) {
        super(message);
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {
        // The data list is raw, and the instanceof check skips non-image items such as text or
        // order bubbles.
        List items = holder.getAdapter().getData();
        MediaListBean bean = new MediaListBean();
        List<MediaListBean.MediaItemFile> mediaItemFiles = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof ImageMessageRenderer) {
                ImageMessageRenderer item = (ImageMessageRenderer) o;
                // The message id is stored as the media url so that this item's position can be
                // found after the list is built.
                String msgId = ((V2TIMMessage) item.getMessage()).getMsgID();

                MediaListBean.MediaItemFile mediaItemFile = new MediaListBean.MediaItemFile();

                V2TIMImageElem v2TIMImageElem = ((V2TIMMessage) item.getMessage()).getImageElem();
                // A local file is preferred when it exists on disk; otherwise the downloaded copy
                // is used.
                if (!EmptyUtils.isNullOrEmpty(v2TIMImageElem.getPath()) && new File(v2TIMImageElem.getPath()).exists()) {
                    mediaItemFile.setFile(new File(v2TIMImageElem.getPath()));
                    mediaItemFile.setUrl(msgId);
                } else if (item.getViewType() == 2) {
                    for (final V2TIMImageElem.V2TIMImage image : v2TIMImageElem.getImageList()) {
                        if (image.getType() == 0) {
                            // This is the same path bindView downloads into, so the preview points
                            // at that cached file.
                            String snapshot_path = Environment.getExternalStorageDirectory().getPath() + "/myUserID" + image.getUUID();
                            File snapshot = new File(snapshot_path);
                            mediaItemFile.setFile(new File(snapshot.getAbsolutePath()));
                            mediaItemFile.setUrl(msgId);
                            break;
                        }
                    }
                }

                // The entry is added even when neither branch set a file or url, which keeps list
                // positions aligned with image items in adapter order.
                mediaItemFiles.add(mediaItemFile);
            }
        }
        bean.setItems(mediaItemFiles);

        String msgId = getMessage().getMsgID();
        // The first entry whose url equals this message id becomes the start index. If none
        // matches, setType is never called.
        for (int i = 0; i < mediaItemFiles.size(); i++) {
            if (mediaItemFiles.get(i).getUrl() != null && mediaItemFiles.get(i).getUrl().equals(msgId)) {
                bean.setType(i);
                break;
            }
        }

        // The preview is started only when the context resolves to an Activity.
        Activity activity = ViewUtils.findActivity(holder.getContext());
        if (activity != null) {
            PhotoAlbumPreviewActivity.start(activity, bean, true);
        }
    }

    /**
     * When either side exceeds its maximum, the longer side is set to its maximum and the other
     * scales by the original ratio; then each side is raised to its minimum. For example, 1000x500
     * becomes 136x68 (dp), and 2000x200 becomes 136x13 and then 136x60. A 40x30 image is left
     * unscaled and becomes 60x60. The divisor is always the larger side, which exceeds a positive
     * maximum, so it is never zero.
     */
    private static int[] computeScaledSize(int originalWidth, int originalHeight, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        int width;
        int height;

        if (originalWidth > maxWidth || originalHeight > maxHeight) {
            if (originalWidth > originalHeight) {
                float heightToWidth = originalHeight * 1.0f / originalWidth;
                width = maxWidth;
                height = (int) (heightToWidth * width);
            } else {
                float widthToHeight = originalWidth * 1.0f / originalHeight;
                height = maxHeight;
                width = (int) (widthToHeight * height);
            }
        } else {
            width = originalWidth;
            height = originalHeight;
        }

        return new int[]{Math.max(width, minWidth), Math.max(height, minHeight)};
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The crop layout clips the image view to the default corner radius.
        CropFrameLayout imageLayout = new CropFrameLayout(holder.getContext());
        imageLayout.getCropLayoutHelper().setRadius(DensityUtils.defaultRadius).invalidateHost();
        AppCompatImageView imageView = new AppCompatImageView(holder.getContext());
        // CENTER_CROP fills the box when the minimum clamp has changed the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLayout.addView(imageView);

        V2TIMImageElem imageElem = getMessage().getImageElem();
        if (!EmptyUtils.isNullOrEmpty(imageElem.getPath()) && new File(imageElem.getPath()).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions into outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageElem.getPath(), options);

            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            // 计算缩放后的尺寸
            int[] scaledSize = computeScaledSize(
                originalWidth,
                originalHeight,
                maxImageSize,
                maxImageSize,
                minImageSize,
                minImageSize
            );

            imageParams.width = scaledSize[0];
            imageParams.height = scaledSize[1];

            // The size is set even when loading is paused, so the bubble keeps its final
            // dimensions while the picture is deferred.
            if (!holder.getAdapter().isLoadingPaused() && holder.getContext() != null) {
                ImageLoaderFacade.withContext(holder.getContext())
                    .load(imageElem.getPath())
                    .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                    .into(imageView);
            }
        } else if (getViewType() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            // Remote case: the dimensions come from the server image metadata, and only the first
            // entry of type 0 is used.
            for (final V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
                if (image.getType() == 0) {
                    // 计算缩放后的尺寸
                    int width = image.getWidth();
                    int height = image.getHeight();
                    int[] scaledSize = computeScaledSize(
                        width,
                        height,
                        maxImageSize,
                        maxImageSize,
                        minImageSize,
                        minImageSize
                    );

                    imageParams.width = scaledSize[0];
                    imageParams.height = scaledSize[1];

                    // The cache path is the external storage root plus a fixed prefix plus the
                    // image UUID, which onRecycle rebuilds identically.
                    String snapshot_path = Environment.getExternalStorageDirectory().getPath() + "/myUserID" + image.getUUID();
                    final File snapshot = new File(snapshot_path);
                    // The download runs only when no cached file exists. The callback captures
                    // this bind's holder and imageView.
                    if (!snapshot.exists()) {
                        V2TIMDownloadCallback callback = new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                                LogUtils.e("downloadImage --onProgress-->" + v2ProgressInfo.getCurrentSize() + "/" + v2ProgressInfo.getTotalSize());
                            }

                            @Override
                            public void onSuccess() {
                                try {
                                    // The pause and context checks are repeated when the download
                                    // finishes, and any exception from loading is caught and
                                    // printed.
                                    if (!holder.getAdapter().isLoadingPaused() && holder.getContext() != null) {
                                        ImageLoaderFacade.withContext(holder.getContext())
                                            .load(snapshot.getAbsolutePath())
                                            .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                                            .into(imageView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("downloadImage --error-->" + code + "---->" + desc);
                            }
                        };
                        image.downloadImage(snapshot_path, callback);
                    } else {
                        if (!holder.getAdapter().isLoadingPaused() && holder.getContext() != null) {
                            ImageLoaderFacade.withContext(holder.getContext())
                                .load(snapshot.getAbsolutePath())
                                .placeholder(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)))
                                .into(imageView);
                        }
                    }

                    // Stops after the first type-0 image, so other list entries are never used.
                    break;
                }
            }
        } else {
            // With no local file and another status, the bubble shows a grey bitmap of the full
            // 136dp square.
            imageParams.width = maxImageSize;
            imageParams.height = maxImageSize;
            imageView.setImageBitmap(BitmapUtils.drawableToSizedBitmap(new ColorDrawable(ContextCompat.getColor(holder.getContext(), R.color.dark_eaeaea)), imageParams.width, imageParams.height));
        }

        // Image bubbles use setNullStyle and attach the crop layout with the computed params.
        if (isSelf()) {
            hideSelfSoundLength(holder);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).setNullStyle();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).addView(imageLayout, imageParams);
        } else {
            hideElseSoundInfo(holder);
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).setNullStyle();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).addView(imageLayout, imageParams);
        }
    }
}
