// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_high_quality_course (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_high_quality_course

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * These are three RecyclerView accessors with different ids. Each read searches the tree afresh,
 * and a missing id throws NullPointerException.
 */
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
val Activity.recycler_content_type: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content_type)!!
val Activity.recycler_content_type_item: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content_type_item)!!
/**
 * smart_refresh_layout must be a SmartRefreshLayout or a subclass, or the cast throws
 * ClassCastException.
 */
val Activity.smart_refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)!!
