/*
 * Pairs a bank card binding screen with its presenter: the presenter sends a verification code,
 * looks up a card number and submits the binding, and each outcome reaches the view through its
 * own callback.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface BankCardContract {
    interface BankCardView extends MvpContract.MvpView {
        // 提交绑定后回调
        void onBankBindSuccess();

        // 验证码请求成功后回调
        void onCodeSent();

        // 查询银行卡后回调
        void onBankNameLoaded(String bankName);
    }

    abstract class BankCardPresenter extends MvpPresenter<BankCardView> {
        public abstract void bindBankCard(String trueName, String identity, String bankNum, String mobile, String code);
        public abstract void sendCheckCode(String mobile);
        public abstract void queryBankCard(String cardNum);
    }
}
