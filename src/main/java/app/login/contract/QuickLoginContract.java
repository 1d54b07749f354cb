/*
 * Pairs the code-login page with its presenter. sendQuickCode asks for a code, loginByQuickCode
 * logs in with it, and startCountdown is the view's only callback of its own.
 */
package app.login.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Contract for login with a code sent by SMS.
 */
public interface QuickLoginContract {
    interface CodeLoginView extends MvpContract.MvpView {
        /**
         * Called once the code has been sent; the view counts down before another can be asked for.
         */
        void startCountdown();
    }

    abstract class QuickLoginBase extends MvpPresenter<CodeLoginView> {
        public abstract void loginByQuickCode(int nationCode, String mobile, String code);

        public abstract void sendQuickCode(int nationCode, String mobile);
    }
}
