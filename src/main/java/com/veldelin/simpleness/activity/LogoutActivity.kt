/*
 * Lets the user request account cancellation. The confirm button posts a fixed content text to the
 * feedback URL through HttpHelper.doCookiePost on the IO dispatcher. The JSON reply is then read
 * back on the main thread. A true "success" shows a notice dialog that finishes the screen, and
 * every other outcome shows a toast. The coroutine scope lives as long as the activity and is
 * cancelled in onDestroy.
 */
package com.veldelin.simpleness.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.veldelin.cus.qiyijy.databinding.ActivityLogoutBinding
import com.veldelin.exam.utils.AlertDialogUtils
import com.veldelin.simpleness.app.AppContext
import com.veldelin.simpleness.http.HttpHelper
import com.veldelin.simpleness.http.UrlHelper
import com.veldelin.simpleness.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 *注销账号
 */
class LogoutActivity : com.veldelin.exam.base.BaseActivity<ActivityLogoutBinding>(), View.OnClickListener {
    /**
     * MainScope runs on the main dispatcher, so code after withContext can touch views.
     */
    private val scope = MainScope()

    override fun onDestroy() {
        // Cancels any request still in flight so its result never reaches a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.head.title.text = "注销账号"
        viewBinding.head.drawableLeft.setOnClickListener(this)
        viewBinding.confirm.setOnClickListener(this)
    }

    override fun getBaseViewBinding(): ActivityLogoutBinding {
        return ActivityLogoutBinding.inflate(layoutInflater)
    }

    override fun onClick(p0: View?) {
        if (p0 == viewBinding.head.drawableLeft) {
            finish()
        } else if (p0 == viewBinding.confirm) {
            // Each tap on confirm launches its own request.
            scope.launch {
                val content = withContext(Dispatchers.IO) {
                    val map: MutableMap<String, String> = HashMap()
                    map.put("content", "注销账号")
                    // Its result is null when no usable reply came back, and that case takes the
                    // network-error toast below.
                    HttpHelper.doCookiePost(
                        AppContext.application,
                        UrlHelper.feedBack,
                        map
                    )
                }
                // Skips all UI work if the user left while the request was running.
                if (isFinishing) return@launch
                if (content != null) {
                    try {
                        val jsonObject = JSONObject(content)
                        // optBoolean yields false when the key is missing or not a boolean, which
                        // leads to the failure toast.
                        val success = jsonObject.optBoolean("success")
                        if (success) {
                            AlertDialogUtils.showDialog(
                                this@LogoutActivity,"","申请注销成功，15个工作日内将完成注销","","确定",{ dialogInterface: DialogInterface, which: Int ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Only the positive button closes the notice and the
                                        // screen together.
                                        dialogInterface.dismiss()
                                        this@LogoutActivity.finish()
                                    }
                                },true
                            )

                        } else {
                            ToastUtils.makeErrorToast(
                                appContext, "提交失败，请检查网络设置!",
                                Toast.LENGTH_SHORT
                            )
                        }
                    } catch (e: Exception) {
                        // A reply that isn't valid JSON ends here and gets the same toast as
                        // "success" false.
                        e.printStackTrace()
                        ToastUtils.makeErrorToast(
                            appContext, "提交失败，请检查网络设置!",
                            Toast.LENGTH_SHORT
                        )
                    }
                } else {
                    ToastUtils.makeToast(
                        appContext, "网络异常，请稍后重试！",
                        Toast.LENGTH_SHORT
                    )
                }
            }

        }
    }
}
