/*
 * Declares the view and presenter pair for an asset history list. The presenter refreshes or pages
 * the history, optionally filtered by an int type. The view receives income and expense totals,
 * the first page and later pages, and gets separate error callbacks for a refresh and for loading
 * more.
 */
package app.contract;

import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineAssetHistoryBean;

import java.util.List;

public interface AssetHistoryContract {
    interface AssetHistoryView extends MvpContract.MvpView {
        void onHistoryTotalsLoaded(double income, double expense);

        void onHistoryLoaded(@Nullable List<MineAssetHistoryBean> history);

        void onHistoryError(@Nullable Throwable throwable);

        void onMoreHistoryError(@Nullable Throwable throwable);

        void onMoreHistoryLoaded(@Nullable List<MineAssetHistoryBean> history);
    }

    abstract class AssetHistoryPresenter extends MvpPresenter<AssetHistoryView> {
        public abstract void refreshHistory();

        public abstract void loadMoreHistory();

        public abstract void refreshHistoryByType(int type);

        public abstract void loadMoreByType(int type);
    }
}
