/*
 * Fills one mentor banner row with the avatar, nickname and title, and turns the comma-separated
 * area string into label chips in a nested three-column grid. Each bind builds a new label list
 * and adapter, while the grid layout manager is created once per inner RecyclerView.
 */
package app.pour.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import app.util.ScreenUtils
import com.quanevan.meditation.R
import com.quanevan.meditation.module.consult.bean.MentorLabelBean
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean

class PourMentorBannerAdapter : ItemDelegate<PourMentorBannerBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_publish_pour_mentor
    }

    override fun bind(holder: BaseViewHolder, data: PourMentorBannerBean) {
        holder.loadImageWithPlaceholder(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
                .setText(R.id.tv_name, data.nickname)
                .setText(R.id.tv_desc, data.title)

        val tagRecyclerView = holder.getView(R.id.recycler_tag) as RecyclerView
        tagRecyclerView.setHasFixedSize(true)
        // A recycled row already has its grid, so only the adapter is replaced on rebind.
        if (tagRecyclerView.layoutManager == null) {
            tagRecyclerView.layoutManager = GridLayoutManager(holder.context, 3)
        }

        val labelList = mutableListOf<MentorLabelBean>()
        // A null area becomes an empty string; split then yields one empty item, which the check
        // below drops, so no labels appear. For example, "a,,b" gives labels a and b.
        val tags = (data.area?:"").split(",")
        for (i in tags) {
            if (i != "") {
                labelList.add(MentorLabelBean(true, i))
            }
        }

        ScreenUtils.getSystemScreenWidth()

        // At most three labels are kept, one row of the three-column grid; "a,b,c,d" shows a, b
        // and c.
        val lastList = if (labelList.size > 3) {
            labelList.subList(0, 3)
        } else {
            labelList
        }
        val adapter = FasterAdapter.AdapterBuilder<MentorLabelBean>().addItems(lastList, MentorLabelAdapter()).build()
        tagRecyclerView.adapter = adapter
    }

    inner class MentorLabelAdapter : ItemDelegate<MentorLabelBean>() {

        override fun getLayoutId(): Int {
            return R.layout.item_custmer_label
        }

        override fun bind(holder: BaseViewHolder, data: MentorLabelBean) {
            holder.setText(R.id.item, data.content)
        }
    }

}
