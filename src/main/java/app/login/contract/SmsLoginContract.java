/*
 * Pairs BindPhoneView with SmsLoginBase. sendLoginCode asks for a code and loginByCode sends it
 * back, while the view either counts down or shows its bind-success dialog.
 */
package app.login.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Contract for binding a phone to the logged-in account with a code sent by SMS.
 */
public interface SmsLoginContract {
    interface BindPhoneView extends MvpContract.MvpView {
        void showBindSuccessDialog();

        /**
         * Called once the code has been sent; the view counts down before another can be asked for.
         */
        void startCountdown();
    }

    abstract class SmsLoginBase extends MvpPresenter<BindPhoneView> {
        public abstract void loginByCode(int nationCode, String mobile, String code);

        public abstract void sendLoginCode(int nationCode, String mobile);
    }
}
