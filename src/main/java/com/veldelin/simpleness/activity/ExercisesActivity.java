/*
 * Hosts a three-page swipe view (exercise list, exam list, question bank) whose pages stay in step
 * with a row of radio buttons, and shows a right-hand "筛选" title action only on the exam page.
 * onCreate sets the layout, then initView looks up the views and hooks the radio group, then
 * initViewPager builds the fragment list that the inner adapter serves by index. initViewPager
 * must run after initView because it uses mViewPager. Swiping updates the checked button through
 * mOnPagerChange, and tapping a button moves the pager through mOnCheckedChange, so page index and
 * button id map one to one: 0 exercise, 1 exam, 2 bank.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.fragment.BaseExercisesFragment;
import com.veldelin.simpleness.fragment.ExamAndExerFragment;
import com.veldelin.simpleness.fragment.QuestionBankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试练习
 *
 */

public class ExercisesActivity extends BaseActivity {

    private RadioGroup mGroup;
    private ViewPager mViewPager;
    /**
     * Starts INVISIBLE in initView, and within this class it is toggled only by showOperate and
     * hideOperate; INVISIBLE keeps its layout space.
     */
    public TextView img_operate;
    /**
     * List index is the page index; the adapter reads it directly, so the list must be filled
     * before setAdapter.
     */
    private ArrayList<BaseExercisesFragment> mFragmentsList;
    private ExerViewPagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPagerChange = new  ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 1 (exams) is the only page that shows the filter action, and pages 0 and 2 hide
            // it; checking the matching radio button keeps the tab row in step after a swipe.
            switch (arg0) {
                case 0:
                    mGroup.check(R.id.exercise_rb_exer);
                    hideOperate();
                    break;
                case 1:
                    mGroup.check(R.id.exercise_rb_exam);
                    showOperate();
                    break;
                case 2:
                    mGroup.check(R.id.exercise_rb_bank);
                    hideOperate();
                    break;
                default:
                    break;
            }
        }

    };
    private RadioGroup.OnCheckedChangeListener mOnCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Maps each radio id to its page index; the exam case changes no visibility itself.
            switch (i) {
                case R.id.exercise_rb_exer:
                    mViewPager.setCurrentItem(0);
                    hideOperate();
                    break;
                case R.id.exercise_rb_exam:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.exercise_rb_bank:
                    mViewPager.setCurrentItem(2);
                    hideOperate();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_exercises);
        initView();
        initViewPager();
    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText("考试练习");
        findViewById(R.id.drawable_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mGroup = (RadioGroup) findViewById(R.id.exercises_rg);
        mGroup.setOnCheckedChangeListener(mOnCheckedChange);

        img_operate = (TextView) findViewById(R.id.drawable_right1);
        img_operate.setText("筛选");
        img_operate.setVisibility(View.INVISIBLE);

    }

    private void initViewPager() {
        mFragmentsList = new ArrayList<BaseExercisesFragment>();

        // Both first pages are ExamAndExerFragment, told apart only by setType: 1 for the exercise
        // page, 2 for the exam page.
        ExamAndExerFragment mExerFragment = new ExamAndExerFragment();
        mExerFragment.setType(1);

        ExamAndExerFragment mEamFragment = new ExamAndExerFragment();
        mEamFragment.setType(2);

        mFragmentsList.add(mExerFragment);
        mFragmentsList.add(mEamFragment);
        // The third page comes from QuestionBankFragment.getInstance() rather than a new instance.
        mFragmentsList.add(QuestionBankFragment.getInstance());
        mAdapter = new ExerViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 is above the at most 2 neighbours any page has among three, so every page
        // stays alive once created and keeps its state when swiped away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // Added after setCurrentItem(0); page 0 starts with the filter already hidden by initView.
        mViewPager.addOnPageChangeListener(mOnPagerChange);
    }

    private void showOperate() {
        // Visibility is set only when it differs, which skips redundant setVisibility calls.
        if (img_operate.getVisibility() != View.VISIBLE)
            img_operate.setVisibility(View.VISIBLE);
    }

    private void hideOperate() {
        if (img_operate.getVisibility() != View.INVISIBLE)
            img_operate.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void handleResult(Fragment f,int requestCode, int resultCode, Intent data) {

        requestCode &= 0xffff;
        f.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = f.getChildFragmentManager().getFragments();
        if (fragments != null) {
			for (Fragment fragment:fragments) {
				if (fragment != null)
					handleResult(fragment,requestCode, resultCode, data);
			}
        }
    }

    /**
     * Serves pages straight from mFragmentsList, with getCount as its size, so adding a page means
     * adding it to the list and mapping a new radio id in both listeners.
     */
    class ExerViewPagerAdapter extends FragmentPagerAdapter {
        public ExerViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }
}
