/*
 * Share callback that shows a success toast when sharing completes; start, error and cancel events
 * are ignored and produce no message.
 */
package app.heart.room;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ui.toast.ToastManager;

public class ShareResultListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastManager.getInstance().show("分享成功！");
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }
}
