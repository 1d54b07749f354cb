/*
 * Uploads a log file to a COS bucket using temporary credentials from the caller's credential
 * bean, and reports the outcome through a single UploadCallback. Set the callback before calling
 * uploadLog. Each upload builds its own service and transfer manager. A completed upload passes
 * the object's access URL to onUploaded. Cancelled, failed and unknown transfer states each send a
 * Chinese message to onError. The result-listener failure path only logs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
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

import java.util.UUID;

/*
 * 腾讯云COS-storage
 * 用于日志上传
 */
public class LogUploader {

    private static final String BUCKET = "image-APPID";
    private static final String REGION = "ap-shanghai";

    private UploadCallback callback;

    /**
     * A static accessor that the anonymous listeners use to read the current callback of their
     * enclosing uploader.
     */
    public static UploadCallback getCallback(LogUploader uploader) {
        return uploader.callback;
    }

    /*
     * @param callback - 回调
     */
    public void setCallback(UploadCallback callback) {
        // Set-once: after a callback is stored, later calls are ignored, so switching callbacks
        // needs a new LogUploader.
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public void uploadLog(Context context, String logPath, QCloudCredentialBean qCloudCredentialBean) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(REGION)//设置地区
                .isHttps(true)  // 使用 https 请求
                .setDebuggable(true)
                .builder();
        // Credentials are handed to CosCredentialProvider as given; the caller supplies them for
        // each upload.
        CosCredentialProvider credentialProvider =new CosCredentialProvider(qCloudCredentialBean);

        CosXmlSimpleService service = new CosXmlSimpleService(context, serviceConfig, credentialProvider);
        // 初始化转移管理类
        TransferConfig transferConfig =new TransferConfig.Builder().build();

        TransferManager transferManager = new TransferManager(service, transferConfig);

        // A random UUID without dashes is 32 hex characters. The object key joins the fixed
        // prefix, the current user id and this id, so repeated uploads from one user do not
        // collide.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        COSXMLTask cosxmlUploadTask = transferManager.upload(BUCKET,  "agora_"+App.userInfo.getId() + "_"+requestId+".log", logPath, null);
        // 设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(long complete, long target) {
                // Progress is logged as an integer percent, for example 512 of 2048 bytes gives
                // "progress = 25%".
                LogUtils.error("cosxmlUploadTask-->进度展示:" + String.format("progress = %d%%", (int) (complete * 1.0f / target * 100.0f)));
            }
        });
        // 设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                LogUtils.error("cosxmlUploadTask-->Success: " + cosXmlResult.accessUrl);
                // The access URL returned by the service is what onUploaded receives.
                getCallback(LogUploader.this).onUploaded(cosXmlResult.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {

                // Failure here is only logged; the callback hears about it through the FAILED
                // state in the state listener.
                LogUtils.error("cosxmlUploadTask-->Failed: " +
                        (clientException == null ? serviceException.getMessage()
                                : clientException.toString()));

            }
        });
        // 设置状态变更回调
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // Canceled, failed and unknown states each map to one onError message; other
                // states are ignored.
                if (state.name().equals(TransferState.CANCELED.toString())) {
                    // 取消上传
                    if (getCallback(LogUploader.this) != null) {
                        getCallback(LogUploader.this).onError("已取消上传！");

                    }
                } else if (state.name().equals(TransferState.FAILED.toString())) {
                    // 上传失败
                    if (getCallback(LogUploader.this) != null) {
                        getCallback(LogUploader.this).onError("上传失败！");

                    }
                } else if (state.name().equals(TransferState.UNKNOWN.toString())) {
                    // 上传结果未知
                    if (getCallback(LogUploader.this) != null) {
                        getCallback(LogUploader.this).onError("未知错误！");
                    }
                }
            }
        });
    }

    /**
     * onError receives a user-facing message string, and onUploaded receives the uploaded object's
     * access URL.
     */
    public interface UploadCallback {
        void onError(String errorHint);

        void onUploaded(String path);
    }
}
