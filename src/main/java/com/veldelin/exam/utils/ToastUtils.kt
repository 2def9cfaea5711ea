/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.veldelin.exam.utils

import android.widget.Toast

import com.veldelin.simpleness.app.AppContext

object ToastUtils {

    fun makeText(str: String) {
        Toast.makeText(AppContext.application,str,Toast.LENGTH_SHORT).show()
    }
}
