/*
 * Contract for a fans list paged by a string cursor: loadFans takes the cursor, subscribeFans
 * takes an Observable of strings from the caller, and the view gets the first page, further pages
 * or an error.
 */
package app.contract;

import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineFansListBean;

import io.reactivex.Observable;

import java.util.List;

public interface FansContract {
    interface FansView extends MvpContract.MvpView {
        void onFansLoaded(@Nullable List<MineFansListBean.FansInfo> fansInfoList);
        void onMoreFansLoaded(@Nullable List<MineFansListBean.FansInfo> fansInfoList);
        void onFansError();
    }

    abstract class FansPresenter extends MvpPresenter<FansView> {
        public abstract void loadFans(String cursorPtr);

        public abstract void subscribeFans(Observable<String> debouncer);
    }
}
