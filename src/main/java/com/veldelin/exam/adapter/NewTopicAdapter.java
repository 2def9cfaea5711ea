/*
 * Supplies one fragment per exam question to a ViewPager, and only the current page is resumed.
 * getItem reads the question type, replaces types 7 and 8 with the type of the first sub-question
 * and flags them as general or compatibility. screenQuestions then builds or reuses a
 * NewChoiceFragment for types 1 and 2 and gives it an argument bundle. fragmentList tracks the
 * fragment at each position: getItem seeds it, instantiateItem overwrites it with the instance the
 * pager attaches, and destroyItem removes it.
 */
package com.veldelin.exam.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldelin.exam.bean.ExamBean;
import com.veldelin.exam.fragment.NewChoiceFragment;

import java.util.List;

public class NewTopicAdapter extends FragmentStatePagerAdapter {
	private List<ExamBean.DataBean> questionList;
	private int examType;
	/**
	 * Public so callers can reach the live fragment for a page; an entry is present after getItem
	 * or instantiateItem and removed by destroyItem.
	 */
	public SparseArray<Fragment> fragmentList = new SparseArray<>();

	public NewTopicAdapter(FragmentManager fm, List<ExamBean.DataBean> questions,
			int examType) {
		super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		questionList = questions;
		this.examType = examType;
	}

	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// A null entry or a null question yields -1, which matches no case in screenQuestions.
		int questionType = -1;
		if (questionList.get(position) == null
				|| questionList.get(position).getQuestion() == null) {
			questionType = -1;
		} else {
			questionType = questionList.get(position).getQuestion().getTypeQ();
		}
		// 如果是综合题获取子题类型
		if (questionType == 7) {
			// Types 7 and 8 require a non-empty sub-question list; only the first sub-question's
			// type picks the fragment, and the flag pair records which compound kind the page
			// holds.
			questionType = questionList.get(position).getQuestion()
					.getSubQusetionList().get(0).getQuestion().getTypeQ();
			fragment = screenQuestions(position, questionType, true, false);
		} else if (questionType == 8) {
			questionType = questionList.get(position).getQuestion()
					.getSubQusetionList().get(0).getQuestion().getTypeQ();
			fragment = screenQuestions(position, questionType, false, true);
		} else {
			fragment = screenQuestions(position, questionType, false, false);

		}
		if (fragmentList.get(position) == null) {
			fragmentList.put(position, fragment);
		}
		// Types other than 1 and 2 leave the fragment null, so an empty Fragment fills the page.
		if (fragment == null){
			return new Fragment();
		}
		return fragment;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may return a fragment restored from saved state without calling getItem,
		// so the cache is updated here to point at the attached instance.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragmentList.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		if (fragmentList != null && fragmentList.size() > 0) {
			fragmentList.remove(position);
		}
	}

	private Fragment screenQuestions(int position, int itemType,
			boolean isGeneral, boolean isCompatibility) {
		Fragment fragment = null;
		// A cached fragment is reused and its arguments are replaced, so the bundle reflects the
		// current questionList entry.
		if (fragmentList.get(position) != null) {
			fragment = fragmentList.get(position);
		}
		// 判断试题类型
		switch (itemType) {
		case 1:
			if (fragment == null) {
				fragment = new NewChoiceFragment();
			}
			Bundle bundle = setBundleData(position, isGeneral,
					isCompatibility);
			// isChoose is true for type 1 and false for type 2, and both types share the same
			// fragment class.
			bundle.putBoolean("isChoose", true);
			fragment.setArguments(bundle);
			break;
		case 2:
			if (fragment == null) {
				fragment = new NewChoiceFragment();
			}
			bundle = setBundleData(position, isGeneral, isCompatibility);
			bundle.putBoolean("isChoose", false);
			fragment.setArguments(bundle);
			break;
		}
		return fragment;
	}

	private Bundle setBundleData(int position, boolean isGeneral,
			boolean isCompatibility) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putBoolean("isGeneral", isGeneral);
		bundle.putBoolean("isCompatibility", isCompatibility);
		// The whole question entry goes in as a Parcelable, together with the position, the two
		// flags and examType.
		bundle.putParcelable("subject", questionList.get(position));
		bundle.putInt("exam_type", examType);
		return bundle;
	}

	/**
	 * Saves the fragment states so the pages restored after recreation stay tracked by this
	 * adapter.
	 */
	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

}
