/*
 * Binds one exchange-success row, choosing the icon and content text by the item's type and
 * building the title from typeStr. Clicks on the search view go to a listener that is read at
 * click time, so a listener set after bind still receives them.
 */
package app.mine.item

import android.view.View
import com.quanevan.meditation.R
import com.quanevan.meditation.module.mine.bean.ExchangeSuc
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate

class ExchangeSuccessItem : ItemDelegate<ExchangeSuc>() {

    /**
     * Clicks are ignored while this is null.
     */
    var listener: ItemClickListener? = null

    override fun bind(holder: BaseViewHolder, data: ExchangeSuc) {
        // A type outside 1 to 4 leaves img_flag and tv_content untouched, so a reused holder keeps
        // its earlier values.
        when (data.type) {
            1 -> {
                holder.setImageResource(R.id.img_flag, R.drawable.icon_exchange_vip)
                holder.setText(R.id.tv_content, data.time + "天使用权")
            }
            2, 3 -> {
                holder.setImageResource(R.id.img_flag, R.drawable.icon_exchange_coupon)
                // For example, time "30" and count 2 give "30分钟X2".
                holder.setText(R.id.tv_content, data.time + "分钟X" + data.count)
            }
            4 -> {
                holder.setImageResource(R.id.img_flag, R.drawable.icon_exchange_course)
                // Each comma in time becomes a line break, so "A,B" shows on two lines.
                holder.setText(R.id.tv_content, data.time.replace(",", "\n"))
            }
        }
        holder.setText(R.id.tv_title, "恭喜您，获得" + data.typeStr)
                .setOnClickListener(R.id.tv_search, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (null != listener) {
                            listener!!.onItemClick(data)
                        }
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_dialog_exchange_suc
    }

    /**
     * Once a listener is set, later calls are ignored and the first listener stays.
     */
    fun setListenerOnce(listener: ItemClickListener) {
        if (null == this.listener) {
            this.listener = listener
        }
    }

    interface ItemClickListener {
        fun onItemClick(data: ExchangeSuc)
    }
}
