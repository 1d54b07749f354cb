// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_heart_index (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_heart_index

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.module.index.view.IndexCouponAnimView
import com.quanevan.meditation.view.MonitorNestedScrollView
import com.quanevan.meditation.view.jbanner.JBanner

/**
 * Every property here repeats the findViewById search on each read. The !! throws
 * NullPointerException when the id is not in the current content view, including before
 * setContentView.
 */
val Activity.banner_view: JBanner get() = findViewById<JBanner>(R.id.banner_view)!!
/**
 * Typed IndexCouponAnimView rather than ImageView, so the view under img_get_coupon must be that
 * class or a subclass.
 */
val Activity.img_get_coupon: IndexCouponAnimView get() = findViewById<IndexCouponAnimView>(R.id.img_get_coupon)!!
val Activity.img_search_all: ImageView get() = findViewById<ImageView>(R.id.img_search_all)!!
val Activity.ll_empty_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_empty_container)!!
val Activity.ll_empty_view: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_empty_view)!!
val Activity.ll_list_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_list_container)!!
/**
 * recycler_live and recycler_pour are different ids, so each returns its own list even though both
 * are RecyclerViews.
 */
val Activity.recycler_live: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_live)!!
val Activity.recycler_pour: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_pour)!!
val Activity.rl_live_title_container: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_live_title_container)!!
val Activity.rl_pour_title_container: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_pour_title_container)!!
/**
 * scroll_view needs a MonitorNestedScrollView or a subclass under that id; a plain
 * NestedScrollView throws ClassCastException.
 */
val Activity.scroll_view: MonitorNestedScrollView get() = findViewById<MonitorNestedScrollView>(R.id.scroll_view)!!
val Activity.tv_desc: TextView get() = findViewById<TextView>(R.id.tv_desc)!!
val Activity.tv_down_time: TextView get() = findViewById<TextView>(R.id.tv_down_time)!!
val Activity.tv_live: TextView get() = findViewById<TextView>(R.id.tv_live)!!
val Activity.tv_open_switch: TextView get() = findViewById<TextView>(R.id.tv_open_switch)!!
val Activity.tv_pour: TextView get() = findViewById<TextView>(R.id.tv_pour)!!
/**
 * HeartLivePresenter and HeartPourPresenter rows also use tv_title. If such rows are in this tree,
 * the lookup returns the first match in traversal order.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
