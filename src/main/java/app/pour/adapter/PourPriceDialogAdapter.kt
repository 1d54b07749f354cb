/*
 * Binds one price option row in a dialog. The row's vip flag decides the price text, the icon on
 * the price button and whether a struck-through original price is shown. The divider under the row
 * is hidden for the last item.
 */
package app.pour.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import androidx.core.content.ContextCompat
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.pour.bean.PourPriceDialogBean

@SuppressLint("SetTextI18n")
class PourPriceDialogAdapter : ItemDelegate<PourPriceDialogBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_pour_price_dialog
    }

    override fun bind(holder: BaseViewHolder, data: PourPriceDialogBean) {
        // Only the row whose position equals the data size minus one hides its divider. Every
        // other row sets it visible again, so a recycled view doesn't keep a hidden divider.
        if (holder.getRealPosition() == holder.getAdapter<PourPriceDialogBean>().getDataSize() - 1) {
            holder.setVisibilityValue(R.id.view_last_line, View.GONE)
        } else {
            holder.setVisibilityValue(R.id.view_last_line, View.VISIBLE)
        }
        val priceBtn = holder.getView(R.id.btn_price1) as AppCompatTextView
        val originalPriceTv = holder.getView(R.id.tv_price_original1) as TextView
        if (data.vip) {
            // Shown price is price times App.user.vipDiscount divided by 10.0; price 20 with
            // vipDiscount 8 gives "16.0 元/分钟".
            holder.setText(R.id.btn_price1, "${data.price * App.user.vipDiscount / 10.0} 元/分钟")
            priceBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.context, R.drawable.icon_heart_order_vip), null, null, null)
            originalPriceTv.text = "${data.price}元/分钟"
            originalPriceTv.visibility = View.VISIBLE
            val tvPaint = originalPriceTv.paint
            // Assigning flags replaces the paint's current flags with strike-through plus
            // anti-aliasing.
            tvPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            holder.setText(R.id.btn_price1, "${data.price}元/分钟")
            // Both branches set the icon and visibility explicitly, so a recycled row never shows
            // the other branch's state.
            priceBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            originalPriceTv.visibility = View.GONE
        }
    }

}
