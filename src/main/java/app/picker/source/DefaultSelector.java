/*
 * Implements Selector by forwarding each call unchanged to a headless ImagePickerFragment kept in
 * the activity under a fixed tag. The constructor reuses a fragment already present under that
 * tag, such as a retained one after recreation, and otherwise adds a new one.
 */
package app.picker.source;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class DefaultSelector implements Selector {

    private ImagePickerFragment fragment;

    private static final String TAG = "DefaultSelectorImpl";

    public DefaultSelector(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null) {
            this.fragment = new ImagePickerFragment();
            // commitNow attaches the fragment synchronously, so the first forwarded call can start
            // an activity from it immediately.
            fm.beginTransaction()
                    .add(this.fragment, TAG)
                    .commitNow();
        } else {
            this.fragment = (ImagePickerFragment) fragment;
        }
    }

    @Override
    public void takePhoto(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        fragment.takePhoto(requestCode, needCrop, callback);
    }

    @Override
    public void pickImage(int requestCode, boolean needCrop, @NonNull FileCallback callback) {
        fragment.pickImage(requestCode, needCrop, callback);
    }

    @Override
    public void pickImages(int requestCode, int count, @NonNull FilesCallback callback) {
        fragment.pickImages(requestCode, count, callback);
    }

}
