/*
 * Binds a CourseBean into the high-quality course row: cover, title, play count, lesson count and
 * a price label. The label text comes from the bought flag set through reset and from whether
 * discountPrice is zero. Call reset before rows are bound, because bind reads the same flag for
 * every item.
 */
package app.course.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import app.util.TimeUtil
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean

class HighQualityCourseBinder : ItemDelegate<CourseBean>() {

    private var bought = false

    /**
     * bought: the list holds the user's own courses, so the price label reads 已购买.
     */
    fun reset(bought: Boolean) {
        this.bought = bought
    }

    override fun getLayoutId(): Int {
        return R.layout.item_high_quality_course
    }

    override fun bind(holder: BaseViewHolder, data: CourseBean) {
        holder.loadImageUrl(R.id.img_head, data.cover)
        holder.setText(R.id.tv_title, data.name)
        holder.setText(R.id.tv_num, "${data.playCount}次学习")
        holder.setText(R.id.tv_total, "共${data.subjectCount}讲")
        // When bought is set, the purchased label wins and the method returns early, so neither
        // the price text nor setSelected below runs.
        if (bought) {
            holder.setText(R.id.tv_price, "已购买")
            return
        }
        // The check is an exact match on 0.0, so any nonzero price, even 0.01, shows the formatted
        // price.
        if (data.discountPrice != 0.0) {
            holder.setText(R.id.tv_price, "￥${TimeUtil.formatInteger(data.discountPrice)}")
        } else {
            holder.setText(R.id.tv_price, "限时免费")
        }
        // Only a zero price marks the label selected: 0.0 gives true and 9.9 gives false.
        holder.setSelected(R.id.tv_price, data.discountPrice == 0.0)
    }
}
