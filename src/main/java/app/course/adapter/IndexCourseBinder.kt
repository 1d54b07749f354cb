/*
 * Binds a CourseBean into the index course row with cover, lesson count, title, play count and
 * price. It has no bought state, so the price always comes from discountPrice. The cover load
 * passes the same rectangular placeholder drawable for both of its image slots.
 */
package app.course.adapter

import android.view.View
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import app.util.TimeUtil
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean

class IndexCourseBinder : ItemDelegate<CourseBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_index_course
    }

    override fun bind(holder: BaseViewHolder, data: CourseBean) {
        holder.loadImageWithPlaceholder(
            R.id.img_head,
            data.cover,
            R.drawable.image_rect_placeholder,
            R.drawable.image_rect_placeholder
        )
        holder.setText(R.id.tv_total_count, "共${data.subjectCount}讲")
        holder.setText(R.id.tv_title, data.name)
        holder.setText(R.id.tv_count, "${data.playCount}次学习")
        // Each branch sets both visibilities, so after every bind exactly one of tv_price and
        // tv_price_free is shown. For example, 0.0 hides tv_price and shows tv_price_free.
        if (data.discountPrice != 0.0) {
            holder.setText(R.id.tv_price, "￥${TimeUtil.formatInteger(data.discountPrice)}")
                .setVisibilityValue(R.id.tv_price, View.VISIBLE)
                .setVisibilityValue(R.id.tv_price_free, View.GONE)
        } else {
            // tv_price still gets the free text here even though it is hidden. That works because
            // setText returns the holder, which lets the visibility calls chain on it.
            holder.setText(R.id.tv_price, "限时免费")
                .setVisibilityValue(R.id.tv_price, View.GONE)
                .setVisibilityValue(R.id.tv_price_free, View.VISIBLE)
        }
    }
}
