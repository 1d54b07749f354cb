/*
 * Declares what HomePresenter calls on the main page: updates of the play float and the notice of
 * a newer server version.
 */
package app.login.view;

import com.quanevan.meditation.module.bean.SystemVersionBean;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.base.MvpContract;

/**
 * 主页面契约
 */
public interface MainView {

    interface Callback extends MvpContract.MvpView {
        /**
         * 更新底部播放浮窗，showFlag 为播放状态（0 不处理，4 隐藏）
         */
        void updatePlayFloat(int showFlag, MediaExtraJsonBean extraBean, long timeMillis);

        /**
         * 服务端有新版本
         */
        void onSystemVersion(SystemVersionBean bean);
    }
}
