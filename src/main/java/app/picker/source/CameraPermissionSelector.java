/*
 * Wraps a Selector so that taking a photo first asks for the camera permission, while picking one
 * or several images goes straight to the wrapped selector. The wrapped selector is an OpenSelector
 * built in the constructor, which attaches its headless picker fragment to the activity. takePhoto
 * subscribes to a permission request and forwards to that selector only once the permission is
 * granted. On denial the request is dropped without calling the caller's callback, and a dialog
 * that cannot be dismissed is shown instead.
 */
package app.picker.source;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;

import app.base.ValueCallback;
import app.permission.PermissionRequester;
import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

public final class CameraPermissionSelector implements Selector {

    private final FragmentActivity activity;
    /**
     * Assigned only in the constructor, to an OpenSelector; every Selector call ends up here.
     */
    private Selector delegate;

    /**
     * Private so that instances come from create; building the OpenSelector commits a fragment
     * transaction at once, so this must run while the activity can still commit.
     */
    private CameraPermissionSelector(FragmentActivity activity) {
        this.activity = activity;
        delegate = new OpenSelector(activity);
    }

    @Override
    public void takePhoto(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        requestCameraPermission(activity, new ValueCallback<Void>() {
            @Override
            public void onResult(Void o) {
                // Runs inside the permission subscription, so the camera starts only after a
                // grant, with the request code and crop flag passed on unchanged.
                delegate.takePhoto(requestCode, needCrop, callback);
            }
        });
    }

    @Override
    public void pickImage(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        delegate.pickImage(requestCode, needCrop, callback);
    }

    @Override
    public void pickImages(int requestCode, int count, @NonNull FilesCallback callback) {
        delegate.pickImages(requestCode, count, callback);
    }

    private static void requestCameraPermission(final FragmentActivity activity, final ValueCallback<Void> callback) {
        PermissionRequester.with(activity)
                .requestAll(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        } else {
                            // Denied path: back and outside touches are disabled, so the user has
                            // to choose one of the dialog's two actions.
                            PermissionRequireDialog dialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-冥想睡眠-权限中开启相机权限，以正常使用拍照、视频功能");
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            dialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                                @Override
                                public void onCancel() {
                                    // Only the cancel action opens the app's system settings
                                    // screen; the confirm action does nothing here.
                                    ActivityUtils.openAppSettings();
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    public static CameraPermissionSelector create(@NonNull FragmentActivity activity) {
        return new CameraPermissionSelector(activity);
    }

}
