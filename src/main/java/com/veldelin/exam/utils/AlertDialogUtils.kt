/*
 * Shows a two-button alert dialog and sends both button clicks to one listener, which can tell
 * them apart by the button value it receives.
 */
package com.veldelin.exam.utils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

object AlertDialogUtils {
    fun showDialog(context: Context, title: String, message: String, negativeButton: String, positiveButton: String, listenerDialogInterface: DialogInterface.OnClickListener, cancel: Boolean) {
        // The last setCancelable call wins, so the cancel argument decides whether back or an
        // outside touch dismisses the dialog.
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveButton, listenerDialogInterface)
                .setNegativeButton(negativeButton, listenerDialogInterface)
                .setCancelable(cancel)
                .show()

    }
}
