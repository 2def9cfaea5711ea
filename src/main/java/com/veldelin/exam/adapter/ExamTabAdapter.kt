/*
 * Serves pre-built QuestionContentFragment pages to a ViewPager. updateList must be called before
 * the pager asks for getCount or getItem, because reading the lateinit fragmentList before
 * assignment throws.
 */
package com.veldelin.exam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldelin.exam.fragment.QuestionContentFragment

class ExamTabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    lateinit var fragmentList : List<QuestionContentFragment>

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)
    }

    fun updateList(list: List<QuestionContentFragment>) {
        fragmentList = list
    }

}
