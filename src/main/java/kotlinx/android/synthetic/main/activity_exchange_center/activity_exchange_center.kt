// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_exchange_center (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_exchange_center

import android.app.Activity
import android.widget.EditText
import com.quanevan.meditation.R

/**
 * Finds et_content afresh on each read; the !! turns a missing view into NullPointerException.
 */
val Activity.et_content: EditText get() = findViewById<EditText>(R.id.et_content)!!
