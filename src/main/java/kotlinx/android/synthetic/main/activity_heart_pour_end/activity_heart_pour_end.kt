// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_heart_pour_end (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_heart_pour_end

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R

/**
 * Each property searches the activity's tree on every read and throws NullPointerException when
 * the id is absent.
 */
val Activity.img_avatar: ImageView get() = findViewById<ImageView>(R.id.img_avatar)!!
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
val Activity.tv_audit_num: TextView get() = findViewById<TextView>(R.id.tv_audit_num)!!
val Activity.tv_love_num: TextView get() = findViewById<TextView>(R.id.tv_love_num)!!
/**
 * tv_mentor_name is also an id inside HeartLivePresenter and HeartPourPresenter rows; with such
 * rows in the tree, the first match in traversal order wins.
 */
val Activity.tv_mentor_name: TextView get() = findViewById<TextView>(R.id.tv_mentor_name)!!
val Activity.tv_mentor_year: TextView get() = findViewById<TextView>(R.id.tv_mentor_year)!!
val Activity.tv_pour_detail: TextView get() = findViewById<TextView>(R.id.tv_pour_detail)!!
val Activity.tv_pour_time: TextView get() = findViewById<TextView>(R.id.tv_pour_time)!!
/**
 * A wildcard import of this package together with another that declares tv_title or
 * recycler_content makes those names ambiguous.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
