/*
 * Contract for showing the user's bank card: loadBankcard fetches it, and the view receives it as
 * one MineBankcardBean.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineBankcardBean;

public interface MineBankcardContract {
    interface MineBankcardView extends MvpContract.MvpView {
        void onBankcardLoaded(MineBankcardBean bean);
    }

    abstract class MineBankcardPresenter extends MvpPresenter<MineBankcardView> {
        public abstract void loadBankcard();
    }
}
