/*
 * Composes a post and publishes it through the presenter. Pictures come from the album or camera
 * into a three-column grid. On publish, a post without pictures is sent at once. Otherwise each
 * picture's path is registered in uploaded with a null url and handed to UpLoadImageUtils. Upload
 * results arrive as bus events and fill their urls; once every entry is filled, the post is sent.
 * An upload error empties the map so later results are ignored, and close posts dynamic_new.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.adapter.UploadImageAdapter
import app.dynamic.contract.PublishContract
import app.dynamic.presenter.PublishTopicPresenter
import app.event.Event
import app.event.EventBusHelper
import app.picker.source.DefaultSelector
import app.picker.source.FileCallback
import app.picker.source.FilesCallback
import app.util.UpLoadImageUtils
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.bean.QCloudCredentialBean
import com.quanevan.meditation.module.bean.UpLoadImageBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.ui.dialog.SelectImageDialog
import java.io.File

/**
 * 发布动态：text, up to nine pictures uploaded to COS when publishing, an optional topic and
 * anonymity.
 */
@SuppressLint("NonConstantResourceId")
class ReleaseTopicActivity : MVPActivity<PublishTopicPresenter>(), PublishContract.PublishView, UploadImageAdapter.Listener {

    private lateinit var imageAdapter: UploadImageAdapter
    private lateinit var imageSelector: DefaultSelector
    /**
     * Set by showUploadCredential. publish refuses to upload pictures while it is still null.
     */
    private var credential: QCloudCredentialBean? = null
    /**
     * Null means no topic was chosen, and send then passes -1 as the topic id.
     */
    private var topic: TopicBean? = null
    /**
     * local path → uploaded url of the pictures being published
     */
    private val uploaded = LinkedHashMap<String, String?>()

    override fun getLayoutId(): Int = R.layout.activity_release_topic

    override fun initData(savedInstanceState: Bundle?) {
        imageAdapter = UploadImageAdapter()
        imageAdapter.setListener(this)
        val recycler = findViewById<RecyclerView>(R.id.recycler_img)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = imageAdapter
        imageSelector = DefaultSelector(this)
        // Opened from a topic's page, the post goes to that topic.
        intent.getParcelableExtra<TopicBean>("EXTRA_TOPIC_INFO")?.let { showTopic(it) }
        // The upload credential is fetched up front; pictures are uploaded only on publish.
        presenter.cancelPublish()
    }

    override fun showUploadCredential(data: QCloudCredentialBean) {
        credential = data
        // UpLoadImageUtils is initialised here, before publish can call uploadImage.
        UpLoadImageUtils.getInstance().init(context, data)
    }

    override fun onAddImageClick() {
        val dialog = SelectImageDialog(this)
        dialog.setListener(object : SelectImageDialog.ImageSourceListener {
            override fun onAlbum() {
                // Only the room left is requested. For example, with 4 pictures already in the
                // grid, the picker gets MAX_COUNT minus 4.
                imageSelector.pickImages(REQUEST_ALBUM, UploadImageAdapter.MAX_COUNT - imageAdapter.images.size, object : FilesCallback {
                    override fun onFilesSelected(files: List<File>) {
                        // The grid is changed through runOnUiThread, whichever thread the selector
                        // calls back on.
                        runOnUiThread { addImages(files) }
                    }
                })
            }

            override fun onCamera() {
                imageSelector.takePhoto(REQUEST_CAMERA, false, object : FileCallback {
                    override fun onFileSelected(file: File) {
                        runOnUiThread { addImages(listOf(file)) }
                    }
                })
            }

            // Only album and camera are handled as sources; the other two choices do nothing.
            override fun onRepository() {}
            override fun onDelete() {}
        })
        dialog.show()
    }

