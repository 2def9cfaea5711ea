package com.veldelin.simpleness.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.veldelin.cus.qiyijy.R
import com.blankj.utilcode.util.ScreenUtils

class LiveCopyAndReportDialog : DialogFragment() {
    //复制、举报回调

    lateinit var clickListener:ClickListener
    /**
     * Set via setOnclick before a button is tapped; an unset lateinit listener throws on tap.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_copy_report,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_copy)!!.setOnClickListener {
            clickListener.onCopy()
        }
        view.findViewById<Button>(R.id.btn_report)!!.setOnClickListener {
            clickListener.onReport()
        }
    }
    /**
     * The dialog window is full screen width, dp300 tall and pinned to the bottom.
     */
    override fun onStart() {
        val dialogWindowAtrr = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_live_bottomlayout)
        dialogWindowAtrr?.width = ScreenUtils.getScreenWidth()
        dialogWindowAtrr?.height = requireActivity().resources.getDimensionPixelOffset(R.dimen.dp300)
        dialogWindowAtrr?.gravity = Gravity.BOTTOM
        dialog?.window?.let {
            // Assigning the attributes back applies the edited width, height and gravity to the
            // window.
            it.attributes = dialogWindowAtrr
        }
        super.onStart()
    }

    interface  ClickListener{
        fun  onCopy()
        fun  onReport()
    }

    //调用此方法监听
    fun setOnclick(listener:ClickListener){
        clickListener = listener
    }
}
