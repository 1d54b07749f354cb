package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.chat.conversation.Conversation;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.chat.bean.NotifyInfoBean;

import java.util.List;

/**
 * Contract pairing the service list screen's view callbacks with the presenter that feeds them.
 */
public interface ServiceContract {
    interface ServiceView extends MvpContract.MvpView {
        /**
         * The list argument is annotated @Nullable and may be null, so implementations must handle a
         * null list.
         */
        void showConversations(@Nullable List<Conversation> data);

        void showNotifyInfo(NotifyInfoBean data);

        void showCustomer(CustomerBean data);

        void showOnlineState(boolean online);
    }

    /**
     * Presenter methods return nothing; results reach the screen only through the ServiceView
     * callbacks.
     */
    abstract class ServicePresenter extends MvpPresenter<ServiceView> {
        public abstract void loadCustomer();

        public abstract void loadNotifyInfo();

        /**
         * 确认 IM 已登录后加载会话列表
         */
        public abstract void checkLoginState();
    }
}
