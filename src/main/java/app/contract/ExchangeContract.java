/*
 * The MVP pairing for code redemption. The presenter's exchange takes the entered code, and the
 * view is handed an ExchangeResultBean to display.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.ExchangeResultBean;

/**
 * Contract for redeeming an exchange code.
 */
public interface ExchangeContract {
    interface ExchangeView extends MvpContract.MvpView {
        // 兑换成功，展示兑换结果
        void showExchangeResult(ExchangeResultBean result);
    }

    abstract class Presenter extends MvpPresenter<ExchangeView> {
        public abstract void exchange(String exchangeCode);
    }
}
