/*
 * Binds one customer review row: it masks the reviewer's nickname, builds a mentor subtitle that
 * puts years in practice before the title, styles the mentor name with a review count, and loads
 * both avatars.
 */
package app.consult.adapter

import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import app.util.DateTimeUtils
import app.util.SpanBuilder
import com.quanevan.meditation.R
import com.quanevan.meditation.module.index.bean.CustomerSayBean

class EvaluateItemDelegate : ItemDelegate<CustomerSayBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_index_evalute
    }
    override fun bind(holder: BaseViewHolder?, data: CustomerSayBean?) {
        // Masked nickname: first char + "**" + last char
        val title = data!!.nickname[0].toString() + "" + "**" + "" + data.nickname[data.nickname.length - 1].toString()
        val mentorBean = data.mentor
        var mLevelTips = mentorBean.title
        if (mentorBean.jobTime != null) {
            val year = DateTimeUtils.currentYear()
            // Years in practice come from the first four characters of jobTime, so a leading year
            // nine below the current one gives 9; values that are shorter or not numeric throw.
            val workYear = (year - Integer.parseInt(mentorBean.jobTime.substring(0, 4)))
            if (mLevelTips != "" && workYear != 0) {
                mLevelTips = "从业$workYear" + "年" + " / " + mLevelTips
            }
        }
        holder!!.setText(R.id.tv_title, title)
            .setText(R.id.content, data.evaluationContent)
            .setText(R.id.tv_mentor_name, SpanBuilder.from(mentorBean.realName).setFontSize(14, true).setForegroundColor(R.color.color_v2_3c3a65).let { builder ->
                builder.append("   累计${mentorBean.receptionCount}条好评")
            }.setForegroundColor(R.color.color_v2_696878).setFontSize(10, true).build())
            .setText(R.id.tv_mentor_address, mLevelTips)
            .loadImageUrl(R.id.img_mentor_header, mentorBean.photoUrl)
            .loadImageUrl(R.id.img_user_header, data.photoUrl)
    }

}
