/*
 * Binds one section of the course index: a title, a more button and a nested list of courses whose
 * layout depends on the section's rollType. bind sets the title text and the more-button handler.
 * bindRecyclers then picks the recycler, layout manager and binder, trims the course list to the
 * section's display limit and fills a freshly built adapter. Clicks on nested items come back
 * through onItemClick, which forwards the course to the listener, while the more button reports
 * the outer row position.
 */
package app.course.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import app.ui.recycler.decor.AdapterDataUtils
import app.util.SafeClickListener
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.CourseIndexListBean
import com.quanevan.meditation.view.DisableRecyclerView

class CourseIndexDelegate : ItemDelegate<CourseIndexListBean>(), FasterAdapter.OnItemClickListener {

    /**
     * Callbacks for the host: a more click on a section and a click on one course inside it.
     */
    interface CourseIndexClickListener {
        fun onMoreClick(adapterPosition: Int)

        fun onCourseClick(item: CourseBean)
    }

    private var courseIndexClickListener: CourseIndexClickListener? = null

    /**
     * Each bind of a matching rollType replaces these with a new binder and adapter, so they refer
     * only to the latest section of that type. A rollType that is never bound leaves its pair
     * uninitialized.
     */
    private lateinit var qualityStrategy: HighQualityCourseBinder
    private lateinit var qualityAdapter: FasterAdapter<CourseBean>
    private lateinit var newStrategy: IndexCourseBinder
    private lateinit var newAdapter: FasterAdapter<CourseBean>
    private lateinit var freeStrategy: IndexCourseBinder
    private lateinit var freeAdapter: FasterAdapter<CourseBean>


    override fun getLayoutId(): Int {
        return R.layout.item_course_index_item
    }

    override fun bind(holder: BaseViewHolder, data: CourseIndexListBean) {
        holder.setText(
            R.id.B,
            data.indexPosition.showName,
        )
        holder.setOnClickListener(R.id.tv_more, object : SafeClickListener() {
            override fun onSafeClick(v: View?) {
                // The position is read when the click happens rather than at bind time, and a null
                // listener makes the click do nothing.
                courseIndexClickListener?.onMoreClick(holder.realPosition)
            }
        })
        bindRecyclers(holder, data)
    }

    private fun bindRecyclers(holder: BaseViewHolder, data: CourseIndexListBean) {
        val recyclerContent: RecyclerView = holder.getView<DisableRecyclerView>(R.id.recycler_content)
        val recyclerContentHor =
            holder.getView<RecyclerView>(R.id.recycler_content_hor)
        recyclerContent.setHasFixedSize(true)
        recyclerContentHor.setHasFixedSize(true)
        // A maxDisplayCount of -1 means no limit: with 8 subjects and -1 the count is 8, and with
        // a limit of 4 it is 4.
        val itemCount =
            if (data.indexPosition.maxDisplayCount == -1) data.subjects.size else data.indexPosition.maxDisplayCount
        when (data.indexPosition.rollType) {
            // Types 1 and 4 scroll horizontally in the separate recycler_content_hor view; values
            // not listed here bind no nested list.
            1, 4 -> {
                holder.setVisibilityValue(R.id.view_line, View.VISIBLE)
                val manager = LinearLayoutManager(holder.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                freeStrategy = IndexCourseBinder()
                freeAdapter = FasterAdapter.Builder<CourseBean>().build()
                recyclerContentHor.layoutManager = manager
                recyclerContentHor.adapter = freeAdapter
                freeAdapter.setOnItemClickListener(this)
                // The list is cut only when it is long enough: 8 subjects with a limit of 4 give
                // the first 4, while 3 subjects with a limit of 4 keep all 3.
                val list =
                    if (data.subjects.size >= itemCount) data.subjects.subList(0, itemCount) else data.subjects
                AdapterDataUtils.bindData(list, freeStrategy, freeAdapter)
            }
            2 -> {
                holder.setVisibilityValue(R.id.view_line, View.GONE)
                recyclerContent.layoutManager = LinearLayoutManager(holder.context)
                qualityStrategy = HighQualityCourseBinder()
                qualityAdapter = FasterAdapter.Builder<CourseBean>().build()
                recyclerContent.adapter = qualityAdapter
                qualityAdapter.setOnItemClickListener(this)
                val list =
                    if (data.subjects.size >= itemCount) data.subjects.subList(0, itemCount) else data.subjects
                AdapterDataUtils.bindData(list, qualityStrategy, qualityAdapter)
            }
            3 -> {
                holder.setVisibilityValue(R.id.view_line, View.VISIBLE)
                // Type 3 lays courses out in two columns, so 4 displayed courses fill two rows.
                recyclerContent.layoutManager = GridLayoutManager(holder.context, 2)
                newStrategy = IndexCourseBinder()
                newAdapter = FasterAdapter.Builder<CourseBean>().build()
                recyclerContent.adapter = newAdapter
                newAdapter.setOnItemClickListener(this)
                val list =
                    if (data.subjects.size >= itemCount) data.subjects.subList(0, itemCount) else data.subjects
                AdapterDataUtils.bindData(list, newStrategy, newAdapter)
            }
        }
    }

    /**
     * Keeps an existing listener, so repeated calls keep the first one;
     * setCourseIndexClickListener replaces or clears it.
     */
    fun setClickListenerIfAbsent(courseIndexClickListener: CourseIndexClickListener) {
        if (this.courseIndexClickListener == null) {
            this.courseIndexClickListener = courseIndexClickListener
        }
    }

    fun setCourseIndexClickListener(courseIndexClickListener: CourseIndexClickListener?) {
        this.courseIndexClickListener = courseIndexClickListener
    }

    /**
     * Uses the adapter passed in rather than the fields above, so the click resolves against the
     * list that was tapped. The cast holds because every adapter registered here is built for
     * CourseBean.
     */
    override fun onItemClick(adapter: FasterAdapter<*>, view: View?, listPosition: Int) {
        val item = adapter.getItem(listPosition)
        courseIndexClickListener?.onCourseClick(item as CourseBean)
    }

    fun getCourseIndexClickListener(): CourseIndexClickListener? {
        return courseIndexClickListener
    }
}
