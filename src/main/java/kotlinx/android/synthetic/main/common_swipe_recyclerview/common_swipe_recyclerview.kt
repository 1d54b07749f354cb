// Stands in for the view accessors that Kotlin Android Extensions generated for layout common_swipe_recyclerview (its plugin can't run here).
package kotlinx.android.synthetic.main.common_swipe_recyclerview

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Looks inside the fragment's own root view. requireView throws IllegalStateException before
 * onCreateView has returned a view, or after onDestroyView.
 */
val Fragment.recycler_content: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_content)!!
val Fragment.srl: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.srl)!!
/**
 * srl and swipe_recyclerView are both typed SmartRefreshLayout but are different ids, and each is
 * found separately.
 */
val Fragment.swipe_recyclerView: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.swipe_recyclerView)!!
