/*
 * Contract for loading a RewardedBean by an int type and handing it to the view in one callback.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.RewardedBean;

public interface RewardedContract {
    interface RewardedView extends MvpContract.MvpView {
        void onRewardedLoaded(RewardedBean bean);
    }

    abstract class RewardedPresenter extends MvpPresenter<RewardedView> {
        public abstract void loadRewarded(int type);
    }
}
