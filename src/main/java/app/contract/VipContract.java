/*
 * Contract for buying a membership: the presenter loads membership and asset data, loads asset
 * details, and either buys with a pay method and code or submits a string. The view receives
 * membership info, a balance and asset info.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;

public interface VipContract {
    interface VipView extends MvpContract.MvpView {
        void onVipLoaded(VIPInfoBean vipInfo);

        void onBalanceLoaded(double balance);

        void onAssetInfoLoaded(MineAssetBean bean);
    }

    abstract class VipPresenter extends MvpPresenter<VipView> {
        public abstract void loadVipAndAsset();

        public abstract void loadAssetDetail();

        public abstract void buyVipWith(VIPInfoBean vipInfoBean, int payMethod, String code);

        public abstract void submitVip(String vipInfoBean);
    }
}