    private fun addImages(files: List<File>) {
        imageAdapter.addImagesWithNames(files, files.map { it.name })
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_back -> finish()
            R.id.ll_label_container -> TopicSearchActivity.start(this, REQUEST_TOPIC)
            R.id.btn_complete -> publish()
        }
    }

    private fun publish() {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        val images = imageAdapter.images
        // Text or at least one picture is enough. After trimming, text of only spaces counts as
        // empty.
        if (content.isEmpty() && images.isEmpty()) {
            showToast("请输入要发布的内容")
            return
        }
        showLoadingDialog("")
        // Clears entries left from an earlier attempt, so results for pictures removed since then
        // no longer count.
        uploaded.clear()
        if (images.isEmpty()) {
            // A text-only post is sent at once with an empty picture list and never touches the
            // upload state.
            send(content, ArrayList())
            return
        }
        // With pictures but no credential, nothing is uploaded. cancelPublish is called and the
        // user is told to retry.
        if (credential == null) {
            hideLoading()
            showToast("获取照片签名异常，请稍后重试")
            presenter.cancelPublish()
            return
        }
        // Every path is registered before any upload starts. Otherwise a fast first result could
        // find all registered entries filled and send too early.
        for (image in images) {
            // Identical paths share one key, so a picture added twice is uploaded twice but its
            // url is sent only once.
            uploaded[image.absolutePath] = null
        }
        for (image in images) {
            UpLoadImageUtils.getInstance().uploadImage(image.absolutePath, UPLOAD_TYPE)
        }
    }

    private fun send(content: String, pictures: MutableList<String>) {
        // The anonymity box is read at send time. After uploads, that is when the last picture
        // finishes, not when publish was tapped.
        presenter.publishDynamic(topic?.id ?: -1L, content, findViewById<CheckBox>(R.id.cb_anonymous).isChecked, pictures)
    }

    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "event_feed_back_img" -> runOnUiThread {
                val image = event.body as UpLoadImageBean
                // Only this screen's pending pictures count; other screens upload with the same type.
                if (image.type == UPLOAD_TYPE && uploaded.containsKey(image.srcPath)) {
                    uploaded[image.srcPath] = image.path
                    // Example with pictures A and B. A finishes first, giving {A: urlA, B: null},
                    // and nothing is sent. When B finishes, all entries are filled and send gets
                    // [urlA, urlB].
                    if (uploaded.values.all { it != null }) {
                        // The text is read again here, so edits made while pictures upload are
                        // what gets posted.
                        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                        send(content, uploaded.values.filterNotNull().toMutableList())
                    }
                }
            }
            "event_register_upload_error" -> runOnUiThread {
                // Acts only while an upload is registered. Clearing the map makes every later
                // result of this attempt fail the containsKey check.
                if (uploaded.isNotEmpty()) {
                    uploaded.clear()
                    hideLoading()
                    showToast(event.body as String)
                }
            }
            "up_load_invalid_access_key_id" -> runOnUiThread { presenter.cancelPublish() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignored unless the topic search returned RESULT_OK with data. Backing out keeps the
        // current topic.
        if (requestCode == REQUEST_TOPIC && resultCode == Activity.RESULT_OK && data != null) {
            val bean: TopicBean? = data.getParcelableExtra("EXTRA_TOPIC_INFO")
            if (bean != null) {
                showTopic(bean)
            }
        }
    }

    private fun showTopic(bean: TopicBean) {
        topic = bean
        findViewById<TextView>(R.id.tv_label).text = "# " + bean.topic
    }

    /**
     * Called by the presenter once the post is published: the latest list reloads to show it.
     */
    override fun close() {
        // Posted before the screen closes. TopicListActivity also reloads when it receives
        // dynamic_new.
        EventBusHelper.postEmptyEvent("dynamic_new")
        super.close()
    }

    companion object {
        /**
         * REQUEST_TOPIC is matched in onActivityResult; the album and camera codes go to the
         * selector.
         */
        private const val REQUEST_TOPIC = 101
        private const val REQUEST_ALBUM = 102
        private const val REQUEST_CAMERA = 103
        /**
         * Tags this screen's uploads and filters their results in onEventReceived.
         */
        private const val UPLOAD_TYPE = 110
    }
}
