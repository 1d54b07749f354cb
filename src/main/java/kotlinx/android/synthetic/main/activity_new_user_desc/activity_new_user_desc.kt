// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_new_user_desc (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_new_user_desc

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R

/**
 * Searches the activity's whole window on every read and throws NullPointerException when no view
 * has recycler_content.
 */
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
