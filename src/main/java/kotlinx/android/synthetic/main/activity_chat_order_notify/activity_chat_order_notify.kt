// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_chat_order_notify (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_chat_order_notify

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.view.TitleToolBar

/**
 * Looks the view up with findViewById on every read; the !! throws NullPointerException if the
 * current content view has no such id.
 */
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
/**
 * A view of another class under this id throws ClassCastException here.
 */
val Activity.titles: TitleToolBar get() = findViewById<TitleToolBar>(R.id.titles)!!
