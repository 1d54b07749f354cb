/*
 * Gives callers one entry point per activity: it finds or adds a tag-identified PermissionFragment
 * and forwards both request methods to it, plus a static check that needs no fragment.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class PermissionRequester {

    private static final String TAG = "PermissionManager";

    private PermissionFragment fragment;

    private PermissionRequester(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one fragment, and one pendingSubjects map, per
        // activity across repeated with calls.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            this.fragment = new PermissionFragment();
            // commitNow attaches the fragment synchronously, so getActivity() is available for a
            // request made right after with().
            fragmentManager.beginTransaction().add(this.fragment, TAG).commitNow();
        } else {
            this.fragment = (PermissionFragment) fragment;
        }
    }

    public static PermissionRequester with(@NonNull FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public Single<Boolean> requestAll(@NonNull String... permissions) {
        return this.fragment.requestAll(permissions);
    }

    public Observable<Permission> requestEach(@NonNull String... permissions) {
        return this.fragment.requestEach(permissions);
    }

    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
