/*
 * Shares a web link or a bitmap to WeChat, WeChat Moments, QQ or Weibo through the Umeng share
 * SDK, and reports each successful share to the backend. Each share method stores the content
 * category in the static shareType field, checks that the target app is installed, picks the
 * SHARE_MEDIA platform from an int code from 0 to 3, and starts the ShareAction with a
 * ShareListenerWrapper. If the app is missing, it shows a toast and stops. On success, the wrapper
 * calls reportShare, which reads that static field, so the report uses the category from the last
 * share call, whichever share actually finished. The int shareType parameters are platform codes,
 * separate from the enum field of the same name.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {

    /**
     * Category from the most recent share call, read by reportShare; null until the first call.
     */
    private static ShareType shareType;

    private ShareUtils() {
        throw new IllegalStateException();
    }

    public enum ShareType{
        DYNAMIC,
        MENTOR,
        MAGAZINE,
        DISCOVER,
        HELP,
        COURSE,
        LIVE
    }


    /**
     * Code 0 or 1 checks the WeChat package, 2 checks QQ, and any other code checks Weibo. Then
     * every installed package is scanned for an exact name match. A null package list counts as
     * not installed.
     */
    public static boolean isNotInstalled(@NonNull Activity activity, int shareType) {
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        String pkgName = "com.sina.weibo";
        if (shareType == 0 || shareType == 1) {
            //微信
            pkgName = "com.tencent.mm";
        } else if (shareType == 2) {
            //QQ
            pkgName = "com.tencent.mobileqq";
        }
        boolean noInstalled = true;
        if (packageList != null) {
            for (int i = 0; i < packageList.size(); i++) {
                String packName = packageList.get(i).packageName;
                if (packName.equals(pkgName)) {
                    noInstalled = false;
                    break;
                }
            }
        }
        return noInstalled;
    }

    /**
     @param url         链接地址
     @param title       标题
     @param description 描述
     @param shareType   0-微信 1-朋友圈 2-QQ 3-微博
     @param callback    分享回调
     */
    public static void shareWeb(@NonNull Activity activity, String url, String title, String description, int shareType, ShareType type, @Nullable ShareCallback callback) {
        // Set before the install check, so even a share that stops here replaces the category.
        ShareUtils.shareType = type;
        ShareAction shareAction = new ShareAction(activity);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        // The thumbnail is always the app logo resource.
        umWeb.setThumb(new UMImage(activity, R.mipmap.icon_about_logo));
        umWeb.setDescription(description);

        //检查是否安装
        if (isNotInstalled(activity, shareType)) {
            String notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
            // The message follows the same mapping as isNotInstalled: 0 and 1 WeChat, 2 QQ, any
            // other code Weibo.
            switch (shareType) {
                case 0:
                case 1:
                    notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    notInstalledStr = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    notInstalledStr = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().show(notInstalledStr);
            return;
        }

        // Codes 0 to 3 map to WEIXIN, WEIXIN_CIRCLE, QQ and SINA in that order.
        switch (shareType) {
            case 0:
                //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                //QQ
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        // The wrapper handles each SDK event first, then passes it on to the caller's callback.
        shareAction.withMedia(umWeb)
                .setCallback(new ShareListenerWrapper(callback))
                .share();
    }

    /**
     @param url         链接地址
     @param title       标题
     @param description 描述
     @param shareType   0-微信 1-朋友圈 2-QQ 3-微博
     @param callback    分享回调
     */
    public static void shareWebWithThumb(@NonNull Activity activity, String url, String title, String image, String description, int shareType, ShareType type, @Nullable ShareCallback callback) {
        // Same flow as shareWeb, except the thumbnail is built from the image string, not the logo
        // resource.
        ShareUtils.shareType = type;
        ShareAction shareAction = new ShareAction(activity);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, image));
        umWeb.setDescription(description);

        //检查是否安装
        if (isNotInstalled(activity, shareType)) {
            String notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
            switch (shareType) {
                case 0:
                case 1:
                    notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    notInstalledStr = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    notInstalledStr = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().show(notInstalledStr);
            return;
        }

        switch (shareType) {
            case 0:
                //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                //QQ
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        shareAction.withMedia(umWeb)
                .setCallback(new ShareListenerWrapper(callback))
                .share();
    }

    /**
     * Gives the text sent as shareEnum; LIVE and null both give "".
     */
    private static String shareTypeName(ShareType type){
        if(type == ShareType.DYNAMIC){
            return "DYNAMIC";
        }else if(type == ShareType.MENTOR){
            return "MENTOR";
        }else if(type == ShareType.MAGAZINE){
            return "MAGAZINE";
        }else if(type == ShareType.DISCOVER){
            return "DISCOVER";
        }else if(type == ShareType.HELP){
            return "HELP";
        }else if(type == ShareType.COURSE){
            return "COURSE";
        }else {
            return "";
        }
    }

    /**
     @param shareType 0-微信 1-朋友圈 2-QQ 3-微博
     @param callback  分享回调
     */
    public static void shareImage(@NonNull Activity activity, Bitmap bitmap, int shareType, ShareType type, @Nullable ShareCallback callback) {
        ShareUtils.shareType = type;
        ShareAction shareAction = new ShareAction(activity);
        // The same bitmap serves as both the shared image and its thumbnail.
        UMImage image = new UMImage(activity, bitmap);
        image.setThumb(new UMImage(activity, bitmap));

        //检查是否安装
        if (isNotInstalled(activity, shareType)) {
            String notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
            switch (shareType) {
                case 0:
                case 1:
                    notInstalledStr = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    notInstalledStr = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    notInstalledStr = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().show(notInstalledStr);
            return;
        }

        switch (shareType) {
            case 0:
                //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                //QQ
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        shareAction.withMedia(image)
                .setCallback(new ShareListenerWrapper(callback))
                .share();
    }

    public static void reportShare(SHARE_MEDIA media){
        // Nothing is reported for users who are not logged in.
        if (!App.isLoggedIn()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // shareTypeName returns "" for null, so this line cannot throw. When no share has started
        // yet, the method then returns without sending anything.
        params.put("shareEnum", shareTypeName(shareType));
        if(shareType == null){
            return;
        }

        // WeChat and Moments both report toType 1, QQ 2 and Weibo 3; any other platform sends no
        // toType.
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                params.put("toType", 1);
                break;
            case QQ:
                params.put("toType",2);
                break;
            case SINA:
                params.put("toType",3);
                break;
            default:
                break;
        }
        // The response goes to an empty observer, so nothing in this class reads the result.
        ApiServices.getApi().reportShare(
                params,
                App.token,
                App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }

    /**
     * Adapts SDK events: shows a toast on start and on error, reports on success, then forwards
     * each event to the optional callback.
     */
    public static class ShareListenerWrapper implements UMShareListener {
        private final ShareCallback listener;

        public ShareListenerWrapper(ShareCallback callback) {
            this.listener = callback;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastManager.getInstance().show("正在分享，请稍候");
            if (listener != null) {
                listener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            //上报接口
            reportShare(shareMedia);
            if (listener != null) {
                listener.onResult(shareMedia);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastManager.getInstance().show("分享失败");
            if (listener != null) {
                listener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onCancel(share_media);
            }
        }
    }

    /**
     * Empty implementation, so callers override only the events they need.
     */
    public static class ShareCallback implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }
}
