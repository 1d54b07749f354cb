/*
 * Uploads a local image to a COS bucket and announces progress and results as EventBusHelper
 * events instead of callbacks. The shared instance must receive a context and credentials through
 * init before uploadImage runs. On success the uploaded image is downloaded back from its access
 * URL to confirm it can be read. Only then is an UpLoadImageBean posted, on an event chosen by the
 * type argument. Failures and unknown states post a single error event.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.UpLoadImageBean;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import app.event.EventBusHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpLoadImageUtils {

    private static final String TAG ="UpLoadImageUtilsTAG";
    private static final String BUCKET = "image-APPID";
    private static final String REGION = "ap-shanghai";

    /**
     * Set by init and reused by every later upload until init is called again.
     */
    private QCloudCredentialBean credentials;

    @SuppressLint("StaticFieldLeak")
    private static UpLoadImageUtils instance;

    /**
     * Lazily creates one shared instance; state set by init persists across uploads.
     */
    public static UpLoadImageUtils getInstance() {
        if (instance == null) {
            synchronized (UpLoadImageUtils.class) {
                if (instance == null) {
                    instance = new UpLoadImageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Held through the shared instance for the COS service; it is null until init runs.
     */
    private Context context;
    /**
     * 初始化
     */
    public void init(Context context,QCloudCredentialBean credentials) {
        this.context=context;
        this.credentials = credentials;
    }

    /**
     * 上传图片
     */
    public void uploadImage(String filePath,int type) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(REGION)//设置地区
                .isHttps(true)  // 使用 https 请求
                .setDebuggable(true)
                .builder();
        CosCredentialProvider credentialProvider =new CosCredentialProvider(credentials);

        CosXmlSimpleService service = new CosXmlSimpleService(context, serviceConfig, credentialProvider);
        // 初始化转移管理类
        TransferConfig transferConfig =new TransferConfig.Builder().build();

        // The object key is the current time in milliseconds plus ".jpg", so two uploads in the
        // same millisecond would share a key.
        TransferManager transferManager = new TransferManager(service, transferConfig);

        // 构造上传请求
        COSXMLTask cosxmlUploadTask = transferManager.upload(BUCKET,  System.currentTimeMillis()+".jpg", filePath, null);
        // 设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(long complete, long target) {
                // Progress is logged as an integer percent, for example 300 of 1200 bytes gives
                // 25%.
                LogUtils.debug(TAG, "cosxmlUploadTask-->进度展示:" + String.format("progress = %d%%", (int) (complete * 1.0f / target * 100.0f)));
            }
        });
        // 设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // "up_load_img_success" goes out before the read-back check, and is also posted on
                // failure and on the FAILED state. It marks the end of an attempt rather than
                // proof of success.
                EventBusHelper.postEmptyEvent("up_load_img_success");
                LogUtils.debug(TAG, "cosxmlUploadTask-->Success: " + cosXmlResult.accessUrl);
                // Fetches the uploaded image over HTTP synchronously in this callback; an
                // unreadable result is reported as an error instead of a result event.
                Bitmap bitmap=loadBitmap(cosXmlResult.accessUrl);
                if (bitmap==null) {
                    notifyError(UpLoadImageUtils.this, type,"图片路径读取失败,请重新上传!");
                }else {
                    UpLoadImageBean upLoadImageBean= new UpLoadImageBean(type,cosXmlResult.accessUrl,filePath);
                    // Only type 1 and type 110 have result events; any other type gets no success
                    // event even when the upload and read-back worked.
                    if (type==1) {
                        EventBusHelper.postEvent("event_register_upload_head",upLoadImageBean);
                    }else if (type==110) {
                        EventBusHelper.postEvent("event_feed_back_img",upLoadImageBean);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                EventBusHelper.postEmptyEvent("up_load_img_success");
                // Any failure also posts the invalid-access-key event, whatever the actual cause.
                EventBusHelper.postEmptyEvent("up_load_invalid_access_key_id");
                LogUtils.debug(TAG, "cosxmlUploadTask-->Failed: " +
                        (clientException == null ? serviceException.getMessage()
                                : clientException.toString()));
                // The user-facing message has the client exception text, or else the service
                // message, appended.
                notifyError(UpLoadImageUtils.this, type,"上传图片异常,请截图联系客服后尝试重新上传!"
                        +(clientException == null ? serviceException.getMessage()
                        : clientException.toString()));
            }
        });
        // 设置状态变更回调
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                LogUtils.debug(TAG, "-->Task state:" + state.name());
                // IN_PROGRESS posts "up_load_img", COMPLETED and FAILED post
                // "up_load_img_success", and UNKNOWN posts an error. Other states, such as
                // CANCELED, only get logged.
                if (state.name().equals(TransferState.IN_PROGRESS.toString())) {
                    EventBusHelper.postEmptyEvent("up_load_img");
                } else if (state.name().equals(TransferState.COMPLETED.toString())) {
                    EventBusHelper.postEmptyEvent("up_load_img_success");
                } else if (state.name().equals(TransferState.FAILED.toString())) {
                    EventBusHelper.postEmptyEvent("up_load_img_success");
                } else if (state.name().equals(TransferState.UNKNOWN.toString())) {
                    notifyError(UpLoadImageUtils.this, type,"未知错误！");
                }
            }
        });
    }

    /**
     * Static entry point that the anonymous listeners use to reach the private reportError.
     */
    public static void notifyError(UpLoadImageUtils utils, int type, String error) {
        utils.reportError(type, error);
    }

    private void reportError(int type, String error) {
        // The type is not used; every error goes out on one event with just the message.
        EventBusHelper.postEvent("event_register_upload_error",error);
    }

    /**
     * Opens a plain URL connection and decodes the stream. It returns null if an IOException
     * occurs or if the data cannot be decoded as an image.
     */
    private static Bitmap downloadBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imagePath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Blocks on network I/O, so calling it on the main thread is not permitted by Android.
     */
    public static Bitmap loadBitmap(String url) {
        return downloadBitmap(url);
    }

}
