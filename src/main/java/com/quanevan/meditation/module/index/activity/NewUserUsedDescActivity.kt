/*
 * Shows a static guide screen: a list with an inflated header view and seven hard-coded guide
 * entries, where tapping an entry opens a web page keyed by that entry's uri string. initData must
 * run before loadData or any item click, because it assigns the lateinit strategy and adapter they
 * use. The share button requires login, then builds one ShareDialog on first use and reuses it
 * afterwards.
 */
package com.quanevan.meditation.module.index.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ValueCallback
import app.shared.core.consult.list.adapter.ConsultStrategy
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.util.ShareUtils
import butterknife.OnClick
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.BaseActivity
import com.quanevan.meditation.module.index.bean.NewUserUsedDescBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.activity.WebActivity
import com.quanevan.meditation.ui.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_new_user_desc.*

@SuppressLint("NonConstantResourceId")
class NewUserUsedDescActivity : BaseActivity(), FasterAdapter.OnItemClickListener {

    // Both are assigned in initData; reading either before that throws
    // UninitializedPropertyAccessException.
    private lateinit var strategy: ConsultStrategy
    private lateinit var adapter: FasterAdapter<NewUserUsedDescBean>

    // Stays null until the first share tap while logged in, then is kept and reused for the life
    // of the activity.
    private var shareDialog: ShareDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user_desc
    }

    override fun initData(savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(this)
        recycler_content.run {
            this.layoutManager = layoutManager
        }

        // Inflated against recycler_content with attachToRoot false, so it gets the RecyclerView's
        // layout params but is added only through the adapter as its header.
        val headView = layoutInflater.inflate(R.layout.view_new_user_used_desc, recycler_content, false)

        strategy = ConsultStrategy()
        adapter = FasterAdapter.Builder<NewUserUsedDescBean>()
                .headerView(headView)
                .build()
        adapter.setOnItemClickListener(this)
        recycler_content.adapter = adapter

        loadData()

    }

    // Entries are added in display order, and the fourth argument is the uri that onItemClick
    // appends as pageIndex, running from "1" to "7".
    private fun loadData() {
        val list = ArrayList<NewUserUsedDescBean>()

        list.add(NewUserUsedDescBean(
                "什么是心理咨询？",
                "每个人都可能会有负面的心理状态，当我们不知道如何改变时就可以求助于心理咨询。",
                R.drawable.icon_new_user_used_bg1,
                "1"
        ))
        list.add(NewUserUsedDescBean(
                "我需要心理咨询吗？",
                "并不是因为心理“有病” 才需要心理咨询，只要你觉得需要帮助就可以尝试心理咨询。",
                R.drawable.icon_new_user_used_bg2,
                "2"
        ))
        list.add(NewUserUsedDescBean(
                "如何选择咨询师",
                "来访者与咨询师是否匹配，一半取决于来访者，另一半取决于咨询师。",
                R.drawable.icon_new_user_used_bg3,
                "3"
        ))

        list.add(NewUserUsedDescBean(
                "咨询前的锦囊",
                "我们建议你对心理咨询的大致内容、作用和影响因素等进行了解。",
                R.drawable.icon_new_user_used_bg4,
                "4"
        ))


        list.add(NewUserUsedDescBean(
                "咨询设置是什么？",
                "咨询师可能会在咨询开始前告知一些咨询的设置，就像是咨询师与来访者定下的规则。",
                R.drawable.icon_new_user_used_bg5,
                "5"
        ))
        list.add(NewUserUsedDescBean(
                "咨询过程中的“不舒适”",
                "咨询初期，心里产生“阻抗”是很正常的，希望你能在咨询师的帮助下努力克服它。",
                R.drawable.icon_new_user_used_bg6,
                "6"
        ))
        list.add(NewUserUsedDescBean(
                "在冥想睡眠进行心理咨询",
                "冥想睡眠平台致力于提升每一位用户的心理服务体验，点击了解如何在冥想睡眠进行心理咨询。",
                R.drawable.icon_new_user_used_bg7,
                "7"
        ))

        AdapterDataUtils.fillData(list, strategy, adapter)

    }


    // The item is read from the adapter field, not the adapters parameter. For example, the entry
    // with uri "3" opens the URL ending in pageIndex=3.
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        WebActivity.launchPage(
                this,
                "",
                "http://guide.example/app-h5/#/pages/what-consult?pageIndex=${adapter.getItem(listPosition).uri}")

    }


    @OnClick(R.id.img_share)
    fun onClick() {
        // When not logged in, the handler opens login and returns before creating the dialog, so
        // the first tap after logging in builds it.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }

        if (shareDialog == null) {
            shareDialog = ShareDialog(this)
            // The listener is attached only once, when the dialog is created, and passes the
            // integer the dialog reports straight into shareWeb.
            shareDialog!!.setShareListener(ValueCallback { integer ->
                ShareUtils.shareWeb(
                        this@NewUserUsedDescActivity,
                        getString(R.string.web_guide_newer), //分享链接
                        "冥想睡眠-心理咨询指南",  //标题
                        "心理咨询新手指南，做咨询前你需要知道这些...",  //摘要
                        integer,
                        ShareUtils.ShareType.HELP,
                        null
                )
            })
        }

        // Runs on every logged-in tap, whether the dialog was just created or reused.
        shareDialog!!.show()

    }
}
