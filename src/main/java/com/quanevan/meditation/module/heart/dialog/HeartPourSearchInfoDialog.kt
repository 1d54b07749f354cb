/*
 * Bottom-sheet dialog that lists per-user actions picked by a status code and reports the chosen
 * one to a listener. The base dialog's initViews sizes the window, wires the RecyclerView to a
 * FasterAdapter and fills it through loadOptions. A tap on a row may flip the mute flags on the
 * HeartUserMuteInfo passed to the constructor. It then hands the row and that same object to the
 * listener and closes. setActionListener must have been called before any row is tapped.
 */
package com.quanevan.meditation.module.heart.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.module.heart.bean.HeartPourSearchBean
import com.quanevan.meditation.module.heart.bean.HeartUserMuteInfo
import app.adapter.FasterAdapter
import app.base.BaseDialog
import app.ui.recycler.decor.AdapterDataUtils
import app.util.ScreenUtils
import app.list.strategy.ItemStrategy

@SuppressLint("NonConstantResourceId")
class HeartPourSearchInfoDialog(context: Context,status:Int, bean: HeartUserMuteInfo) : BaseDialog(context), FasterAdapter.OnItemClickListener {
    private lateinit var adapter: FasterAdapter<HeartPourSearchBean>
    private lateinit var strategy:ItemStrategy
    private var actionListener: OnItemActionListener? = null
    private var status:Int = 0
    /**
     * Same reference the caller passed in, so the caller's object sees any flag toggles made here.
     */
    private var userMuteBean: HeartUserMuteInfo
    init {
        this.status = status
        this.userMuteBean = bean
    }

    /**
     * Builds rows by status. Status 1 gives only id 2; status 2 gives ids 1 then 2; status 4 gives
     * ids 3 then 2; any other status leaves the list empty.
     */
    private fun loadOptions(speak :Boolean) {
        var list = ArrayList<HeartPourSearchBean>()
        when(status) {
            1 -> {
                list.add(
                    HeartPourSearchBean(
                        2, R.drawable.icon_heart_report,
                        "举报", "投诉该用户的不当聊天内容"
                    )
                )
            }
            2 -> {
                list.add(
                    HeartPourSearchBean(
                        1, R.drawable.icon_heart_search_index,
                        "查看主页", "可以查看该咨询师的相关信息"
                    )
                )
                list.add(
                    HeartPourSearchBean(
                        2, R.drawable.icon_heart_report,
                        "举报", "投诉反馈不良聊天内容"
                    )
                )
            }
            // The speak flag only picks which label and subtitle the id 3 row shows; it does not
            // change the row's id.
            4 -> {
                list.add(
                    HeartPourSearchBean(
                        3, R.drawable.icon_heart_pour_mute,
                        if(speak) "允许打字" else "禁止打字",
                        if(speak) "用户在本次倾诉期间将恢复发出文字功能" else "用户在本次倾诉期间将无法发出文字"
                    )
                )
                list.add(
                    HeartPourSearchBean(
                        2, R.drawable.icon_heart_report,
                        "举报", "投诉反馈不良聊天内容"
                    )
                )
            }
        }
        // Relies on strategy and adapter, which initViews creates just before calling this.
        AdapterDataUtils.fillData(list, strategy, adapter)
    }
    override fun onItemClick(adapter1: FasterAdapter<*>?, view: View?, listPosition: Int) {
        var position = adapter.getItem(listPosition) as HeartPourSearchBean
        when(position.id) {
            // toggles both typing and microphone mute states
            3 -> {
                // Example: muteSpeak false and muteMic true become true and false.
                userMuteBean.muteSpeak = !userMuteBean.muteSpeak
                userMuteBean.muteMic = !userMuteBean.muteMic
            }
            4 -> {
                userMuteBean.muteSpeak = !userMuteBean.muteSpeak
                userMuteBean.muteMic = !userMuteBean.muteMic
            }
        }
        // Passes the mutated bean, so the listener reads the new mute state.
        actionListener!!.onItemSelected(position, userMuteBean)
        dismiss()
    }

    override fun initViews() {
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        findViewById<RecyclerView>(R.id.recycler_content)!!.layoutManager = LinearLayoutManager(context)
        strategy = ItemStrategy()
        adapter = FasterAdapter.Builder<HeartPourSearchBean>().setOnItemClickListener(this).build()
        findViewById<RecyclerView>(R.id.recycler_content)!!.adapter = adapter
        // The current muteSpeak value decides the id 3 row's wording.
        loadOptions(userMuteBean.muteSpeak)
    }
    fun setActionListener( onClickListener: OnItemActionListener) {
        // Only the first listener is kept; later calls are ignored.
        if (actionListener == null) {
            this.actionListener = onClickListener
        }
    }
    /**
     * The close control dismisses without notifying the listener or changing any flag.
     */
    @OnClick(R.id.layout_photo_close)
    fun onClick() {
        dismiss()
    }
    interface OnItemActionListener {
        fun onItemSelected(bean: HeartPourSearchBean,userStatus:HeartUserMuteInfo)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_heart_pour_search_info
    }
}
