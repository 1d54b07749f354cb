/*
 * Resolves an IM account to a pair derived from its profile identifier. Results are held in a
 * per-presenter cache, and a miss is fetched from the Tencent friendship manager. Lookups run one
 * at a time: a new fetch disposes the previous one, whose callback then never fires. Results reach
 * the caller through the ValueCallback, and errors reach the view.
 */
package app.chat.call;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import androidx.core.util.Pair;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.base.ValueCallback;
import app.chat.contract.TimestampContract;
import app.chat.message.MessageUtils;
import app.network.exception.ApiException2;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据IM账号查询用户ID并缓存结果
 */
public class FaceCustomChatPresenter extends TimestampContract.TimestampPresenter {
    private static final String TAG = "FaceCustomChatFragment";
    /**
     * Keyed by IM account and never evicted, so a resolved account is not fetched again while this
     * presenter lives.
     */
    private ArrayMap<String, Pair<String, Integer>> profileCache = new ArrayMap<>();
    /**
     * The lookup in flight; replaced each time a fetch starts.
     */
    private Disposable loadDisposable;

    @Override
    @SuppressLint("CheckResult")
    public void queryTimestamps(final String account, final ValueCallback<Pair<String, Integer>> callback) {
        Pair<String, Integer> ret = profileCache.get(account);
        // A hit is used only when a callback exists. With a null callback the code falls through,
        // fetches again and overwrites the cached entry.
        if (ret != null && callback != null) {
            callback.onResult(ret);
            return;
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<Pair<String, Integer>>() {
            @Override
            public void subscribe(final ObservableEmitter<Pair<String, Integer>> e) {
                List<String> users = new ArrayList<String>(2);
                users.add(account);
                TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The SDK's code and description are only logged; the emitted error
                        // carries a fixed message instead.
                        LogUtils.log(TAG, "getUsersProfile_onError", code, desc);
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onError(new ApiException2("聊天服务器异常"));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (e.isDisposed()) {
                            return;
                        }
                        TIMUserProfile userProfile = timUserProfiles.get(0);
                        // The identifier with "-4" appended is parsed. When that yields null, the
                        // pair ("-1", 1) is used instead and cached like any other result.
                        Pair<String, Integer> result = MessageUtils.parseStringIntPair(userProfile.getIdentifier() + "-4");
                        if (result == null) {
                            result = new Pair<String, Integer>("-1", 1);
                        }
                        LogUtils.log(TAG, "getUsersProfile_onSuccess", "UserImAccount: " + account, "UserId: " + result.first);
                        profileCache.put(account, result);
                        e.onNext(result);
                        e.onComplete();
                    }
                });
            }
        }).compose(this.<Pair<String, Integer>>createResult())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<Pair<String, Integer>>() {
                    @Override
                    public void accept(Pair<String, Integer> userIdPair) throws Exception {
                        if (callback != null) {
                            callback.onResult(userIdPair);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are not cached, so the next query for the same account fetches
                        // again.
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

}
