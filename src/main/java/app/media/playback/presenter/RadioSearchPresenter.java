/*
 * Manages the local radio search history stored in a database table, fetches the server's hot
 * words and toggles following a user. History rows are read newest first by descending id:
 * clearHistory() shows all of them and loadMore() only the newest SEARCH_LIMIT. loadResults()
 * deletes one row by key, and search() inserts a keyword. setFollowed() requires a login, calls
 * addFollow or cancelFollow and broadcasts the result under user_follow_switch.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.dao.RadioSearchHistoryDao;
import com.quanevan.meditation.module.bean.RadioSearchHotwordsBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.api.ResponseObserver;
import app.database.DatabaseManager;
import app.database.entity.RadioSearchEntry;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.media.contract.SearchContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioSearchPresenter extends SearchContract.Presenter {

    /**
     * Cap on the number of history rows loadMore() returns.
     */
    public static final int SEARCH_LIMIT = 5;

    @Override
    public void loadResults(long key) {
        // Deletes the history row with the given key, then passes the same key to the view.
        DatabaseManager.getInstance().getRadioSearchHistoryDao().deleteByKey(key);
        view.showTotal(key);
    }

    @Override
    public void clearHistory() {
        // Reads every history row, newest first; no row is deleted here.
        List<RadioSearchEntry> searchHistories =
                DatabaseManager.getInstance().getRadioSearchHistoryDao().queryBuilder().orderDesc(RadioSearchHistoryDao.Properties.Id).list();
        view.showResults(searchHistories);
    }

    @Override
    public void loadHotwords() {
        // An empty parameter map is sent, so no token is included.
        ApiServices.getMediaApi().getSearchHotwords(new HashMap<String, Object>()).compose(new IoMainTransformer<>())
                .compose(createResult()).subscribe(new ResponseObserver<List<RadioSearchHotwordsBean>>(view) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<RadioSearchHotwordsBean> result, String message) {
                view.showHotwords(result);
            }
        });
    }

    @Override
    public void loadMore() {
        List<RadioSearchEntry> searchHistories =
                DatabaseManager.getInstance().getRadioSearchHistoryDao().queryBuilder().orderDesc(RadioSearchHistoryDao.Properties.Id).limit(SEARCH_LIMIT).list();
        view.showMoreResults(searchHistories);
    }

    @Override
    public void search(String key) {
        // Only the keyword is set before insertOrReplace.
        RadioSearchEntry searchHistory = new RadioSearchEntry();
        searchHistory.setKeyword(key);
        DatabaseManager.getInstance().getRadioSearchHistoryDao().insertOrReplace(searchHistory);
    }

    @Override
    public void setFollowed(final long userId, final boolean follow) {
        if(!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // The user id travels under the qingshuoNos key.
        params.put("qingshuoNos", userId);
        // The dialog is closed in onFinish once the call ends.
        view.showLoadingDialog(null);
        (follow ? ApiServices.getMainApi().addFollow(params, App.token, App.headToken) : ApiServices.getMainApi().cancelFollow(params, App.token, App.headToken))
                .compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if(follow) {
                            view.showToast("关注成功");
                        } else {
                            view.showToast("已取消关注");
                        }
                        // Listeners receive the user id and the new follow state to update their
                        // own UI.
                        UserFollowSwitch switchObj = new UserFollowSwitch();
                        switchObj.setUserId(userId);
                        switchObj.setFollow(follow);
                        EventBusHelper.postEvent("user_follow_switch", switchObj);
                    }
                });
    }
}
