/*
 * Loads and posts comments for one course record through the media API, paging with the inherited
 * page counter. deletePost does not delete anything: it only stores the course id that every
 * request sends, so it must run before loading or posting. loadMore resets page to 1, shows the
 * post count and replaces the list. refresh fetches the current page and appends it. postComment
 * posts a comment, reloads page 1 and broadcasts the course id on the event bus.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordCommentListBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.event.EventBusHelper;
import app.media.contract.CommentPostContract;
import app.media.model.CommentItem;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class AudioColumnRecordCommentPresenter extends CommentPostContract.Presenter {
    /**
     * Sent as "courseId"; it stays 0 until deletePost stores a value.
     */
    private int courseId;


    @Override
    public void refresh() {
        Map<String, Object> map = new HashMap<>();
        // The token is optional for reading and is sent only when it is non-empty.
        if (!EmptyUtils.isNullOrEmpty(App.token)){
            map.put("token", App.token);
        }
        map.put("courseId", courseId);
        map.put("pageNumber", page);
        ApiServices.getMediaApi().getAudioColumnRecordComments(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<AudioColumnRecordCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnRecordCommentListBean result, String responseJson) {
                        // page advances only on success, so a failed call retries the same page.
                        // After loadMore, page is 2; this call requests page 2 and leaves page at
                        // 3.
                        page++;//下一页
                        // A null or empty comment list is handed to the view as null.
                        view.showMoreData(EmptyUtils.isNullOrEmpty(result.getCommentList()) ?
                                null : CommentItem.fromColumnRecords(result.getCommentList()));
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
        // Starting again at page 1 drops the earlier paging position.
        page = 1;

        Map<String, Object> map = new HashMap<>();

        if (!EmptyUtils.isNullOrEmpty(App.token)){
            map.put("token", App.token);
        }
        map.put("courseId", courseId);
        map.put("pageNumber", page);
        ApiServices.getMediaApi().getAudioColumnRecordComments(map)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<AudioColumnRecordCommentListBean>() {
                    @Override
                    public void onSuccess(AudioColumnRecordCommentListBean result, String responseJson) {
                        page++;//下一页
                        // Only this first-page load updates the count shown on the view; appended
                        // pages leave it unchanged.
                        view.showPostCount(result.getCount());
                        view.showRefreshData(EmptyUtils.isNullOrEmpty(result.getCommentList()) ?
                                null : CommentItem.fromColumnRecords(result.getCommentList()));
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
    public void deletePost(int recordId) {
        // Only the id is stored; no request is made.
        courseId = recordId;
    }

    @Override
    public void postComment(String content) {
        // Without a login, the user is sent to login and nothing is posted.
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
        map.put("token", App.token);
        map.put("courseId", courseId);
        map.put("content", content);
        ApiServices.getMediaApi().postAudioColumnRecordComment(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object result, String responseJson) {
                        view.showToast("评论成功");
                        view.refreshPosts();
                        loadMore();//加载第一页数据
                        // courseId is the payload, so listeners can tell which record received the
                        // comment.
                        EventBusHelper.postEvent("audio_column_record_comment_success", courseId);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
