/*
 * Shows an exchange result as a non-cancelable dialog that lists the result's detail entries.
 * initViews sets up the list, patches the entries and binds them through the item strategy and
 * adapter. It also registers the dialog as the strategy's click listener, so item taps reach
 * onItemClick and are forwarded to the OnSucClickListener if one was set. Only the close icon
 * dismisses the dialog.
 */
package com.quanevan.meditation.module.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialog
import app.mine.item.ExchangeSuccessItem
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.module.mine.bean.ExchangeResultBean
import com.quanevan.meditation.module.mine.bean.ExchangeSuc

/**
 * 兑换结果页
 */
@SuppressLint("NonConstantResourceId")
class ExchangeSucDialog(context: Context, data: ExchangeResultBean) : BaseDialog(context),ExchangeSuccessItem.ItemClickListener {

    private lateinit var strategy: ExchangeSuccessItem
    private lateinit var adapter: FasterAdapter<ExchangeSuc>
    /**
     * Stays null until setOnSucClickListener is called, so item taps before then are dropped.
     */
    private var onClickListener: OnSucClickListener? = null
    private var extraData: ExchangeResultBean = data

    override fun getLayoutId(): Int {
        return R.layout.dialog_exchange_suc
    }

    override fun onItemClick(data: ExchangeSuc) {
        onClickListener?.onSelect(data)
    }

    override fun initViews() {
        // With cancel disabled, back presses and outside taps do not close the dialog, which
        // leaves img_del as the only way out.
        setCancelable(false)
        val recyclerClass=R.id.recycler_content
        findViewById<RecyclerView>(recyclerClass).setHasFixedSize(true)
        findViewById<RecyclerView>(recyclerClass).layoutManager = LinearLayoutManager(context)
        strategy = ExchangeSuccessItem()
        strategy.setListenerOnce(this)
        adapter = FasterAdapter.Builder<ExchangeSuc>()
            .build()
        findViewById<RecyclerView>(recyclerClass).adapter = adapter
        extraData.details.forEach { item ->
            // entries of type 4 show the subject detail as their time text
            if(item.type==4){
                // This writes into the bean's own entries, so the change is also seen by any other
                // holder of the same data.
                item.time=extraData.subjectDetail
            }
        }
        AdapterDataUtils.bindItems(extraData.details, strategy, adapter)
    }

    fun setOnSucClickListener(onClicks: OnSucClickListener) {
        // The first listener wins, and later calls are ignored rather than replacing it.
        if (this.onClickListener == null) {
            this.onClickListener = onClicks
        }
    }

    @OnClick(R.id.img_del)
    fun onClick() {
        dismiss()
    }

    interface OnSucClickListener {
        fun onSelect(data: ExchangeSuc)
    }
}
