// Stands in for the view accessors that Kotlin Android Extensions generated for layout fragment_phone_record (its plugin can't run here).
package kotlinx.android.synthetic.main.fragment_phone_record

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R

/**
 * Declared on Activity rather than Fragment, so it searches the host activity's window, which
 * includes attached fragment views.
 */
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
val Activity.tv_time: TextView get() = findViewById<TextView>(R.id.tv_time)!!
/**
 * Each read repeats the search, and an absent id throws NullPointerException.
 */
val Activity.tv_total_time: TextView get() = findViewById<TextView>(R.id.tv_total_time)!!
