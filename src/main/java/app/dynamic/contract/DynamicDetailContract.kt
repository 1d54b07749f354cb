package app.dynamic.contract

import app.base.MvpPresenter
import app.base.MvpContract.MvpView
import app.base.ValueCallback
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentPackageBean

/**
 * Contract for a single dynamic's detail screen: the post, its comments, likes and new comments.
 */
interface DynamicDetailContract {
    interface DynamicDetailView : MvpView {

        /**
         *
         * 显示评论（下一页）
         *
         * @param data
         */
        fun showComments(data: List<DynamicDetailCommentBean>?)

        /**
         * The detail or a comment page could not be loaded.
         */
        fun onLoadFailed()

        /**
         *
         * 显示帖子详情
         *
         * @param data
         */
        fun showDetail(data: DynamicDetailBean, commentBean: DynamicDetailCommentPackageBean, highCommentId: Long)
        /**
         * Replaces only the comment block without redrawing the whole detail.
         */
        fun showCommentPackage(commentBean: DynamicDetailCommentPackageBean)

        /**
         * The comment was added.
         */
        fun onCommentSuccess()
    }

    /**
     * Actions work on the dynamic set by setDynamicId.
     */
    abstract class DynamicDetailPresenter : MvpPresenter<DynamicDetailView>() {
        abstract fun setDynamicId(dynamicId: Long)

        /**
         *
         * 加载帖子详情和第一页评论
         */
        abstract fun loadData()

        /**
         * 加载下一页评论
         */
        abstract fun loadMoreComments()

        /**
         *
         * 添加评论
         *
         * @param content
         * @param quoteCommentId the comment replied to, -1 for none
         */
        abstract fun sendComment(content: String, quoteCommentId: Long)

        /**
         *
         * 点赞评论
         */
        abstract fun likeComment(commentId: Long, callBack: ValueCallback<Boolean>)

        /**
         * 取消评论点赞
         */
        abstract fun unlikeComment(commentId: Long, callBack: ValueCallback<Boolean>)

        /**
         * 温暖（点赞）或取消；hasWarm is the current state, the callback gets the new one
         */
        abstract fun toggleWarm(hasWarm: Boolean, callBack: ValueCallback<Boolean>)

        /**
         * Whether the user may comment (not muted).
         */
        abstract fun checkCanComment(callBack: ValueCallback<Boolean>)
    }
}
