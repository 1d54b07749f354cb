/*
 * An item delegate that binds a CourseGiveBean to the item_course_give layout. The count is shown
 * with its unit suffix, so 5 reads "5份", and the tile's selected state follows isCheck.
 */
package app.course.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseGiveBean

/**
 * A preset gift count tile; the checked one shows selected.
 */
class CourseGiveAdapter : ItemDelegate<CourseGiveBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_course_give
    }

    override fun bind(holder: BaseViewHolder, data: CourseGiveBean) {
        holder.setText(R.id.tv_count, "${data.item}份")
        holder.setSelected(R.id.tv_count, data.isCheck)
    }
}
