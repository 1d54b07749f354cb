/*
 * Stand-in for Tencent COS's upload task: copies the file into the storage service's folder (see
 * CosXmlSimpleService) on a worker thread, reporting its states, progress and outcome to the
 * listeners set on it. Like the vendor's task it starts right after it is made; the work begins once
 * the main looper runs, so listeners set in the same step hear everything.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSXMLTask {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLTask(CosXmlSimpleService service, CosXmlRequest request) {
        this.service = service;
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> WORKER.execute(this::upload));
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    private void state(TransferState state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    private void upload() {
        // The state listener only ever hears WAITING, IN_PROGRESS and then COMPLETED or FAILED.
        // Unlike the vendor's task, this one offers no pause, resume or cancel, so CANCELED is
        // never reported.
        state(TransferState.WAITING);
        if (!service.hasValidCredentials()) {
            state(TransferState.FAILED);
            if (resultListener != null) resultListener.onFail(request, null, new CosXmlServiceException("InvalidAccessKeyId: the credentials are missing or expired"));
            return;
        }
        File source = request.srcPath == null ? null : new File(request.srcPath);
        if (source == null || !source.isFile()) {
            state(TransferState.FAILED);
            if (resultListener != null) resultListener.onFail(request, new CosXmlClientException("file not found: " + request.srcPath), null);
            return;
        }
        state(TransferState.IN_PROGRESS);
        try {
            File target = CosXmlSimpleService.objectFile(request.bucket, request.cosPath);
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            long total = source.length();
            long sent = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progressListener != null) progressListener.onProgress(sent, total);
                }
            }
            if (total == 0 && progressListener != null) progressListener.onProgress(0, 0);
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = CosXmlSimpleService.accessUrl(request.bucket, request.cosPath);
            state(TransferState.COMPLETED);
            if (resultListener != null) resultListener.onSuccess(request, result);
        } catch (IOException e) {
            state(TransferState.FAILED);
            if (resultListener != null) resultListener.onFail(request, new CosXmlClientException(e.toString()), null);
        }
    }
}
