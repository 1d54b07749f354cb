/*
 * Contract for a reward list filtered by an int type: the presenter loads it, and the view
 * receives a list of RewardBean entries, which may be null.
 */
package app.contract;

import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.RewardListBean;

import java.util.List;

public interface RewardListContract {
    interface RewardListView extends MvpContract.MvpView {
        void onRewardListLoaded(@Nullable List<RewardListBean.RewardBean> rewardList);
    }

    abstract class RewardListPresenter extends MvpPresenter<RewardListView> {
        public abstract void loadRewardList(int type);
    }
}
