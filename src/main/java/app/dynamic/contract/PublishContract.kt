package app.dynamic.contract

import app.base.MvpPresenter
import app.base.MvpContract.MvpView
import com.quanevan.meditation.module.bean.QCloudCredentialBean

/**
 * Contract for publishing a dynamic with optional images.
 */
interface PublishContract {
    /**
     * Images need an upload credential, delivered to the view before publishing.
     */
    interface PublishView : MvpView {

        /**
         *
         * 显示上传凭证的回调
         *
         * @param data 上传凭证
         */
        fun showUploadCredential(data: QCloudCredentialBean)
    }


    /**
     * Publishing takes the already uploaded image list as strings.
     */
    abstract class PublishPresenter : MvpPresenter<PublishView>() {
        /**
         * 发布动态
         *
         * @param topicId 所属标签id
         * @param content 文字描述
         * @param isAnonymity 是否是匿名
         * @param list 图片列表
         */
        abstract fun publishDynamic(topicId: Long, content: String, isAnonymity: Boolean, list: MutableList<String>)

        /**
         * 取消发布
         */
        abstract fun cancelPublish()
    }
}
