/*
 * Declares a presenter whose queryTimestamps delivers results through a callback of string and
 * integer pairs, not through the view, which declares no methods.
 */
package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import androidx.core.util.Pair;

public interface TimestampContract {
    interface TimestampView extends MvpContract.MvpView {

    }

    abstract class TimestampPresenter extends MvpPresenter<TimestampView> {
        /**
         * 查询消息时间戳
         *
         * @param conversationId 会话标识
         * @param callback       回调
         */
        public abstract void queryTimestamps(String conversationId, ValueCallback<Pair<String, Integer>> callback);
    }
}
