/*
 * Takes a redemption code typed by the user, passes it to the presenter, and receives the outcome
 * through the showExchangeResult view callback. The result is shown in a dialog, and the entry the
 * user picks there decides where to go next. Types 1 to 3 open other screens directly. Type 4
 * first checks login, then asks the presenter for a token, saves it on App.user and opens
 * MineCourseActivity.
 */
package com.quanevan.meditation.module.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import butterknife.OnClick
import app.base.ValueCallback
import app.contract.ExchangeContract
import app.mine.presenter.ExchangePresenter
import app.util.ActivityUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.activity.MineCourseActivity
import com.quanevan.meditation.module.mine.bean.ExchangeResultBean
import com.quanevan.meditation.module.mine.bean.ExchangeSuc
import com.quanevan.meditation.module.mine.dialog.ExchangeSucDialog
import com.quanevan.meditation.module.pour.activity.CouponActivity
import com.quanevan.meditation.ui.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_exchange_center.*

@SuppressLint("NonConstantResourceId")
class ExchangeCenterActivity : MVPActivity<ExchangePresenter>(), ExchangeContract.ExchangeView {

    // Runs when the presenter reports a result through ExchangeContract.ExchangeView; each call
    // builds and shows a new dialog for that result.
    override fun showExchangeResult(data: ExchangeResultBean) {
        ExchangeSucDialog(this, data).apply {
            setOnSucClickListener(object : ExchangeSucDialog.OnSucClickListener {
                override fun onSelect(suc: ExchangeSuc) {
                    // Types 2 and 3 open the same screen and differ only in the number passed to
                    // CouponActivity.start; any type not listed is ignored.
                    when (suc.type) {
                        1 -> {
                            this@ExchangeCenterActivity.context.startActivity(
                                Intent(this@ExchangeCenterActivity.context, VIPWebViewActivity::class.java)
                            )
                        }
                        2 -> {
                            CouponActivity.start(this@ExchangeCenterActivity, 1)
                        }
                        3 -> {
                            CouponActivity.start(this@ExchangeCenterActivity, 2)
                        }
                        4 -> {
                            // A user who is not logged in is sent to the login screen, and the pay
                            // request is not made.
                            if (!App.isLoggedIn()) {//未登录
                                LoginActivity.startLoginActivity(this@ExchangeCenterActivity)
                            } else {//已登录
                                showLoadingDialog("")
                                // The callback's string becomes the user token with a prefix, so
                                // "abc" is stored as "Bearer abc". The new screen opens only after
                                // that token is set.
                                presenter.requestPay(object : ValueCallback<String> {
                                    override fun onResult(courseUserInfo: String) {
                                        //更新UserToken
                                        App.user.setToken("Bearer $courseUserInfo")
                                        ActivityUtils.openActivityRight(
                                            this@ExchangeCenterActivity,
                                            MineCourseActivity::class.java,
                                            true
                                        )
                                    }
                                })

                            }
                        }
                    }
                }
            })
        }.show()
    }

    @OnClick(R.id.btn_confirm)
    fun onClick() {
        // Trimming means a code made only of spaces counts as empty and is rejected before any
        // request is made.
        val exchangeCode: String = et_content.text.toString().trim()
        if (exchangeCode == "") {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5151\u6362\u7801~")
            return
        }
        // The result comes back later through showExchangeResult, not from this call.
        presenter.exchange(exchangeCode)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_center
    }

    override fun initData(savedInstanceState: Bundle?) {}

}
