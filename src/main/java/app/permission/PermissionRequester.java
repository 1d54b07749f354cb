package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b.b.h0;
import b.j.d.b_2;
import b.p.b.g_2;

import h.a.b0;
import h.a.k0;

public final class PermissionRequester {

    private static final String TAG = "PermissionManager";

    private PermissionFragment fragment;

    /**
     * When a fragment comes back for TAG it is cast and reused, so repeated with() calls on one
     * activity share it and its pending requests. Only when none comes back is a new
     * PermissionFragment added under TAG.
     */
    private PermissionRequester(FragmentActivity activity) {
        g_2 fragmentManager = activity.V4();
        Fragment fragment = fragmentManager.g(TAG);
        if (fragment == null) {
            this.fragment = new PermissionFragment();
            fragmentManager.b().h(this.fragment, TAG).p();
        } else {
            this.fragment = (PermissionFragment) fragment;
        }
    }

    public static PermissionRequester with(@h0 FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public k0<Boolean> requestAll(@h0 String... permissions) {
        return this.fragment.requestAll(permissions);
    }

    public b0<Permission> requestEach(@h0 String... permissions) {
        return this.fragment.requestEach(permissions);
    }

    /**
     * True only for PERMISSION_DENIED.
     */
    public static boolean isDenied(Context context, String permission) {
        return b_2.a(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
