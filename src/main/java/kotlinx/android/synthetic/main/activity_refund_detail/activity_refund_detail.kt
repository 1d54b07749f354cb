// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_refund_detail (its plugin can't run here).
package kotlinx.android.synthetic.main.activity_refund_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout
import com.quanevan.meditation.view.TitleToolBar

/**
 * Typed TextView, so a Button or any other TextView subclass under btn_open_reason passes the
 * cast.
 */
val Activity.btn_open_reason: TextView get() = findViewById<TextView>(R.id.btn_open_reason)!!
/**
 * btn_refund_price, refund_create_time and refund_reason_type must be OrderDetailItemLayout
 * instances; a different class throws ClassCastException.
 */
val Activity.btn_refund_price: OrderDetailItemLayout get() = findViewById<OrderDetailItemLayout>(R.id.btn_refund_price)!!
/**
 * Every accessor here repeats the findViewById search on each read. In code that updates many of
 * them, holding the results in locals avoids repeated tree walks.
 */
val Activity.ll_bottom_controller: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bottom_controller)!!
val Activity.recycler_content: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_content)!!
val Activity.refund_create_time: OrderDetailItemLayout get() = findViewById<OrderDetailItemLayout>(R.id.refund_create_time)!!
val Activity.refund_reason: TextView get() = findViewById<TextView>(R.id.refund_reason)!!
val Activity.refund_reason_type: OrderDetailItemLayout get() = findViewById<OrderDetailItemLayout>(R.id.refund_reason_type)!!
/**
 * Reading before setContentView, or from an activity without this layout, throws
 * NullPointerException through the !!.
 */
val Activity.title_tool_bar: TitleToolBar get() = findViewById<TitleToolBar>(R.id.title_tool_bar)!!
val Activity.tv_apply: TextView get() = findViewById<TextView>(R.id.tv_apply)!!
/**
 * tv_down_time is also declared in the activity_heart_index package. Import only one of the two by
 * wildcard, or uses become ambiguous.
 */
val Activity.tv_down_time: TextView get() = findViewById<TextView>(R.id.tv_down_time)!!
val Activity.tv_order_mentor_controller: TextView get() = findViewById<TextView>(R.id.tv_order_mentor_controller)!!
val Activity.tv_order_order_status_desc: TextView get() = findViewById<TextView>(R.id.tv_order_order_status_desc)!!
val Activity.tv_order_order_status_title: TextView get() = findViewById<TextView>(R.id.tv_order_order_status_title)!!
val Activity.tv_order_refund_end: TextView get() = findViewById<TextView>(R.id.tv_order_refund_end)!!
val Activity.tv_order_status: TextView get() = findViewById<TextView>(R.id.tv_order_status)!!
/**
 * The view_order_* accessors are typed View, so any widget under those ids passes the cast; only a
 * missing id fails.
 */
val Activity.view_order_apply: View get() = findViewById<View>(R.id.view_order_apply)!!
val Activity.view_order_mentor_controller: View get() = findViewById<View>(R.id.view_order_mentor_controller)!!
val Activity.view_order_refund_end: View get() = findViewById<View>(R.id.view_order_refund_end)!!
val Activity.view_order_refund_mentor: View get() = findViewById<View>(R.id.view_order_refund_mentor)!!
val Activity.view_order_start: View get() = findViewById<View>(R.id.view_order_start)!!
