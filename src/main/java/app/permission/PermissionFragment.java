/*
 * Runs runtime permission requests through a headless fragment and reports each outcome as an
 * RxJava stream. requestEach sorts every permission into one of three groups: already granted,
 * revoked by policy, or still to ask. The last group gets a PublishSubject kept in
 * pendingSubjects, and all of them are sent to the system in one requestPermissions call.
 * onRequestPermissionsResult later finds those subjects by permission name, emits one Permission
 * on each and completes it. requestAll folds the per-permission stream into a single yes or no.
 */
package app.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    /**
     * Keyed by permission name; a second request for the same name replaces the earlier subject,
     * so only the newest one receives the result.
     */
    private final Map<String, Subject<Permission>> pendingSubjects = new ArrayMap<>();

    private Subject<Permission> createSubject(String permission) {
        PublishSubject<Permission> subject = PublishSubject.create();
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
        // Keeps this instance, and with it pendingSubjects, across configuration changes while the
        // system dialog is showing.
        setRetainInstance(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Subject<Permission> subject = pendingSubjects.get(permissions[i]);
            if (subject == null) {
                // 没有等待该权限结果的订阅者时跳过
                continue;
            }
            // The rationale flag is read from the system when the result arrives, not when the
            // request was made; each subject gets exactly one value and then completes.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    public Observable<Permission> requestEach(@NonNull String... permissions) {
        List<Observable<Permission>> observables = new ArrayList<>(permissions.length);
        // Below Android 6.0 isGranted reports every permission as granted, so this list stays
        // empty and nothing is requested there.
        List<String> unrequestedPermissions = new LinkedList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean revoked = isRevoked(permission);
            if (granted) {
                observables.add(Observable.just(new Permission(permission, true, false)));
            } else if (revoked) {
                observables.add(Observable.just(new Permission(permission, false, false)));
            } else {
                observables.add(createSubject(permission));
                unrequestedPermissions.add(permission);
            }
        }
        //实际请求的地方
        if (!unrequestedPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            // The system dialog starts when requestEach is called, not when the returned
            // Observable is subscribed; all pending permissions go out in one request under
            // REQUEST_CODE.
            requestPermissions(permissionArray, REQUEST_CODE);
        }
        // concat subscribes to the sources one after another, so results come out in argument
        // order: granted and revoked entries at once, pending ones when the result arrives.
        return Observable.concat(Observable.fromIterable(observables))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Single<Boolean> requestAll(@NonNull String... permissions) {
        return requestEach(permissions).toList()
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> list) {
                        // Any denied entry makes the answer false; an empty argument list yields
                        // an empty list and so true, and the Single emits only after every inner
                        // source has completed.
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
