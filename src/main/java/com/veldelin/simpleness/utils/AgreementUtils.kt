/*
 * Builds the consent sentence on a TextView with two tappable titles. Each title opens WebActivity
 * with its own page address passed under the "webUrl" extra. Both spans share one look, and the
 * movement method is installed so taps actually reach them.
 */
package com.veldelin.simpleness.utils

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veldelin.cus.qiyijy.R
import com.veldelin.simpleness.activity.WebActivity

object AgreementUtils {
    /**
     * Replaces whatever text the view held. The spans keep the given context for as long as this
     * text is shown, and it is used to start WebActivity.
     */
    fun initAgreementText(context:Context,view:TextView)
    {
        val content = "我已阅读并同意《服务协议》、《隐私条款》"
        val spannableBuilder = SpannableStringBuilder(content)
        //设置部分文字点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("webUrl", "https://stat.example/client/android/customApps/app/user.html")
                context.startActivity(intent)
            }

            // The superclass applies the default link styling first; then the underline is removed
            // and the title is painted in the app's blue.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context,R.color.veldelin_blue)
            }
        }

        // Span ends are exclusive. In the 20-character content, 7..13 covers the first bracketed
        // title at positions 7 through 12, leaving the separator at 13 unlinked.
        spannableBuilder.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("webUrl", "https://stat.example/client/android/customApps/app/privacy.html")
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context,R.color.veldelin_blue)
            }
        }
        // 14..20 runs from the second opening bracket to the end of the string. Any edit to
        // content means recounting both ranges.
        spannableBuilder.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //开启点击响应
        view.movementMethod = LinkMovementMethod.getInstance()

        view.text = spannableBuilder
    }
}
