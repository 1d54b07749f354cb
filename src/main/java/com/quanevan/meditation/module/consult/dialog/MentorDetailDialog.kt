/*
 * Shows a mentor profile in a full-width dialog and lets the user share it as an image. initViews
 * fills two parallel sets of views from the same MentorDetailsInfoBean: one with plain ids and one
 * with ids ending in 1. It then calls setupShareList, which builds a horizontal row of share
 * targets. Tapping a target renders ll_mentor_container1 into a bitmap and passes it, with the
 * tapped position, to the callback given to setShareCallback, which must be registered before any
 * tap.
 */
package com.quanevan.meditation.module.consult.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.BaseDialog
import app.consult.psytip.ConsultStrategy2
import app.consult.psytip.ConsultStrategyPlus
import app.share.ShareItemBinder
import app.util.DateTimeUtils
import app.util.ScreenUtils
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.meditation.R
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.PFMTextView

@SuppressLint("SetTextI18n", "NonConstantResourceId")
class MentorDetailDialog(context: Context, baseData: MentorDetailsInfoBean) : BaseDialog(context) {
    /**
     * Set once at construction and only read afterwards; every text and image in the dialog comes
     * from this bean.
     */
    private var extData: MentorDetailsInfoBean = baseData
    private lateinit var strategy: ConsultStrategy2
    private lateinit var strategyPlus: ConsultStrategyPlus
    /**
     * Backs the share row; setupShareList builds it and keeps the reference so the item click
     * listener can be attached.
     */
    private lateinit var adapter: FasterAdapter<Pair<Int, String>>
    /**
     * Stays null until setShareCallback runs; the share click handler dereferences it with !!, so
     * a tap before registration throws NullPointerException.
     */
    private var mentorDetailOnClick: ShareImageCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_mentor_detail
    }

    override fun initViews() {
        val jobYear: Int
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true)
        // Stretches the dialog window to the full screen width.
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        Glide.with(this.context).load(extData.photoUrl)
            .into(findViewById<RoundedImageView>(R.id.iv_mentor_photo))
        Glide.with(this.context).load(extData.photoUrl)
            .into(findViewById<RoundedImageView>(R.id.iv_mentor_photo1))
        findViewById<PFMTextView>(R.id.tv_mentor_name).setText(extData.realName)
        findViewById<PFMTextView>(R.id.tv_mentor_name1).setText(extData.realName)
        findViewById<PFMTextView>(R.id.tv_desc).setText(extData.title)
        findViewById<PFMTextView>(R.id.tv_desc1).setText(extData.title)
        val addr = extData.addr
        // A null or empty address shows blank; otherwise each slash becomes two spaces, so "A/B/C"
        // reads "A  B  C".
        findViewById<PFMTextView>(R.id.tv_address).text =
            if (addr == null || addr == "") "" else addr.replace("/".toRegex(), "  ")
        findViewById<PFMTextView>(R.id.tv_address1).text =
            if (addr == null || addr == "") "" else addr.replace("/".toRegex(), "  ")
        val jobTime = extData.jobTime
        // Years of practice: current year minus the year prefix of the job start date
        jobYear = if (jobTime != null) {
            try {
                // Only the first four characters are parsed as the start year, so a start value
                // beginning with a year three before the current one yields 3. A shorter string or
                // a non-numeric prefix throws, and the catch shows 0 instead of crashing the
                // dialog.
                DateTimeUtils.currentYear() - jobTime.substring(0, 4).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else 0
        findViewById<PFMTextView>(R.id.tv_time).text =
            jobYear.toString() + "\u5e74"
        findViewById<PFMTextView>(R.id.tv_time1).text =
            jobYear.toString() + "\u5e74"
        // Concatenating with an empty string turns the count into text for the view.
        findViewById<PFMTextView>(R.id.tv_count).text =
            "" + extData.receptionCount
        findViewById<PFMTextView>(R.id.tv_count1).text =
            "" + extData.receptionCount
        strategy = ConsultStrategy2()
        strategyPlus = ConsultStrategyPlus()
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(
            true
        )
        // Both tag grids use three columns, which matches the cap of three entries applied below.
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = GridLayoutManager(
            this.context, 3
        )
        findViewById<RecyclerView>(R.id.recycler_content1).setHasFixedSize(
            true
        )
        findViewById<RecyclerView>(R.id.recycler_content1).layoutManager = GridLayoutManager(
            this.context, 3
        )
        val ctype = extData.cname
        // An empty cname leaves both tag grids without an adapter, so they render nothing.
        if (ctype != "") {
            // Names are comma-separated, so "a,b,c,d" gives four entries, of which only the first
            // three reach the grids.
            val disasellist = listOf(*ctype.split(",".toRegex()).toTypedArray())
            // Show at most three entries
            val realList = if (disasellist.size > 3) disasellist.subList(0, 3) else disasellist
            // The same trimmed list feeds both grids; only the item strategy differs between them.
            findViewById<RecyclerView>(R.id.recycler_content).setAdapter(
                FasterAdapter.Builder<String?>()
                    .fillData(realList, strategy).build()
            )
            findViewById<RecyclerView>(R.id.recycler_content1).setAdapter(
                FasterAdapter.Builder<String?>()
                    .fillData(realList, strategyPlus).build()
            )
        }
        findViewById<TextView>(R.id.tv_motto).text = extData.motto
        findViewById<TextView>(R.id.tv_motto1).text = extData.motto
        setupShareList()
    }

    // Renders the laid-out view into a bitmap through its drawing cache
    private fun captureView(v: View): Bitmap? {
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        // Re-measures the view with EXACTLY specs at its current size and lays it out at its own
        // position, so the drawing cache covers its full current bounds.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(
                v.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                v.height,
                View.MeasureSpec.EXACTLY
            )
        )
        v.layout(
            v.x.toInt(),
            v.y.toInt(),
            v.x.toInt() + v.measuredWidth,
            v.y.toInt() + v.measuredHeight
        )
        val cacheBitmap = v.drawingCache
        // Copies the cache into a separate bitmap before the cache is destroyed below; a view with
        // zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            cacheBitmap,
            0,
            0,
            v.measuredWidth,
            v.measuredHeight
        )
        v.isDrawingCacheEnabled = false
        v.destroyDrawingCache()
        return bitmap
    }

    private fun setupShareList() {
        val resList: MutableList<Pair<Int, String>> = ArrayList()
        // List order fixes the positions reported to the callback: 0 for the download entry, then
        // 1 to 3 for the three share targets.
        resList.add(Pair(R.drawable.icon_share_down, "下载图片"))
        resList.add(Pair(R.drawable.icon_share_wechat, "微信好友"))
        resList.add(Pair(R.drawable.icon_share_wechatcircle, "朋友圈"))
        resList.add(Pair(R.drawable.icon_share_qq, "QQ"))
        val binder =
            ShareItemBinder()
        // The empty view and load-more are switched off because the list is a fixed set of four
        // items.
        adapter = FasterAdapter.Builder<Pair<Int, String>>()
            .emptyEnabled(false)
            .loadMoreEnabled(false)
            .fillData(resList, binder).build()
        findViewById<RecyclerView>(R.id.recycler_content_list).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_content_list).setHasFixedSize(true)
        val manager = LinearLayoutManager(this.context)
        manager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_content_list).layoutManager = manager
        adapter.setOnItemClickListener { _, _, position ->
            val bitmap = captureView(findViewById<LinearLayout>(R.id.ll_mentor_container1))
            mentorDetailOnClick!!.onCaptured(
                Pair(
                    position,
                    bitmap
                )
            )
        }
    }

    // Only the first registered callback is kept
    fun setShareCallback(callback: ShareImageCallback) {
        if (mentorDetailOnClick == null) mentorDetailOnClick = callback
    }

    interface ShareImageCallback {
        fun onCaptured(pair: Pair<Int, Bitmap>)
    }

    @OnClick(R.id.img_detail_close)
    fun onClick() {
        // Closes the dialog when the close icon bound through @OnClick is tapped.
        dismiss()
    }
}
