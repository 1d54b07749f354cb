/*
 * Shows the logged-in user's bound phone number with its middle masked.
 */
package com.quanevan.meditation.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.BaseActivity
import com.quanevan.meditation.view.PFMTextView

@SuppressLint("SetTextI18n")
class ShowBindPhoneActivity : BaseActivity() {
    override fun initData(bundle: Bundle?) {
        val userInfo = App.user
        // The number needs at least eight characters; an 11-digit value such as 12345678901
        // displays as 123*****901.
        val phone = userInfo.phone
        // Show only the first three and the trailing digits of the bound number
        findViewById<PFMTextView>(R.id.tv_phone).text =
            phone.substring(0, 3) + "*****" + phone.substring(8)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_bind_phone
    }
}
