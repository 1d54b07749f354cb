/*
 * Binds one PsyTipBean into the item_psy_tip layout. The bean's id picks the status icon and tag
 * text, and content and desc fill two text views.
 */
package app.consult.psytip

import com.quanevan.meditation.R
import com.quanevan.meditation.module.consult.bean.PsyTipBean
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate

class PsyTipAdapter : ItemDelegate<PsyTipBean>() {
    override fun getLayoutId(): Int = R.layout.item_psy_tip

    override fun bind(holder: BaseViewHolder, data: PsyTipBean) {
        // Ids 1 and 2 each get their own icon and tag. Any other id, including zero or negative
        // values, falls through to the third pair.
        if (data.id == 1) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_mentor_list_psy1)
            holder.setText(R.id.tv_tag, "咨询")
        } else if (data.id == 2) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_mentor_list_psy2)
            holder.setText(R.id.tv_tag, "疑问")
        } else {
            holder.setImageResource(R.id.img_status, R.drawable.icon_mentor_list_psy3)
            holder.setText(R.id.tv_tag, "选择")
        }
        // Only the item at real position 0 has its content view selected, so the selected styling
        // marks just the first row.
        val isFirst = holder.getRealPosition() == 0
        holder
            .setText(R.id.tv_content, data.content)
            .setSelected(R.id.tv_content, isFirst)
            .setText(R.id.tv_number, data.desc)
    }
}
