/*
 * Contract for a withdrawal screen that first loads the user's bank card and asset balance
 * together, then submits a cash-out amount and gets it back as a display string once accepted.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import androidx.core.util.Pair;

import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;

public interface BankcardAssetContract {
    interface BankcardAssetView extends MvpContract.MvpView {
        // 加载银行卡和我的资产
        void onBankcardAndAssetLoaded(Pair<MineBankcardBean, MineAssetBean> pair);

        void onCashOutSubmitted(String amount);
    }

    abstract class BankcardAssetPresenter extends MvpPresenter<BankcardAssetView> {
        public abstract void loadBankcardAndAsset();

        public abstract void withdrawCash(double amount);
    }
}
