/*
 * Lets the user report another user, or a dynamic when a dynamic id is passed, by picking one of
 * six report categories, writing a reason and optionally attaching uploaded images. The presenter
 * first supplies a temporary upload credential, which configures the shared UpLoadImageUtils.
 * Selected photos are uploaded with tag 110, and completion arrives through onEventReceived, which
 * adds the image to feedAdapter and its remote path to pathList. Submitting validates the category
 * and reason, then passes all fields to the presenter, whose success callback closes the screen.
 */
package com.quanevan.meditation.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.bean.QCloudCredentialBean
import com.quanevan.meditation.module.bean.ReportUserItemBean
import com.quanevan.meditation.module.bean.UpLoadImageBean
import com.quanevan.meditation.ui.dialog.SelectImageDialog
import com.quanevan.meditation.view.tui.TUIEditText
import com.quanevan.meditation.view.tui.TUITextView
import app.event.Event
import app.mine.item.FeedbackImageAdapter
import app.dynamic.contract.ReportContract
import app.dynamic.adapter.ReportItemFactory
import app.heart.pour.live.ReportPresenter
import app.density.DensityUtils
import app.util.UpLoadImageUtils
import app.picker.source.FileCallback
import app.picker.source.DefaultSelector
import app.ui.recycler.decor.GridItemDecoration
import app.adapter.FasterAdapter
import java.io.File

@SuppressLint("NonConstantResourceId")
class ReportActivity : MVPActivity<ReportPresenter>(), ReportContract.View, FasterAdapter.OnItemClickListener, FeedbackImageAdapter.FeedbackListener {

    /**
     * Filled from the required intent extra in initData and sent unchanged with the report.
     */
    private var userId: String = ""
    /**
     * Remote paths of uploaded images, kept index-aligned with the images shown in feedAdapter so
     * a removal by position drops the matching path.
     */
    private val pathList: MutableList<String> = ArrayList()
    private lateinit var feedAdapter: FeedbackImageAdapter
    private lateinit var adapter: FasterAdapter<ReportUserItemBean>
    private var upLoadImageUtils: UpLoadImageUtils? = null
    /**
     * Set only in onCredentialReceived together with upLoadImageUtils, so a non-null credential
     * means the uploader has been initialised.
     */
    private var tencentBean: QCloudCredentialBean? = null
    private lateinit var imageSelector: DefaultSelector

    override fun getLayoutId(): Int {
        return R.layout.activity_report_user
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The non-null assertion throws if the screen is opened without a user id; both companion
        // starters always supply one.
        userId = intent.getStringExtra(USER_ID)!!
        // 初始化必要的参数
        val type = intent.getIntExtra(TYPE, 1)
        // Type defaults to 1 when absent; the dynamic id is null when the screen was opened
        // through start rather than startWithDynamic.
        presenter.setReportParams(type, intent.getStringExtra(DYNAMIC_ID))
        val reportRecycler = findViewById<RecyclerView>(R.id.recycler_content)
        reportRecycler.setHasFixedSize(true)
        reportRecycler.setLayoutManager(GridLayoutManager(this, 2))
        reportRecycler.addItemDecoration(GridItemDecoration.Builder().setIncludeEdge(false).setSpacing(DensityUtils.DIVIDER_SIZE).build())
        val reportFactory = ReportItemFactory()
        // This activity is the click listener, which gives the grid its single-choice behaviour in
        // onItemClick.
        adapter = FasterAdapter.Builder<ReportUserItemBean>().setOnItemClickListener(this).build()
        reportRecycler.setAdapter(adapter)
        val items: MutableList<ReportUserItemBean> = ArrayList()
        items.add(ReportUserItemBean("违法诈骗", false))
        items.add(ReportUserItemBean("色情低俗", false))
        items.add(ReportUserItemBean("垃圾广告", false))
        items.add(ReportUserItemBean("骚扰谩骂", false))
        items.add(ReportUserItemBean("政治敏感", false))
        items.add(ReportUserItemBean("虚假不实", false))
        // All categories start unchecked, so submitting before a tap is rejected.
        adapter.setData(items, reportFactory)
        val imgRecycler = findViewById<RecyclerView>(R.id.recycler_img)
        imgRecycler.setHasFixedSize(true)
        imgRecycler.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        feedAdapter = FeedbackImageAdapter()
        feedAdapter.setListener(this)
        imgRecycler.setAdapter(feedAdapter)
        // Image uploads cannot start until onCredentialReceived delivers the credential requested
        // here.
        imageSelector = DefaultSelector(this)
        //获取上传图片用的临时凭证
        presenter.loadCredential()
    }

    /**
     * Clears every check and then sets the tapped one, so at most one category is ever checked;
     * tapping the third item leaves only index 2 checked.
     */
    override fun onItemClick(adapter1: FasterAdapter<*>, view: View, listPosition: Int) {
        val list = adapter.getData()
        for (bean in list) {
            bean.check = false
        }
        (adapter.getItem(listPosition) as ReportUserItemBean).check = true
        adapter.notifyDataSetChanged()
    }

    /**
     * Reuses the existing uploader when present and otherwise fetches the shared instance, then
     * initialises it with the new credential in both cases, so a refreshed credential replaces the
     * old one.
     */
    override fun onCredentialReceived(bean: QCloudCredentialBean) {
        tencentBean = bean
        if (null != upLoadImageUtils) {
            upLoadImageUtils!!.init(context, tencentBean)
        } else {
            upLoadImageUtils = UpLoadImageUtils.getInstance()
            upLoadImageUtils!!.init(context, tencentBean)
        }
    }

