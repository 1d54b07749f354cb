/*
 * Loads and posts comments for one audio column through the media API, paging with the inherited
 * page counter. loadPage must run first, because it stores the column id that every request sends.
 * loadMore resets page to 1, fetches that page, shows the total count and replaces the list.
 * refresh fetches the current page and appends it. sendComment posts a comment and then reloads
 * the first page through loadMore.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.AudioColumnCommentListBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.media.contract.CommentContract;
import app.media.model.CommentItem;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class AudioColumnCommentPresenter extends CommentContract.Presenter {
    /**
     * Sent as "id" in every request; it stays 0 until loadPage stores a value.
     */
    private int columnId;

    @Override
    public void refresh() {
        Map<String, Object> map = new HashMap<>();
        // Reading does not need a login: the token is added only when it is non-empty.
        if (!EmptyUtils.isNullOrEmpty(App.token)){
            map.put("token", App.token);
        }
        map.put("id", columnId);
        map.put("pageNumber", page);
        ApiServices.getMediaApi().getAudioColumnComments(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<AudioColumnCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnCommentListBean result, String responseJson) {
                        // page advances only on success, so a failed request repeats the same
                        // page. After loadMore has fetched page 1, page is 2; this call then
                        // requests page 2 and leaves page at 3.
                        page++;//下一页
                        // A null or empty list reaches the view as null, not as an empty list.
                        view.showMoreData(EmptyUtils.isNullOrEmpty(result.getCommentList()) ?
                                null : CommentItem.fromColumnComments(result.getCommentList()));
                    }

                    @Override
                    public void onFailure(Throwable error, String responseJson) {
                        view.showRefreshError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    @Override
    public void loadMore() {
        view.finishRefresh();
        // Resetting here means the next refresh continues from page 2, whatever had been appended
        // before.
        page = 1;

        Map<String, Object> map = new HashMap<>();
        if (!EmptyUtils.isNullOrEmpty(App.token)){
            map.put("token", App.token);
        }
        map.put("id", columnId);
        map.put("pageNumber", page);
        ApiServices.getMediaApi().getAudioColumnComments(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<AudioColumnCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnCommentListBean result, String responseJson) {
                        page++;//下一页
                        view.showCount(result.getCount());
                        view.showRefreshData(EmptyUtils.isNullOrEmpty(result.getCommentList()) ?
                                null : CommentItem.fromColumnComments(result.getCommentList()));
                    }

                    @Override
                    public void onFailure(Throwable error, String responseJson) {
                        view.showLoadError(error);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    @Override
    public void loadPage(int contentId) {
        columnId = contentId;
    }

    @Override
    public void sendComment(String content) {
        // A logged-out user is sent to login, and nothing is posted.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }
        // Null or empty content only shows a toast and sends no request.
        if (EmptyUtils.isNullOrEmpty(content)){
            view.showToast("评论不能为空");
            return;
        }
        view.finishRefresh();

        Map<String, Object> map = new HashMap<>();
        // Login was checked above, so the token is always sent here.
        map.put("token", App.token);
        map.put("id", columnId);
        map.put("content", content);
        ApiServices.getMediaApi().postAudioColumnComment(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object result, String responseJson) {
                        view.showToast("评论成功");
                        view.refresh();
                        // Fetching page 1 again replaces the list, so the new comment can appear
                        // in it.
                        loadMore();//加载第一页数据
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
