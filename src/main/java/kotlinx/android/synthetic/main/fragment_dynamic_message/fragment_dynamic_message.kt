// Stands in for the view accessors that Kotlin Android Extensions generated for layout fragment_dynamic_message (its plugin can't run here).
package kotlinx.android.synthetic.main.fragment_dynamic_message

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quanevan.meditation.R
import com.quanevan.meditation.view.tablayout.SmartTabLayout

/**
 * Searches only below the fragment's root, not the host activity; requireView throws
 * IllegalStateException when the fragment has no view.
 */
val Fragment.btn_qa: TextView get() = requireView().findViewById<TextView>(R.id.btn_qa)!!
val Fragment.btn_release: TextView get() = requireView().findViewById<TextView>(R.id.btn_release)!!
val Fragment.tabLayout: SmartTabLayout get() = requireView().findViewById<SmartTabLayout>(R.id.tabLayout)!!
/**
 * A missing id throws NullPointerException through the !!, and a view of another class fails the
 * ViewPager cast.
 */
val Fragment.viewpager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewpager)!!
