/*
 * Binds one row of a permissions list. The title and content come from the bean, and the status
 * label's text and selected state show whether the permission of the bean's type is granted. The
 * status starts as the enabled text, each branch replaces it when its check fails, and the last
 * setText applies whatever value remains. Type 1 rows pass the stored activity, which stays null
 * until setActivity is called.
 */
package app.mine.item

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.quanevan.meditation.R
import com.quanevan.meditation.module.mine.bean.PermissionBean
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import app.util.AutoStartHelper
import androidx.core.content.ContextCompat

class PermissionItem : ItemDelegate<PermissionBean>() {

    /**
     * Read only by the battery-optimization check in type 1.
     */
    private var activity: FragmentActivity? = null

    override fun getLayoutId(): Int {
        return R.layout.item_permission
    }

    /**
     * Settings.canDrawOverlays was added in API 23, which this annotation reflects.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun bind(holder: BaseViewHolder, data: PermissionBean) {
        holder.setText(R.id.tv_title, data.title)
                .setText(R.id.tv_content, data.content)
        var status = "已开启"
        // Reset on every bind because type 6 hides the label and holders are reused.
        holder.setVisibilityValue(R.id.tv_status, View.VISIBLE)

        when (data.type) {
            //电池优化
            1 -> {
                // Being exempt from battery optimization counts as enabled. The check runs once
                // for the text and again for the selected state.
                status = if (AutoStartHelper.isIgnoringBatteryOptimizations(activity)) {
                    "已优化"
                } else {
                    "点击优化"
                }
                holder.setSelected(R.id.tv_status, AutoStartHelper.isIgnoringBatteryOptimizations(activity))
            }
            //通知
            2 -> {
                // The selected state is true only while notifications are enabled.
                if (!NotificationManagerCompat.from(holder.context).areNotificationsEnabled()) {
                    status = "快速开启"
                }
                holder.setSelected(R.id.tv_status, NotificationManagerCompat.from(holder.context).areNotificationsEnabled())
            }
            //麦克风
            3 -> {
                // A granted permission keeps the default status text and marks the label selected.
                // A denied one swaps in the prompt and clears the selection.
                val UseMicroPhone = ContextCompat.checkSelfPermission(holder.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                if (!UseMicroPhone) {
                    status = "快速开启"
                }
                // This early setText is repeated by the final one at the end of bind, which sets
                // the same value.
                holder.setText(R.id.tv_status, status)
                        .setSelected(R.id.tv_status, UseMicroPhone)
            }
            //相机
            4 -> {
                val UseCamera = ContextCompat.checkSelfPermission(holder.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                if (!UseCamera) {
                    status = "快速开启"
                }
                holder.setText(R.id.tv_status, status)
                        .setSelected(R.id.tv_status, UseCamera)
            }
            //悬浮窗
            5 -> {
                // The overlay check follows the same pattern, with selected true when drawing over
                // other apps is allowed.
                if (!Settings.canDrawOverlays(holder.context)) {
                    status = "快速开启"
                }
                holder.setSelected(R.id.tv_status, Settings.canDrawOverlays(holder.context))
            }

            6 -> {
                // INVISIBLE keeps the label's space in the layout. Other unknown types show empty
                // text but stay visible.
                status = ""
                holder.setVisibilityValue(R.id.tv_status, View.INVISIBLE)
            }
            else -> status = ""
        }
        // Applied last, so the status value left by every branch reaches the label.
        holder.setText(R.id.tv_status, status)
    }

    fun setActivity(fragmentActivity: FragmentActivity) {
        activity = fragmentActivity
    }

}
