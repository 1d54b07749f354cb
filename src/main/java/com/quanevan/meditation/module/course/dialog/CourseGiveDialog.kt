/*
 * A bottom-aligned dialog for gifting a course in a chosen quantity: it shows the course cover,
 * name, description and discounted price, then lets the user set a count. The count lives in
 * giveCount and changes either by tapping a preset in a four-column grid or by the add and reduce
 * buttons. Every change goes through updateCount, which rewrites the number label and the total
 * price together. Confirm hands the course and the label's text to the one registered listener,
 * and cancel dismisses.
 */
package com.quanevan.meditation.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.BaseDialog
import app.course.adapter.CourseGiveAdapter
import app.image.loader.ImageLoaderFacade
import app.ui.toast.ToastManager
import app.density.DensityUtils
import app.util.PriceSpans
import app.util.ScreenUtils
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.CourseGiveBean
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.PFMTextView

class CourseGiveDialog : app.base.BaseDialog {

    private val courseInfo: CourseBean
    /**
     * Starts at 1 to match the preset that initViews marks as checked.
     */
    private var giveCount = 1
    private var courseGiveOnClickListener: OnGiveConfirmListener? = null

    constructor(context: Context, courseInfo1: CourseBean) : super(context) {
        this.courseInfo = courseInfo1
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_course_give
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Full screen width, bottom gravity and the BottomDialog animation make the dialog slide
        // up as a bottom sheet.
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        ImageLoaderFacade.withContext(context)
            .load(courseInfo.cover)
            .into(findViewById(R.id.img_cover) as RoundedImageView)
        (findViewById(R.id.tv_title) as PFMTextView).text = courseInfo.name
        (findViewById(R.id.tv_desc) as TextView).text = courseInfo.des
        (findViewById(R.id.tv_price) as PFMTextView).setText(PriceSpans.buildSimplePriceSpan(courseInfo.discountPrice).create())
        val courseGiveAdapter = CourseGiveAdapter()
        val courseGiveList = ArrayList<CourseGiveBean>()
        // Presets 1, 2, 3, 4, 20 and 50 fill a four-column grid as two rows, and only the first
        // starts checked, in step with giveCount = 1.
        courseGiveList.add(CourseGiveBean(1, true))
        courseGiveList.add(CourseGiveBean(2, false))
        courseGiveList.add(CourseGiveBean(3, false))
        courseGiveList.add(CourseGiveBean(4, false))
        courseGiveList.add(CourseGiveBean(20, false))
        courseGiveList.add(CourseGiveBean(50, false))
        val adapter = FasterAdapter.Builder<CourseGiveBean>().fillData(courseGiveList, courseGiveAdapter).loadMoreEnabled(false).build()
        (findViewById(R.id.recycler_content) as RecyclerView).setPadding(DensityUtils.contentPadding, 0, DensityUtils.contentPadding, 0)
        (findViewById(R.id.recycler_content) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.recycler_content) as RecyclerView).layoutManager = GridLayoutManager(context, 4)
        (findViewById(R.id.recycler_content) as RecyclerView).adapter = adapter
        (findViewById(R.id.recycler_content) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        adapter.setOnItemClickListener(object : FasterAdapter.OnItemClickListener {
            override fun onItemClick(clickedAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
                // Clearing every flag first leaves exactly one preset checked, and
                // notifyDataSetChanged redraws all cells so the previous highlight disappears.
                for (bean in adapter.getList()) {
                    bean.isCheck = false
                }
                adapter.getListItem(listPosition).isCheck = true
                adapter.notifyDataSetChanged()
                // Picking the 20 preset sets giveCount to 20, shows "20" and a total of 20 ×
                // discountPrice.
                giveCount = adapter.getListItem(listPosition).item
                updateCount(giveCount)
            }
        })
    }

    @OnClick(R.id.img_ref, R.id.img_add, R.id.btn_cancel, R.id.btn_confirm)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                if (giveCount < 1) {
                    ToastManager.getInstance().show("请选择赠送数量")
                    return
                }
                // The label text is sent rather than giveCount, but updateCount keeps the two
                // equal, so the listener receives the count as a String.
                courseGiveOnClickListener?.onConfirm(courseInfo, (findViewById(R.id.tv_number) as TextView).text.toString())
            }
            R.id.img_add -> {
                // No upper bound, and the grid's check mark is left alone, so after choosing 4 and
                // tapping add the count is 5 while the 4 cell stays highlighted.
                giveCount++
                updateCount(giveCount)
            }
            R.id.img_ref -> {
                // The count never goes below 1 here; tapping reduce at 1 keeps 1 but still
                // refreshes the label and price.
                if (giveCount > 1) {
                    giveCount--
                }
                updateCount(giveCount)
            }
            R.id.btn_cancel -> {
                dismiss()
            }
        }
    }

    // Only the first listener set is kept.
    fun setOnGiveConfirmListener(onClick: OnGiveConfirmListener) {
        if (null == courseGiveOnClickListener) {
            courseGiveOnClickListener = onClick
        }
    }

    /**
     * The total is the unit discountPrice times count, for example 3 copies show 3 ×
     * discountPrice.
     */
    fun updateCount(count: Int) {
        (findViewById(R.id.tv_number) as TextView).text = count.toString()
        (findViewById(R.id.tv_price) as PFMTextView).setText(
            PriceSpans.buildSimplePriceSpan(
                courseInfo.discountPrice * count
            ).create()
        )
    }

    /**
     * Receives the course being gifted and the chosen count as the number label's text.
     */
    interface OnGiveConfirmListener {
        fun onConfirm(courseInfo: CourseBean, buyCount: String)
    }
}
