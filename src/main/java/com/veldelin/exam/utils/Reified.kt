/*
 * Starts the activity class T from any Context, optionally letting the caller configure the Intent
 * before it is launched.
 */
package com.veldelin.exam.utils

import android.content.Context
import android.content.Intent

inline fun<reified T:Any> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun<reified T:Any> Context.startActivity(block:Intent.() -> Unit) {
    val intent = Intent(this, T::class.java)
    intent.block()
    startActivity(intent)
}
