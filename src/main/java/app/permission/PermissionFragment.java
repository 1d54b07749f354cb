package app.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import b.b.h0;

import h.a.b0;
import h.a.f1.e_2;
import h.a.f1.i_2;
import h.a.k0;
import h.a.x0.o_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    /**
     * Holds one subject per permission name. A later request for the same name replaces the
     * earlier entry.
     */
    private final Map<String, i_2<Permission>> pendingSubjects = new ArrayMap<>();

    private i_2<Permission> createSubject(String permission) {
        e_2<Permission> subject = e_2.g();
        pendingSubjects.put(permission, subject);
        return subject;
    }

    // Android 6.0 以下直接视为已授权，6.0 及以上检查当前是否已授予该权限
    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Android 6.0 以下返回 false，6.0 及以上返回该权限是否被系统策略撤销
    private boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its pending subjects across configuration changes.
        setRetainInstance(true);
    }

    /**
     * Results are matched by permission name, and requestCode is not checked. Completing each
     * subject lets the concat in requestEach move on.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @h0 String[] permissions, @h0 int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            i_2<Permission> subject = pendingSubjects.get(permissions[i]);
            if (subject == null) {
                // 没有等待该权限结果的订阅者时跳过
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    /**
     * Emits one Permission per argument, in argument order. Granted and revoked permissions
     * resolve at once. Below Android 6.0 every permission counts as granted, so nothing is
     * requested.
     */
    public b0<Permission> requestEach(@h0 String... permissions) {
        List<b0<Permission>> observables = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new LinkedList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean revoked = isRevoked(permission);
            if (granted) {
                observables.add(b0.just(new Permission(permission, true, false)));
            } else if (revoked) {
                observables.add(b0.just(new Permission(permission, false, false)));
            } else {
                observables.add(createSubject(permission));
                unrequestedPermissions.add(permission);
            }
        }
        //实际请求的地方
        if (!unrequestedPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestPermissions(permissionArray, REQUEST_CODE);
        }
        // concat subscribes in order, so a later result waits for every earlier pending one.
        return b0.concat(b0.fromIterable(observables))
                .subscribeOn(h.a.s0.d.a_2.b());
    }

    /**
     * A revoked permission counts as not granted. With no arguments the list is empty and the
     * result is true.
     */
    public k0<Boolean> requestAll(@h0 String... permissions) {
        return requestEach(permissions).toList()
                .q0(new o_2<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> list) {
                        for (Permission permission : list) {
                            if (!permission.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

}
