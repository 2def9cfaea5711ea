/*
 * Feeds a ViewPager of exam questions: each page is a fragment picked by the question's numeric
 * type, with type 7 resolved through its child question's type. getItem parses the type,
 * screenQuestions reuses a fragment cached in fragmentList for that position or creates a
 * ChoiceFragment, IsFalseFragment, BlankFragment or ClozeTestFragment, and setBundleData builds
 * the arguments every type shares. destroyItem drops the cached fragment when the pager destroys a
 * page, and saveState returns null so the adapter saves no page state. updateSubject swaps the
 * question list and refreshes the pager.
 */
package com.veldelin.simpleness.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.fragment.BlankFragment;
import com.veldelin.simpleness.exercise.fragment.ChoiceFragment;
import com.veldelin.simpleness.exercise.fragment.ClozeTestFragment;
import com.veldelin.simpleness.exercise.fragment.IsFalseFragment;
import com.im.utils.ConstantUtils;

import java.util.List;

/**
 * 题型Adapter
 */
public class TopicAdapter extends FragmentStatePagerAdapter {
    /**
     * Position-to-fragment cache, filled in getItem and cleared per position in destroyItem, so a
     * page is reused until the pager destroys it.
     */
    public SparseArray<Fragment> fragmentList = new SparseArray<>();
    private List<Subject> questions;
    /**
     * Passed to every page's fragment under the ConstantUtils.examPaperType key.
     */
    public int examPaperType;
    private int recordId; //练习记录ID
    private VideoMarqueeAnalysis videoMarqueeAnalysis; //视频试题解析以及走马灯的数据
    private int distributeId;

    public TopicAdapter(FragmentManager fm, List<Subject> questions, int type, int recordId, VideoMarqueeAnalysis videoMarqueeAnalysis, int distributeId) {
        super(fm);
        this.questions = questions;
        this.examPaperType = type;
        this.recordId = recordId;
        this.videoMarqueeAnalysis = videoMarqueeAnalysis;
        this.distributeId = distributeId;
    }

    public void updateSubject(List<Subject> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; one page per question.
        return questions.size();
    }


    @Override
    public Fragment getItem(int position) {//查找哪种题型的fragment
        // Stays -1 when the subject is null, its type is empty or the text "null"; no case in
        // screenQuestions matches -1, so an empty Fragment is shown. Non-numeric type text makes
        // Integer.parseInt throw NumberFormatException.
        int type = -1;
        Fragment fragment;
        //判断是否是子试题
        boolean isGeneral = false;
        if (questions.get(position) != null && !TextUtils.isEmpty(questions.get(position).getType()) && !questions.get(position).getType().equals("null")) {
            type = Integer.parseInt(questions.get(position).getType());
        }
        //如果是综合题嵌套子试题需要再解析一次
        if (type == 7) {
            // Marks the page as a nested question; the fragment type then comes from the child
            // question, which must be non-null with a numeric type.
            isGeneral = true;
            type = Integer.parseInt(questions.get(position).getChildQuestion().getType());
            fragment = screenQuestions(position, type, isGeneral);
        } else {
            isGeneral = false;
            fragment = screenQuestions(position, type, isGeneral);
        }
        // Caches the result only when the slot is empty; for an unmatched type the cached value is
        // null, so the slot stays effectively empty.
        if (fragmentList.get(position) == null) {
            fragmentList.put(position, fragment);
        }
        if (fragment == null) {
            // Unmatched types get a fresh blank Fragment each time, and it is never cached.
            return new Fragment();
        }
        return fragment;
    }


    @Override
    public Parcelable saveState() {
        // Returning null means nothing is restored when the pager is recreated; pages are rebuilt
        // through getItem instead.
        return null;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removal is by position, so the next getItem for that page builds or looks up a fresh
        // fragment.
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.remove(position);
        }
    }

    private Fragment screenQuestions(int position, int type, boolean isGeneral) { //筛选题型
        Fragment fragment = null;
        Bundle bundle;
        // A cached fragment is reused, but it still gets a newly built argument bundle below.
        if (fragmentList.get(position) != null) {
            fragment = fragmentList.get(position);
        }
        // Example: type 1 gives a ChoiceFragment with isChoose true, type 2 the same class with
        // isChoose false.
        switch (type) {
            case 1: //单项选择
                fragment = (fragment == null) ? new ChoiceFragment() : fragment;
                bundle = setBundleData(position, isGeneral);
                bundle.putBoolean("isChoose", true);
                fragment.setArguments(bundle);
                break;
            case 2: //多项选择
                fragment = (fragment == null) ? new ChoiceFragment() : fragment;
                bundle = setBundleData(position, isGeneral);
                bundle.putBoolean("isChoose", false);
                fragment.setArguments(bundle);
                break;
            case 3: //判断题
                fragment = (fragment == null) ? new IsFalseFragment() : fragment;
                fragment.setArguments(setBundleData(position, isGeneral));
                break;
            // Types 4 and 5 both use BlankFragment and additionally carry recordId and
            // distributeId; isBlank is true for 4 and false for 5.
            case 4:
                fragment = (fragment == null) ? new BlankFragment() : fragment;
                bundle = setBundleData(position, isGeneral);
                bundle.putInt("recordId", recordId);
                bundle.putInt("distributeId", distributeId);
                bundle.putBoolean("isBlank", true);
                fragment.setArguments(bundle);
                break;
            case 5:
                fragment = (fragment == null) ? new BlankFragment() : fragment;
                bundle = setBundleData(position, isGeneral);
                bundle.putInt("recordId", recordId);
                bundle.putInt("distributeId", distributeId);
                bundle.putBoolean("isBlank", false);
                fragment.setArguments(bundle);
                break;
            case 6: //完形填空
                fragment = (fragment == null) ? new ClozeTestFragment() : fragment;
                fragment.setArguments(setBundleData(position, isGeneral));
                break;
        }
        return fragment;
    }

    private Bundle setBundleData(int position, boolean isGeneral) {
        // Sized for the five shared entries; cases in screenQuestions add their own keys on top.
        Bundle bundle = new Bundle(5);
        bundle.putInt("position", position); //位置
        bundle.putBoolean("isGeneral", isGeneral); //是否综合
        // Always the question at this position, so for type 7 the fragment receives the parent
        // Subject, not its child.
        bundle.putParcelable("subject", questions.get(position));
        bundle.putInt(ConstantUtils.examPaperType, examPaperType);//试卷类型
        bundle.putParcelable("videoMarqueeAnalysis", videoMarqueeAnalysis);
        return bundle;
    }

}
