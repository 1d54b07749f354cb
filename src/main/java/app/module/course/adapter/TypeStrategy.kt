/*
 * Binds a MineCourseTypeBean into item_course_type, writing its name and setting tv_name's
 * selected state from isCheck, so the layout's selected styling follows the bean. The chip changes
 * only when it is bound again after isCheck changes.
 */
package app.module.course.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean

/**
 * A classify chip; the checked one shows selected.
 */
class TypeStrategy : ItemDelegate<MineCourseTypeBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_course_type
    }

    override fun bind(holder: BaseViewHolder, data: MineCourseTypeBean) {
        holder.setText(R.id.tv_name, data.name)
        holder.setSelected(R.id.tv_name, data.isCheck)
    }
}
