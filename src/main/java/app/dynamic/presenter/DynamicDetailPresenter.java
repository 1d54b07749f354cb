/*
 * Drives a dynamic's detail screen. Every request carries the id from setDynamicId, which stays -1
 * until that call. loadData chains the detail request into the first comment page and gives both
 * to the view together. loadMoreComments then continues from page 2 using the commentPage counter.
 * Comment, like and warm actions are separate requests; likes and warms report the new state
 * through a callback from resultObserver, which fires only on success.
 */
package app.dynamic.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentPackageBean;
import com.quanevan.meditation.module.dynamic.bean.ForbidBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.dynamic.contract.DynamicDetailContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one dynamic with its comments page by page, and sends its warm, comment and comment-like
 * actions. Callbacks run only when the server accepts the action.
 */
public class DynamicDetailPresenter extends DynamicDetailContract.DynamicDetailPresenter {

    /**
     * Page size used for the first comment page and every later one.
     */
    private static final int COMMENT_PAGE_SIZE = 10;

    /**
     * Stays -1 until setDynamicId, so any request sent before then carries -1.
     */
    private long dynamicId = -1;
    private DynamicDetailBean dataBean;
    /**
     * The next comment page to fetch. It is 1 before any load, 2 once loadData succeeds, and grows
     * by one for each page loaded after that.
     */
    private int commentPage = 1;

    @Override
    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public DynamicDetailBean getDataBean() {
        return dataBean;
    }

    /**
     * Returns a fresh map on every call, so callers can add keys without affecting other requests.
     */
    private Map<String, Object> dynamicParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        return map;
    }

    /**
     * Builds on dynamicParams, e.g. page 3 gives dynamicId, thisPage 3 and limit 10.
     */
    private Map<String, Object> commentPageParams(int page) {
        Map<String, Object> map = dynamicParams();
        map.put("thisPage", page);
        map.put("limit", COMMENT_PAGE_SIZE);
        return map;
    }

    /**
     * The detail first, then the first comment page; the view gets both together.
     */
    @Override
    public void loadData() {
        // The comment request is sent only from the detail's success, so a failed detail never
        // loads comments.
        ApiServices.getApi().getDynamicDetail(dynamicParams(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicDetailBean>(view) {
                    @Override
                    public void onSuccess(final DynamicDetailBean detail, String msg) {
                        // Stored before the comments load, so getDataBean holds the detail even if
                        // the comment page then fails.
                        dataBean = detail;
                        ApiServices.getApi().getCommentList(commentPageParams(1), App.token, App.headToken)
                                .compose(new IoMainTransformer<>())
                                .compose(createResult())
                                .subscribe(new ResponseCompatObserver<DynamicDetailCommentPackageBean>(view) {
                                    @Override
                                    public void onSuccess(DynamicDetailCommentPackageBean comments, String msg) {
                                        // Page 1 is now loaded, so loadMoreComments starts at 2.
                                        // The same reset applies when loadData runs again to
                                        // reload the screen.
                                        commentPage = 2;
                                        view.showDetail(detail, comments, -1);
                                    }

                                    @Override
                                    public void onFailure(Throwable e, String msg) {
                                        super.onFailure(e, msg);
                                        view.onLoadFailed();
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Hides loading when the comment step ends, which is the
                                        // end of the whole chain.
                                        view.hideLoading();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        super.onFailure(e, msg);
                        // The outer onFinish is empty, so a failed detail request hides loading
                        // here.
                        view.hideLoading();
                        view.onLoadFailed();
                    }

                    // Left empty because on success the nested comment request is still running
                    // and hides loading itself when it ends.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadMoreComments() {
        ApiServices.getApi().getCommentList(commentPageParams(commentPage), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicDetailCommentPackageBean>(view) {
                    @Override
                    public void onSuccess(DynamicDetailCommentPackageBean comments, String msg) {
                        // The counter moves only on success, so a failed page is requested again
                        // on the next call.
                        commentPage++;
                        // Only the page's records reach the view.
                        view.showComments(comments.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        super.onFailure(e, msg);
                        view.onLoadFailed();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void sendComment(String content, long quoteCommentId) {
        Map<String, Object> map = dynamicParams();
        map.put("content", content);
        // Every comment sent from here is type 0.
        map.put("type", 0);
        // -1 means a top-level comment, so commentId is left out. Any other id makes this a reply
        // to that comment.
        if (quoteCommentId != -1) {
            map.put("commentId", quoteCommentId);
        }
        // Shown before the request and hidden again in onFinish.
        view.showLoadingDialog("");
        ApiServices.getApi().addComment(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // The view is told only that the comment was accepted; the response body
                        // is not used.
                        view.onCommentSuccess();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void likeComment(long commentId, ValueCallback<Boolean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        // On success the callback gets true.
        ApiServices.getApi().likeComment(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(resultObserver(callBack, true));
    }

    @Override
    public void unlikeComment(long commentId, ValueCallback<Boolean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        // On success the callback gets false.
        ApiServices.getApi().unlikeComment(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(resultObserver(callBack, false));
    }

    @Override
    public void toggleWarm(boolean hasWarm, ValueCallback<Boolean> callBack) {
        // The request flips the current state: hasWarm true sends unwarm and reports false, and
        // false sends warm and reports true.
        if (hasWarm) {
            ApiServices.getApi().unlikeDynamic(dynamicParams(), App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(createResult())
                    .subscribe(resultObserver(callBack, false));
        } else {
            ApiServices.getApi().likeDynamic(dynamicParams(), App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(createResult())
                    .subscribe(resultObserver(callBack, true));
        }
    }

    /**
     * The callback gets the server's flag; like the other callers of dynamic/user-forbid, true
     * lets the user write.
     */
    @Override
    public void checkCanComment(final ValueCallback<Boolean> callBack) {
        // No parameters are sent, only the two tokens.
        ApiServices.getApi().getUserForbid(new HashMap<String, Object>(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<ForbidBean>(view) {
                    @Override
                    public void onSuccess(ForbidBean data, String msg) {
                        // isForbid is passed on to the callback unchanged.
                        callBack.onResult(data.isForbid());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Shared by the like, unlike and warm calls. result is the state to report, fixed when the
     * request is made, and the callback is not called on failure.
     */
    private ResponseCompatObserver<Object> resultObserver(final ValueCallback<Boolean> callBack, final boolean result) {
        return new ResponseCompatObserver<Object>(view) {
            @Override
            public void onSuccess(Object data, String msg) {
                callBack.onResult(result);
            }

            // Left empty, so these actions leave any loading indicator alone.
            @Override
            public void onFinish() {
            }
        };
    }
}
