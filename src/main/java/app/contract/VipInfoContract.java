/*
 * Contract for a membership info screen: the presenter loads the info and the price and buys a
 * membership, and the view receives the info, an int status change and an updated day count.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.VIPInfoBean;

public interface VipInfoContract {
    interface VipInfoView extends MvpContract.MvpView {
        // 加载会员信息后回调
        void onVipInfoLoaded(VIPInfoBean bean);

        void onVipStatusChanged(int state);

        void onVipDaysUpdated(int days);
    }

    abstract class VipInfoPresenter extends MvpPresenter<VipInfoView> {
        public abstract void loadVipInfo();
        public abstract void buyVip();

        public abstract void loadVipPrice();
    }
}
