/*
 * Binds a MineCourseTypeItemBean into item_course_type, the same layout TypeStrategy uses. It sets
 * only the name text and never the selected state, so these chips never show as selected.
 */
package app.module.course.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.MineCourseTypeItemBean

/**
 * A sub-classify chip of the chosen classify.
 */
class TypeItemStrategy : ItemDelegate<MineCourseTypeItemBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_course_type
    }

    override fun bind(holder: BaseViewHolder, data: MineCourseTypeItemBean) {
        holder.setText(R.id.tv_name, data.name)
    }
}
