/*
 * Implements Selector by forwarding each call unchanged to a headless ImagePickerFragment that is
 * found, or else added, under its own tag in the activity's fragment manager. Because its tag
 * differs from DefaultSelector's, both selectors can work on one activity with separate fragments
 * and callback maps; CameraPermissionSelector uses this one as its delegate.
 */
package app.picker.source;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class OpenSelector implements Selector{

    private ImagePickerFragment fragment;

    private static final String TAG = "OpenSelectorImpl";

    public OpenSelector(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null) {
            this.fragment = new ImagePickerFragment();
            // commitNow attaches the fragment synchronously so it can start activities at once; it
            // has to run before the activity saves its state.
            fm.beginTransaction()
                    .add(this.fragment, TAG)
                    .commitNow();
        } else {
            this.fragment = (ImagePickerFragment) fragment;
        }
    }

    @Override
    public void takePhoto(int requestCode,boolean needCrop,  @NonNull FileCallback callback) {
        fragment.takePhoto(requestCode,needCrop,callback);
    }

    @Override
    public void pickImage(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        fragment.pickImage(requestCode,needCrop, callback);
    }

    @Override
    public void pickImages(int requestCode, int count, @NonNull FilesCallback callback) {
        fragment.pickImages(requestCode,count, callback);
    }

}
