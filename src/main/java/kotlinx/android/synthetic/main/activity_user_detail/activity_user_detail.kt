// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_user_detail (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_user_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quanevan.meditation.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read runs findViewById anew. A missing id throws NullPointerException, and a view of
 * another class throws ClassCastException.
 */
val Activity.IvHeader: ImageView get() = findViewById<ImageView>(R.id.IvHeader)!!
val Activity.attention: TextView get() = findViewById<TextView>(R.id.attention)!!
val Activity.beAttention: TextView get() = findViewById<TextView>(R.id.beAttention)!!
/**
 * etvCardTitle resolves to an AppBarLayout, so the view under that id must be one or a subclass.
 */
val Activity.etvCardTitle: AppBarLayout get() = findViewById<AppBarLayout>(R.id.etvCardTitle)!!
val Activity.img_close: ImageView get() = findViewById<ImageView>(R.id.img_close)!!
val Activity.ll_album_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_album_container)!!
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
/**
 * recycler_content and recycler_content1 are separate ids, and each returns its own list.
 */
val Activity.recycler_content1: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content1)!!
/**
 * Shares the name refreshLayout with activity_mine_course's package; both resolve
 * R.id.refreshLayout, and a wildcard import of both makes the name ambiguous.
 */
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
val Activity.tv_id: TextView get() = findViewById<TextView>(R.id.tv_id)!!
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_warm: TextView get() = findViewById<TextView>(R.id.tv_warm)!!
