package app.dynamic.contract

import app.base.MvpPresenter
import app.base.MvpContract.MvpView
import app.base.ValueCallback
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentPackageBean

/**
 * Contract for a single dynamic's detail screen, its comments and follow/collect state.
 */
interface DynamicDetailContract {
    interface DynamicDetailView : MvpView {

        /**
         *
         * 显示评论
         *
         * @param data
         */
        fun showComments(data: List<DynamicDetailCommentBean?>?)

        /**
         * Empty-state hook used separately from the regular list empty view.
         */
        fun showEmpty3()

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
         * Second loading indicator, distinct from the base hideLoading.
         */
        fun hideLoading2()
    }

    /**
     * Actions here work on the dynamic most recently loaded by loadDetail, since only that call
     * takes an id.
     */
    abstract class DynamicDetailPresenter : MvpPresenter<DynamicDetailView>() {
        /**
         *
         * 添加评论
         *
         * @param content
         * @param commentId
         */
        abstract fun addComment(content: String, commentId: Long)

        /**
         *
         * 点赞评论
         *
         * @param commend
         * @param callBack
         */
        abstract fun praiseComment(commend: Long, callBack: ValueCallback<Boolean>)

        /**
         * 关注状态
         */
        abstract fun followDynamic()

        /**
         * 取消关注
         */
        abstract fun cancelFollow()

        /**
         *
         * 加载帖子详情
         *
         * @param dynamicId
         */
        abstract fun loadDetail(dynamicId: Long)

        /*
         *
         * 删除评论
         *
         * @param commend
         * @param callBack
         */
        abstract fun deleteComment(commend: Long, callBack: ValueCallback<Boolean>)

        /*
         *
         * 收藏或者取消收藏主题
         *
         * @param status
         * @param callback
         */
        abstract fun collectDynamic(status: Boolean, callback: ValueCallback<Boolean>)
    }
}
