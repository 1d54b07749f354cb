/*
 * Draws one report reason row from a ReportUserItemBean. Its content becomes the text and its
 * check flag the selected state, so changing check and rebinding highlights the chosen reason.
 */
package app.dynamic.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.bean.ReportUserItemBean

/**
 * One report reason on the report screen, checked when chosen.
 */
class ReportItemFactory : ItemDelegate<ReportUserItemBean>() {
    override fun getLayoutId(): Int = R.layout.item_report_reason

    override fun bind(holder: BaseViewHolder, data: ReportUserItemBean) {
        holder.setText(R.id.tv_reason, data.content)
            .setSelected(R.id.tv_reason, data.check)
    }
}
