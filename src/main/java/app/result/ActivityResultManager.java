/*
 * Gives a FragmentActivity result-based activity launches by attaching a headless ResultFragment
 * under a fixed tag and forwarding every call to it. Results come back either as an Observable or
 * through a ResultCallback. Each call to of() builds a new manager, but the constructor reuses any
 * fragment already attached. Repeated managers for one activity therefore share one fragment and
 * its pending requests.
 */
package app.result;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import com.quanevan.meditation.result.ResultInfo;

import io.reactivex.Observable;

public final class ActivityResultManager {

    private static final String TAG = "ActivityResultManager";
    private ResultFragment resultFragment;

    private ActivityResultManager(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Looking up by tag first keeps one fragment per activity instead of adding a new one on
        // every of() call.
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null) {
            resultFragment = new ResultFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(resultFragment, TAG).commitAllowingStateLoss();
            // Runs the add immediately so the fragment is attached before any start method on this
            // manager calls startActivityForResult.
            fm.executePendingTransactions();
        } else {
            // Any other fragment stored under this tag would throw ClassCastException here.
            resultFragment = (ResultFragment) fragment;
        }
    }

    public static ActivityResultManager of(@NonNull FragmentActivity activity) {
        return new ActivityResultManager(activity);
    }

    /**
     * 开启Activity
     */
    public Observable<ResultInfo> startForResult(@NonNull Intent intent,int requestCode){
        // Nothing launches until the returned Observable is subscribed.
        return resultFragment.requestResult(intent,requestCode);
    }

    /**
     * 开启Activity
     */
    public Observable<ResultInfo> startClassForResult(@NonNull Class<?> clazz,int requestCode){
        return resultFragment.requestClassResult(clazz,requestCode);
    }

    public void startForCallback(@NonNull Intent intent,int requestCode, @NonNull ResultCallback callback){
        resultFragment.startIntentForCallback(intent,requestCode,callback);
    }

    public void startClassForCallback(@NonNull Class<?> clazz,int requestCode, @NonNull ResultCallback callback){
        resultFragment.startClassForCallback(clazz,requestCode,callback);
    }

}
