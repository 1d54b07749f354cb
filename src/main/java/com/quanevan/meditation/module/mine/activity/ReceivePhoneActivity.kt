/*
 * Lets the user enter or change a contact phone number passed in by the caller. start sends the
 * current number as an extra, and initData fills the field with it and picks the button label. A
 * text watcher shows the clear button only while the trimmed field has text. On confirm, the
 * number is length-checked locally and then passed to the presenter. Only a true result posts it
 * on the event bus under "set_receive_phone" and closes the screen.
 */
package com.quanevan.meditation.module.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import app.base.ValueCallback
import app.event.EventBusHelper
import app.contract.PhoneContract
import app.mine.presenter.PhoneCheckPresenter
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.view.tui.TUITextView

/**
 * 联系电话
 */
class ReceivePhoneActivity : MVPActivity<PhoneCheckPresenter>(),PhoneContract.PhoneView{
    companion object {
        @JvmStatic
        fun start(activity: Activity,phone:String) {
            val intent = Intent(activity, ReceivePhoneActivity()::class.java)
            intent.putExtra(EXTRA_BASE_DATA, phone)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        private const val EXTRA_BASE_DATA = "extra_base_data"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receive_phone
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as empty, so the clear button stays hidden for it.
                findViewById<AppCompatImageView>(R.id.btn_clear_psd).visibility =
                    if (findViewById<EditText>(R.id.et_phone).text.toString().trim() == "") View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        val receivePhone=intent.getStringExtra(EXTRA_BASE_DATA)
        findViewById<EditText>(R.id.et_phone).setText(receivePhone)
        // Only an exact empty string selects the 提交 (submit) label; every other value shows 修改
        // (modify).
        findViewById<TUITextView>(R.id.btn_confirm).text=if(receivePhone=="")"提交"else"修改"
    }

    @OnClick(R.id.btn_confirm,R.id.btn_clear_psd)
    fun onClick(view:View){
        when (view.id) {
            R.id.btn_confirm->{
                val phone=findViewById<EditText>(R.id.et_phone).text.toString().trim()
                // Only non-empty input under 11 characters is rejected here. For example, "12345"
                // shows the toast, while an empty field or text of 11 or more characters goes on
                // to the presenter check.
                if(phone!=""&&phone.length<11){
                    showToast("请输入正确的手机号码~")
                }else{
                    presenter.checkPhone(phone,object : ValueCallback<Boolean> {
                        override fun onResult(result: Boolean) {
                            // A false result does nothing, so the screen stays open for another
                            // try.
                            if(result){
                                EventBusHelper.postEvent("set_receive_phone",phone)
                                showToast("设置成功")
                                finish()
                            }
                        }
                    })
                }
            }
            R.id.btn_clear_psd->{
                // Clearing the text also fires the watcher, which hides this button again.
                findViewById<EditText>(R.id.et_phone).setText("")
            }
        }
    }
}
