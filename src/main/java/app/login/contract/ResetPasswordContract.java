/*
 * Pairs the password-reset page with its presenter. sendResetCode asks for a code for the number,
 * and resetPassword sends that code with the new password. The view hears back through
 * startCountdown and finishWithResult.
 */
package app.login.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Contract for resetting the password with a code sent to the phone.
 */
public interface ResetPasswordContract {
    interface ResetPasswordView extends MvpContract.MvpView {
        /**
         * Called once the code has been sent; the view counts down before another can be asked for.
         */
        void startCountdown();

        /**
         * Called after a successful reset with the country code, phone and new password.
         */
        void finishWithResult(int code, String phone, String psd);
    }

    abstract class ResetPasswordBase extends MvpPresenter<ResetPasswordView> {
        public abstract void sendResetCode(int nationCode, String mobile);

        public abstract void resetPassword(int nationCode, String mobile, String checkCode, String newPassword);
    }
}
