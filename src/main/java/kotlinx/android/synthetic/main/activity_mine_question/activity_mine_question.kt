// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_mine_question (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_mine_question

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read calls findViewById again, and the !! makes an absent id fail with
 * NullPointerException.
 */
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
/**
 * srl_dynamic_mine must hold a SmartRefreshLayout or a subclass; other views fail the cast.
 */
val Activity.srl_dynamic_mine: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srl_dynamic_mine)!!
