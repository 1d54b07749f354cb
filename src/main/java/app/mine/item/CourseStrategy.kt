/*
 * Binds a CourseBean into item_course_gift, with the second half of the row chosen by the type set
 * through setType. One type applies to every row the delegate binds, so a list shows either
 * shareable copies or redeemed ones.
 */
package app.mine.item

import android.view.View
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean

/**
 * A course copy the user gave: type 0 (not yet redeemed) offers to share it with a friend, type 1
 * names who redeemed it.
 */
class CourseStrategy : ItemDelegate<CourseBean>() {

    interface StrategyListener {
        fun showShareDialog(data: CourseBean)
    }

    /**
     * Defaults to 0, the share layout; any other value shows the redeemer line.
     */
    private var type = 0
    private var strategyListener: StrategyListener? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setStrategyListener(strategyListener: StrategyListener) {
        this.strategyListener = strategyListener
    }

    override fun getLayoutId(): Int {
        return R.layout.item_course_gift
    }

    override fun bind(holder: BaseViewHolder, data: CourseBean) {
        holder.loadImageUrl(R.id.img_head, data.cover)
        holder.setText(R.id.tv_title, data.name)
        holder.setText(R.id.tv_time, data.buyTime)
        // Both branches set both visibilities, so a recycled row never keeps the other branch's
        // state.
        if (type == 0) {
            holder.setVisibility(R.id.tv_receiver, View.GONE)
            holder.setVisibility(R.id.btn_share, View.VISIBLE)
            // The listener is read on click, so while none is set the button does nothing.
            holder.setOnClickListener(R.id.btn_share) { strategyListener?.showShareDialog(data) }
        } else {
            // The redeemer's nickname is spliced into the fixed text.
            holder.setText(R.id.tv_receiver, "已被${data.cashNickname}领取")
            holder.setVisibility(R.id.tv_receiver, View.VISIBLE)
            holder.setVisibility(R.id.btn_share, View.GONE)
        }
    }
}
