/*
 * Lets a screen ask its presenter to revoke a pour by id, with an optional reason, and hear back
 * through onRevokeSuccess; PourRevokePresenter implements it.
 */
package app.contract2;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface PourRevokeContract {
    interface View2 extends MvpContract.MvpView {
        void onRevokeSuccess();
    }

    abstract class Presenter extends MvpPresenter<View2> {
        public abstract void revokePour(String pourOutId, String reason);
    }
}