    override fun onReportSuccess() {
        showToast("举报成功！")
        finish()
    }

    /**
     * Album and camera both route the chosen file to avatarImageCallback; the other dialog options
     * do nothing here.
     */
    override fun onAddClicked() {
        val dialog = SelectImageDialog(this@ReportActivity)
        dialog.setListener(object : SelectImageDialog.ImageSourceListener {
            override fun onAlbum() {
                imageSelector.pickImage(2, false, avatarImageCallback)
            }

            override fun onCamera() {
                imageSelector.takePhoto(1, false, avatarImageCallback)
            }

            override fun onRepository() {}
            override fun onDelete() {}
        })
        dialog.show()
    }

    /**
     * Uploads only once a credential exists; otherwise it warns the user and requests a new
     * credential on the UI thread, and the photo must be chosen again.
     */
    private val avatarImageCallback: FileCallback = object : FileCallback {
        override fun onFileSelected(file: File) {
            // 判断拍照回来token是否为空，如果空的话则再次获取
            if (null == tencentBean) {
                runOnUiThread(Runnable {
                    showToast("获取照片签名异常，请重新选择照片")
                    presenter.loadCredential()
                })
            } else {
                // Tag 110 is the value onEventReceived checks, so only uploads started here are
                // added to this screen's list.
                upLoadImageUtils!!.uploadImage(file.absolutePath, 110)
            }
        }
    }

    /**
     * The size check skips the path removal when the position has no matching path, while the
     * button state is still refreshed.
     */
    override fun onImageRemoved(position: Int) {
        if (!pathList.isEmpty() && pathList.size > position) {
            pathList.removeAt(position)
        }
        val etContent = findViewById<TUIEditText>(R.id.et_content)
        val text = etContent.getText().toString().trim()
        val btnPwd = findViewById<TUITextView>(R.id.btn_submit)
        // The submit button is shown as active while there is non-blank text or at least one
        // image.
        if ("" == text && pathList.isEmpty()) {
            btnPwd.setSelected(false)
        } else {
            btnPwd.setSelected(true)
        }
    }

    /**
     * Bound to the submit button; validation failures show a toast and return before any loading
     * dialog appears.
     */
    @OnClick(R.id.btn_submit)
    fun onClick() {
        // Because onItemClick keeps a single check, this ends up as the one chosen label, or empty
        // when none is chosen.
        var types = ""
        for (bean in adapter.data) {
            if (bean.check) {
                types += bean.content
            }
        }
        if ("" == types) {
            showToast("请选择举报类型~")
            return
        }
        val etContent = findViewById<TUIEditText>(R.id.et_content)
        val content = etContent.text.toString()
        if ("" == content) {
            showToast("请填写举报的理由~")
            return
        }
        // Each path is followed by a comma, so paths a and b give "a,b," and no images give an
        // empty string.
        val builder = StringBuilder()
        for (url in pathList) {
            builder.append(url).append(",")
        }
        // The loading dialog stays up until the presenter reports back; on success onReportSuccess
        // finishes the screen.
        showLoadingDialog("")
        presenter.submitReport(userId, types, content, builder.toString())
    }

    override fun onEventReceived(event: Event<*>) {
        // Upload progress, results and credential expiry arrive as tagged events, possibly off the
        // main thread, so most branches switch to the UI thread; an expired key triggers a fresh
        // credential request.
        when (event.tag) {
            "up_load_img_success" -> runOnUiThread { hideLoading() }
            "event_feed_back_img" -> runOnUiThread {
                hideLoading()
                val imageBean = event.body as UpLoadImageBean
                // Uploads started with another tag are ignored, keeping feedAdapter and pathList
                // in step.
                if (imageBean.type == 110) {
                    feedAdapter.addImage(File(imageBean.srcPath))
                    pathList.add(imageBean.path)
                }
            }
            "finish_page" -> finish()
            "up_load_img" -> runOnUiThread { showLoadingDialog(null) }
            "up_load_invalid_access_key_id" -> runOnUiThread { presenter!!.loadCredential() }
            "event_register_upload_error" -> runOnUiThread {
                hideLoading()
                showToast(event.body as String)
            }
        }
    }

    /**
     * Intent extra keys used by the starters below and read back in initData.
     */
    companion object {
        const val ALBUM = 1
        const val CAMERA = 2
        private const val USER_ID = "user_id"
        private const val DYNAMIC_ID = "dynamic_id"
        private const val TYPE = "type"

        /**
         * 启动Activity
         */
        @JvmStatic
        fun start(activity: Activity, userId: String, type: Int) {
            // Omits the dynamic id, so the presenter receives null for it.
            val intent = Intent(activity, ReportActivity::class.java)
                    .putExtra(USER_ID, userId)
                    .putExtra(TYPE, type)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        /**
         * Same as start but also carries the id of the dynamic being reported.
         */
        @JvmStatic
        fun startWithDynamic(activity: Activity, userId: String, dynamicId: String, type: Int) {
            val intent = Intent(activity, ReportActivity::class.java)
                    .putExtra(USER_ID, userId)
                    .putExtra(DYNAMIC_ID, dynamicId)
                    .putExtra(TYPE, type)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

    }
}
