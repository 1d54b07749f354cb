// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_user_info (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_user_info

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.view.MonitorNestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each property searches this activity's view tree on every read. The !! turns a missing id, or a
 * read before setContentView, into NullPointerException.
 */
val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)!!
val Activity.img_edit: ImageView get() = findViewById<ImageView>(R.id.img_edit)!!
val Activity.img_userHead_bg: ImageView get() = findViewById<ImageView>(R.id.img_userHead_bg)!!
val Activity.img_userHead_content: ImageView get() = findViewById<ImageView>(R.id.img_userHead_content)!!
val Activity.ll_album_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_album_container)!!
/**
 * The view under nested_scrollView_Dynamic must be a MonitorNestedScrollView or a subclass, or the
 * cast throws.
 */
val Activity.nested_scrollView_Dynamic: MonitorNestedScrollView get() = findViewById<MonitorNestedScrollView>(R.id.nested_scrollView_Dynamic)!!
val Activity.recycleView: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleView)!!
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
/**
 * rv_album and recycleView are different ids, so each returns its own RecyclerView.
 */
val Activity.rv_album: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_album)!!
/**
 * Typed LinearLayout, so any LinearLayout subclass under title_layout also passes the cast.
 */
val Activity.title_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.title_layout)!!
val Activity.tv_fans: TextView get() = findViewById<TextView>(R.id.tv_fans)!!
val Activity.tv_follow: TextView get() = findViewById<TextView>(R.id.tv_follow)!!
/**
 * tv_id, tv_name and tv_warm share their names with activity_user_detail's package; importing both
 * by wildcard makes these names ambiguous.
 */
val Activity.tv_id: TextView get() = findViewById<TextView>(R.id.tv_id)!!
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_user_name: TextView get() = findViewById<TextView>(R.id.tv_user_name)!!
val Activity.tv_warm: TextView get() = findViewById<TextView>(R.id.tv_warm)!!
