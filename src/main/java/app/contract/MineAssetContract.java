/*
 * Contract for the asset screen: loadAsset fetches the user's assets, and the view receives them
 * as one MineAssetBean.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineAssetBean;

public interface MineAssetContract {
    interface MineAssetView extends MvpContract.MvpView {
        void onAssetLoaded(MineAssetBean bean);
    }

    abstract class MineAssetPresenter extends MvpPresenter<MineAssetView> {
        // 加载我的资产数据
        public abstract void loadAsset();
    }
}
