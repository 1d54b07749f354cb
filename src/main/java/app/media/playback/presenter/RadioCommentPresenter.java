/*
 * Loads paged comments for one radio item and posts new comments to it. The target radio id is set
 * through deleteReply(), which only stores it, so that call must come before any load or post;
 * otherwise the int field's default of 0 is sent. refresh() fetches the current page and appends,
 * and loadMore() restarts at page 1 and replaces. Each converts the beans into CommentItem
 * objects, or passes null for an empty result. postReply() checks login and input, then on success
 * reloads from page 1 through loadMore().
 */
package app.media.playback.presenter;

import android.text.TextUtils;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.media.contract.ReplyContract;
import app.media.model.CommentItem;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioCommentPresenter extends ReplyContract.Presenter {

    private int radioId;

    @Override
    public void refresh() {
        // Unlike loadMore(), this does not call finishRefresh() before the request.
        Map<String, Object> params = new HashMap<>();
        // The token is optional; without a login the request is still made.
        if (!TextUtils.isEmpty(App.token)) {
            params.put("token", App.token);
        }
        params.put("radioId", radioId);
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getRadioComments(params).compose(new ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<List<AlbumRecordCommentBean>>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showRefreshError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<AlbumRecordCommentBean> recordCommentBeans, String message) {
                        // The counter moves on even for an empty page, so the next call asks for
                        // the page after it.
                        page++;
                        // An empty or null list reaches the view as null rather than an empty
                        // list, and the view must handle that.
                        view.showMoreData(EmptyUtils.isNullOrEmpty(recordCommentBeans) ? null : CommentItem.fromAlbumRecords(recordCommentBeans));
                    }
                });
    }

    @Override
    public void loadMore() {
        view.finishRefresh();
        // Reset so the list is rebuilt from the first page.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        if(!EmptyUtils.isNullOrEmpty(App.token)) {
            params.put("token", App.token);
        }
        params.put("radioId", radioId);
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getRadioComments(params).compose(new ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<List<AlbumRecordCommentBean>>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showLoadError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<AlbumRecordCommentBean> recordCommentBeans, String message) {
                        page++;
                        view.showRefreshData(EmptyUtils.isNullOrEmpty(recordCommentBeans) ? null : CommentItem.fromAlbumRecords(recordCommentBeans));
                    }
                });
    }

    @Override
    public void deleteReply(int id) {
        // stores the radio whose comments are loaded and posted
        radioId = id;
    }

    @Override
    public void postReply(String comment) {
        // Checked before the text, so a logged-out user is sent to login even when the comment is
        // empty.
        if(!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }

        //noinspection Duplicates
        if(EmptyUtils.isNullOrEmpty(comment)) {
            // Empty or null input stops here with a toast, and no request is sent.
            view.showToast("评论不能为空");
            return;
        }

        view.finishRefresh();
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // radioId must already have been set through deleteReply().
        params.put("radioId", radioId);
        params.put("content", comment);
        ApiServices.getMediaApi().postRadioComment(params).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        view.showToast("评论成功！");
                        // loadMore() then resets paging and replaces the list with page 1 from the
                        // server.
                        view.refresh();
                        loadMore();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
