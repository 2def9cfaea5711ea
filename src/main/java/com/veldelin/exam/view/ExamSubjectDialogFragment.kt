/*
 * Shows a full-width subject picker that drops from the top of the screen, below a band of dp100,
 * with no dimming. The caller passes in SubjectBean objects, and registers a listener through
 * setOnClick before the user can pick. onViewCreated finds the current choice and fills the
 * RecyclerView. A tap on a different row moves the isChoose flag in those same beans, reports the
 * id and name, and closes the dialog.
 */
package com.veldelin.exam.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldelin.cus.qiyijy.R
import com.veldelin.exam.adapter.SubjectDialogFragmentAdapter
import com.veldelin.exam.bean.SubjectBean
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils

class ExamSubjectDialogFragment(list: List<SubjectBean> = emptyList()) : DialogFragment(), View.OnClickListener {
    /**
     *上一次选择
     */
    private var lastChoosePosition = -1
    private lateinit var adapter: SubjectDialogFragmentAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutMain: RelativeLayout
    /**
     * Holds the caller's bean objects themselves, so flipping isChoose here is visible to whoever
     * built the list.
     */
    private val list: List<SubjectBean>
    /**
     * Must be set through setOnClick before a new row is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClick: OnItemClick
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the fragment manager (its activity recreated): the list and onItemClick
        // stayed with the old activity, so this copy closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_subjectdialogfragment, container, false)
    }

    init {
        this.list = list
    }

    override fun onStart() {
        val window = dialog?.window

        val attributes = window?.attributes
        window?.setBackgroundDrawableResource(R.color.transparent)
        attributes?.width = ScreenUtils.getScreenWidth()
        // For example, a 1920 px screen with dp100 at 300 px and a 72 px status bar gives 1920 -
        // 300 - 72 = 1548 px.
        attributes?.height =
            ScreenUtils.getScreenHeight() - requireActivity().resources.getDimensionPixelSize(R.dimen.dp100) - BarUtils.getStatusBarHeight()
        attributes?.gravity = Gravity.TOP
        attributes?.dimAmount = 0.0f // 设置dialog背景不变暗
        // Pushes the top-anchored window down by the same dp100 that the height left out.
        attributes?.y = requireActivity().resources.getDimensionPixelSize(R.dimen.dp100)
        window?.attributes = attributes
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first bean flagged isChoose counts, and if none is flagged the position stays
        // -1.
        for (i in list.indices) {
            if (list[i].isChoose) {
                lastChoosePosition = i
                break
            }
        }
        layoutMain = view.findViewById(R.id.layout_main)
        recyclerView = view.findViewById(R.id.recyclerView)
        val manager = LinearLayoutManager(activity)
        adapter = SubjectDialogFragmentAdapter()
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        adapter.addData(list)
        layoutMain.setOnClickListener(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position != lastChoosePosition) {
                if (lastChoosePosition >= 0) list[lastChoosePosition].isChoose = false
                list[position].isChoose = true
                lastChoosePosition = position
                onItemClick.onItemClick(list[position].id, list[position].name)
                dismiss()
            }
        }
    }

    fun setOnClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    override fun onClick(v: View?) {
        // Clicks on layout_main close the dialog without choosing anything.
        if (v == layoutMain) {
            dismiss()
        }
    }

    interface OnItemClick {
        fun onItemClick(id: Int, name: String)
    }
}
