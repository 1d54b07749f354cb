// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_mine_course (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_mine_course

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Looked up on each read; a missing img_discover throws NullPointerException rather than returning
 * null.
 */
val Activity.img_discover: ImageView get() = findViewById<ImageView>(R.id.img_discover)!!
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
/**
 * Has the same name as the refreshLayout accessor in activity_user_detail's package, and both
 * resolve R.id.refreshLayout.
 */
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
