// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_dynamic_detaills (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_dynamic_detaills

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.veiw.SoundDynamicPlayView
import com.quanevan.meditation.view.HorizonHeaderView
import com.quanevan.meditation.view.ThreeGridLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read walks the activity's view tree again, so code that touches a view often should keep it
 * in a local. A missing id, or a read before setContentView, throws NullPointerException.
 */
val Activity.img_header: ImageView get() = findViewById<ImageView>(R.id.img_header)!!
val Activity.img_mentor_flag: ImageView get() = findViewById<ImageView>(R.id.img_mentor_flag)!!
val Activity.img_more: ImageView get() = findViewById<ImageView>(R.id.img_more)!!
val Activity.ll_warm_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_warm_container)!!
/**
 * Only a SoundDynamicPlayView or a subclass under play_view passes the cast; anything else throws
 * ClassCastException.
 */
val Activity.play_view: SoundDynamicPlayView get() = findViewById<SoundDynamicPlayView>(R.id.play_view)!!
val Activity.pt_refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.pt_refresh_layout)!!
/**
 * Declared on Activity, so any activity can call it, but it succeeds only where that activity's
 * tree holds the id.
 */
val Activity.recycleView: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleView)!!
val Activity.three_grid_layout: ThreeGridLayout get() = findViewById<ThreeGridLayout>(R.id.three_grid_layout)!!
val Activity.tv_comment: TextView get() = findViewById<TextView>(R.id.tv_comment)!!
val Activity.tv_content: TextView get() = findViewById<TextView>(R.id.tv_content)!!
val Activity.tv_empty_comment: TextView get() = findViewById<TextView>(R.id.tv_empty_comment)!!
val Activity.tv_flag: TextView get() = findViewById<TextView>(R.id.tv_flag)!!
/**
 * NoteAdapterStrategy rows also bind tv_name, tv_time, tv_content and tv_warning. If such rows sit
 * in this tree, findViewById returns whichever match comes first in traversal order.
 */
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_prise_number: TextView get() = findViewById<TextView>(R.id.tv_prise_number)!!
val Activity.tv_time: TextView get() = findViewById<TextView>(R.id.tv_time)!!
val Activity.tv_warning: TextView get() = findViewById<TextView>(R.id.tv_warning)!!
val Activity.view_header_warm: HorizonHeaderView get() = findViewById<HorizonHeaderView>(R.id.view_header_warm)!!
