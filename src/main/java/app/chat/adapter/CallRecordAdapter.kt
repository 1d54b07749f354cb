/*
 * Fills one call-record row with its 1-based position, a total-duration text built from the
 * record's minutes and seconds, and the record's start and end times.
 */
package app.chat.adapter

import com.quanevan.meditation.R
import com.quanevan.meditation.module.chat.bean.CallRecordBean
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate

class CallRecordAdapter : ItemDelegate<CallRecordBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_call_record
    }

    override fun bind(holder: BaseViewHolder, data: CallRecordBean) {
        holder.setText(R.id.tv_number, (holder.getRealPosition() + 1).toString())

        val stringBuilder = StringBuilder()
        // Hours are split out only above 60 minutes, so exactly 60 shows as 60 in the minute unit;
        // 125 minutes gives 2 in the hour unit and 5 in the minute unit, and the seconds are then
        // added in every case.
        if (data.minute > 60) {
            val hour = data.minute / 60
            stringBuilder.append(hour.toString() + "小时")
            val minute = data.minute - hour * 60
            stringBuilder.append(minute.toString() + "分钟")
        } else {
            stringBuilder.append(data.minute.toString() + "分钟")
        }
        stringBuilder.append(data.second.toString() + "秒")
        holder.setText(R.id.tv_total_time, stringBuilder)

        holder.setText(R.id.tv_start_time, data.callStartTime)
        holder.setText(R.id.tv_end_time, data.callEndTime)
    }
}
