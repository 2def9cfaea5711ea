/*
 * Shows a dialog explaining that permissions are needed, with a button that opens the system
 * application-details settings screen. The dialog instance is captured by its own listeners, so
 * every button path ends by dismissing it. Touching outside the dialog does not close it.
 */
package com.veldelin.simpleness.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import com.veldelin.cus.qiyijy.R

object PermissionSetUtils {
    fun goSet(activity: Activity) {
        val utils = DialogUtils(activity, R.style.dialog_user)
        utils.setDialog_title("我们需要一些权限")
        utils.setDialog_text("""
                使用该功能前${activity.getString(com.umeng.R.string.app_name)}需要获取您的权限。
                操作路径:设置->应用->${activity.getString(com.umeng.R.string.app_name)}->权限
                """.trimIndent())
        utils.setDialog_ok("去设置")
        utils.setDialog_cancel("取消")
        utils.setCanceledOnTouchOutside(false)
        // Back dismisses the dialog on key-down. Returning false leaves the event unconsumed, so
        // the dialog's default key handling still runs.
        utils.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> utils.dismiss()
                }
            }
            false
        })
        utils.setOnOkListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //去权限设置界面
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The settings screen is chosen by the package id given here as a literal.
                intent.data = Uri.fromParts("package", "com.veldelin.cus.qiyijy", null)
                activity.startActivity(intent)
                // The dialog is dismissed after launching settings, so it is gone when the user
                // returns.
                utils.dismiss()
            }
        })
        utils.setOnCancelListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                utils.dismiss()
            }
        })
        utils.show()
    }
}
