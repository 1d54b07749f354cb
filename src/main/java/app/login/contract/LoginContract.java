/*
 * Declares the password and third-party login operations of the login presenter. Its view adds no
 * methods of its own beyond the base MvpView.
 */
package app.login.contract;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.MvpContract;
import app.base.MvpPresenter;

import java.util.Map;

/**
 * Contract for login by password and by third-party account.
 */
public interface LoginContract {
    interface AccountLoginView extends MvpContract.MvpView {
    }

    abstract class AccountLoginBase extends MvpPresenter<AccountLoginView> {
        /**
         * nationCode is the dialling code picked in SelectCountryCodeActivity, 86 by default.
         */
        public abstract void loginByPassword(int nationCode, String mobileOrThird, String password);

        /**
         * userInfoMap is the platform profile handed over by the third-party SDK.
         */
        public abstract void loginByThirdParty(SHARE_MEDIA platform, Map<String, String> userInfoMap);
    }
}
