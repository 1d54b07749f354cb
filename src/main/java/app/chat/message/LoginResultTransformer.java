/*
 * Checks a login response, records the logged-in user, and returns a code for the follow-up
 * screen. The response is checked first and reduced to a ResultData code, or turned into an error.
 * Each result that passes then has its user saved to App.userInfo and the local user table, the
 * token refreshed, and both IM SDKs logged in. Only when the transformer was built with
 * TYPE_BIND_PHONE does it also open the bind-phone or profile screen for the matching code; the
 * code is returned either way.
 */
package app.chat.message;

import app.base.ResultData;
import app.database.DatabaseManager;
import app.database.entity.UserInfo;
import app.network.exception.ApiException2;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;
import app.util.EmptyUtils;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.BaseUserBean;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.mine.activity.SetUserProfileActivity;
import com.quanevan.meditation.ui.activity.BindPhoneActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Responsible for dispatching responses from login request.
 */
public class LoginResultTransformer implements ObservableTransformer<ResponseCompat<BaseUserBean>, Integer> {

    public static final int TYPE_BIND_PHONE = 1;
    public static final int TYPE_SET_PROFILE = 2;

    private int loginType;

    /**
     * @see #TYPE_BIND_PHONE
     * @see #TYPE_SET_PROFILE
     */
    public LoginResultTransformer(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Replaces App.userInfo with a new object built from the response, so no field of a previous
     * user carries over. Membership becomes true only when isMember equals 1.
     */
    private void saveUserInfo(BaseUserBean bean) {
        App.userInfo = new UserInfo();
        App.userInfo.setId(bean.getId());
        App.userInfo.setNickname(bean.getNickname());
        App.userInfo.setPhone(bean.getMobile());
        App.userInfo.setKey(bean.getKey());
        App.userInfo.setImAccount(bean.getImAccount());
        App.userInfo.setImSign(bean.getUrlSig());
        App.userInfo.setIsMentorAnchor(bean.getIsMentorAnchor());
        App.userInfo.setActive(bean.getIsMember() == 1);
        App.userInfo.setPouroutDiscount(bean.getPouroutDiscount());
    }

    @Override
    public ObservableSource<Integer> apply(Observable<ResponseCompat<BaseUserBean>> target) {
        return target.flatMap(new Function<ResponseCompat<BaseUserBean>, ObservableSource<ResultData<BaseUserBean>>>() {

            @Override
            public ObservableSource<ResultData<BaseUserBean>> apply(ResponseCompat<BaseUserBean> response) {

                // A failed response becomes an error carrying the server's message, and nothing
                // downstream runs.
                if (!response.isSuccess()) {
                    return Observable.error(new ApiException2(response.getMsg()));
                }

                BaseUserBean user = response.getData();

                // Mentor-anchor accounts are rejected here with a fixed message, before any user
                // data is saved.
                if (user.getIsMentorAnchor() == 1) {
                    return Observable.error(new ApiException2("您是咨询师，请登录情说专家版"));
                }

                // The profile check comes before the phone check, so a user who needs a profile
                // update and has no phone gets TYPE_SET_PROFILE. Code 0 means neither step is
                // needed.
                if (user.isNeedUpdateInfo()) {
                    return Observable.just(new ResultData<>(TYPE_SET_PROFILE, user));
                }

                int type = EmptyUtils.isNullOrEmpty(user.getMobile()) ? TYPE_BIND_PHONE : 0;
                return Observable.just(new ResultData<>(type, user));
            }
        }).compose(new IoMainTransformer<ResultData<BaseUserBean>>()).map(new Function<ResultData<BaseUserBean>, Integer>() {
            @Override
            public Integer apply(ResultData<BaseUserBean> result) {
                saveUserInfo(result.data);

                // Clears the user table before inserting, so it holds only the current user.
                DatabaseManager.getInstance().getUserDao().deleteAll();
                DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);

                App.updateToken();

                V2TIMManager.getInstance().login(result.data.getImAccount(), result.data.getUrlSig(), null);
                TIMManager.getInstance().login(result.data.getImAccount(), result.data.getUrlSig(), null);

                // Navigation happens only for a TYPE_BIND_PHONE transformer. For example, a
                // transformer built with TYPE_SET_PROFILE that gets code 1 opens no screen, binds
                // the push alias and returns 1. A TYPE_BIND_PHONE transformer that gets code 2
                // opens the profile screen and returns without binding the alias.
                if (loginType == TYPE_BIND_PHONE) {
                    if (result.code == TYPE_BIND_PHONE) {
                        App.bindPushAlias();
                        ToastManager.getInstance().show("为了您的账户安全，请绑定手机号");
                        BindPhoneActivity.start(false);
                        return TYPE_BIND_PHONE;
                    } else if (result.code == TYPE_SET_PROFILE) {
                        SetUserProfileActivity.start();
                        return TYPE_SET_PROFILE;
                    }
                }

                App.bindPushAlias();

                return result.code;
            }
        });

    }
}
