/*
 * Builds the answer card as a list of Sections, one per group of consecutive subjects with the
 * same examTopicId. Each row holds a NumberAdapter grid of that group's subject indexes. Sections
 * are rebuilt from examPaper in the constructor and on every notifyDataSetChanged. Number colours
 * come from the answers in AppContext.answerQuestion, keyed by subject index. A tap goes through
 * openQuestion, which either hands the number back to the calling screen or opens AnswerActivity.
 */
package com.veldelin.simpleness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.databinding.GridviewItemAnswerCardBinding;
import com.veldelin.cus.qiyijy.databinding.ListviewItemAnswerCardBinding;
import com.veldelin.simpleness.activity.AnswerActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.BigQuestions;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.entity.Subject;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.ExamPaperHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡：每个大题一行，行内是该大题各小题题号的网格。
 * 答题时题号区分已答（蓝）和未答（灰）；查看解析时区分答对（绿）和答错（红），
 * 只看错题时只列出答错的题。点击题号回到该题：答题时把题号（从1开始）返回给答题页，
 * 从成绩页进来时打开该题的解析。
 */
public class AnswerCardAdapter extends BaseAdapter {
	private static final int COLOR_ANSWERED = Color.parseColor("#00AAFF");
	private static final int COLOR_UNANSWERED = Color.parseColor("#AAAAAA");
	private static final int COLOR_RIGHT = Color.parseColor("#3CC07E");
	private static final int COLOR_WRONG = Color.parseColor("#F25A5A");
	/** 一张试卷较多题时通过ExamPaperHolder传给答题页，与答题页的约定相同 */
	private static final int MAX_PAPER_IN_INTENT = 50;

	private final Context context;
	private final Activity activity;
	private final ExamPaper examPaper;
	/**
	 * Switches between the answered/unanswered colours and the right/wrong colours, and decides
	 * what a tap does.
	 */
	private final boolean isfromAnswerResult;
	/**
	 * With isfromAnswerResult, false lists only wrong subjects and true lists all of them.
	 */
	private final boolean isCorrect;
	private final int examPaperType;
	private final int distributeId;
	private final LayoutInflater inflater;
	/** 每行：大题名称和其中小题在subjectList里的下标 */
	private final List<Section> sections = new ArrayList<Section>();

	public AnswerCardAdapter(Context context, Activity activity, ExamPaper examPaper, boolean isfromAnswerResult,
			boolean isCorrect, int examPaperType, int distributeId) {
		this.context = context;
		this.activity = activity;
		this.examPaper = examPaper;
		this.isfromAnswerResult = isfromAnswerResult;
		this.isCorrect = isCorrect;
		this.examPaperType = examPaperType;
		this.distributeId = distributeId;
		this.inflater = LayoutInflater.from(context);
		buildSections();
	}

	/**
	 * Rebuilds the sections first so the refreshed rows see the current subject list.
	 */
	@Override
	public void notifyDataSetChanged() {
		buildSections();
		super.notifyDataSetChanged();
	}

	/**
	 * 连续、examTopicId相同的小题属于同一大题；第k组的名称取第k个大题的名称。
	 */
	private void buildSections() {
		sections.clear();
		List<Subject> subjects = examPaper == null ? null : examPaper.getSubjectList();
		if (subjects == null) {
			return;
		}
		List<BigQuestions> bigQuestions = examPaper.getBigQuestionList();
		Section section = null;
		// A sentinel; the section == null check already starts the first group.
		int lastTopicId = Integer.MIN_VALUE;
		for (int i = 0; i < subjects.size(); i++) {
			Subject subject = subjects.get(i);
			if (subject.getType() == null) {
				// 答题页末尾用来打开答题卡的空白页
				continue;
			}
			// Example: topic ids 5,5,7,7,5 give three sections. The trailing 5 starts a new group
			// named after the third big question.
			if (section == null || subject.getExamTopicId() != lastTopicId) {
				int index = sections.size();
				// The name is empty when there are fewer big questions than groups.
				String name = bigQuestions != null && index < bigQuestions.size() ? bigQuestions.get(index).getName() : "";
				section = new Section(name);
				sections.add(section);
				lastTopicId = subject.getExamTopicId();
			}
			// Filtering comes after the group is created, so group k still takes big question k's
			// name even when all its subjects are skipped.
			if (isfromAnswerResult && !isCorrect && subject.isRight()) {
				// 只看错题
				continue;
			}
			// Indexes refer to the full subjectList, including skipped blank pages, so the numbers
			// match the answer screen's pages.
			section.positions.add(i);
		}
		// 只看错题时去掉没有错题的大题
		for (int i = sections.size() - 1; i >= 0; i--) {
			// Walks backwards so removals do not shift the indexes still to be checked.
			if (sections.get(i).positions.isEmpty()) {
				sections.remove(i);
			}
		}
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListviewItemAnswerCardBinding holder;
		if (convertView == null) {
			holder = ListviewItemAnswerCardBinding.inflate(inflater, parent, false);
			convertView = holder.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ListviewItemAnswerCardBinding) convertView.getTag();
		}
		final Section section = sections.get(position);
		holder.textviewNumber.setText(section.name);
		// A fresh grid adapter on every bind, and the click listener captures this row's section.
		holder.listviewItemGridview.setAdapter(new NumberAdapter(section.positions));
		holder.listviewItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The grid position maps to the subject index stored in the section.
				openQuestion(section.positions.get(index));
			}
		});
		return convertView;
	}

	/**
	 * 回到第subjectIndex题（下标从0开始）
	 */
	private void openQuestion(int subjectIndex) {
		// Index 0 becomes question 1.
		int questionNumber = subjectIndex + 1;
		// Non-null only when the activity was started for a result.
		if (activity.getCallingActivity() != null) {
			// 从答题页打开：把题号交回答题页
			Intent data = new Intent();
			data.putExtra("questionNumber", questionNumber);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			return;
		}
		// 从成绩页打开：查看该题解析
		Intent intent = new Intent(context, AnswerActivity.class);
		// Larger papers travel through the ExamPaperHolder singleton, so the intent then carries
		// no "examPaper" extra.
		if (examPaper.getSubjectList().size() <= MAX_PAPER_IN_INTENT) {
			intent.putExtra("examPaper", examPaper);
		} else {
			ExamPaperHolder.getInstance().setDate(examPaper);
		}
		intent.putExtra("questionNumber", questionNumber);
		intent.putExtra("distributeId", distributeId);
		intent.putExtra(ConstantUtils.isfromAnswerResult, true);
		intent.putExtra(ConstantUtils.isCorrect, isCorrect);
		intent.putExtra(ConstantUtils.examPaperType, examPaperType);
		((AppContext) context.getApplicationContext()).currentPager = subjectIndex;
		activity.startActivity(intent);
	}

	/** 题号的颜色 */
	private int numberColor(int subjectIndex) {
		// The answer is looked up by the subject index as a string, e.g. "3". In result mode a
		// missing answer counts as wrong.
		Answer answer = ((AppContext) context.getApplicationContext()).answerQuestion.get(subjectIndex + "");
		if (isfromAnswerResult) {
			return answer != null && answer.isRight ? COLOR_RIGHT : COLOR_WRONG;
		}
		// A missing answer, a null list or an empty list all count as unanswered.
		return answer != null && answer.answer != null && answer.answer.size() > 0 ? COLOR_ANSWERED : COLOR_UNANSWERED;
	}

	private class NumberAdapter extends BaseAdapter {
		private final List<Integer> positions;

		NumberAdapter(List<Integer> positions) {
			this.positions = positions;
		}

		@Override
		public int getCount() {
			return positions.size();
		}

		@Override
		public Object getItem(int position) {
			return positions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the subject index.
			return positions.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridviewItemAnswerCardBinding holder;
			if (convertView == null) {
				holder = GridviewItemAnswerCardBinding.inflate(inflater, parent, false);
				convertView = holder.getRoot();
				convertView.setTag(holder);
			} else {
				holder = (GridviewItemAnswerCardBinding) convertView.getTag();
			}
			int subjectIndex = positions.get(position);
			TextView number = holder.gridviewItemButton;
			number.setText(String.valueOf(subjectIndex + 1));
			// A new oval in the status colour is drawn for each bound number.
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(numberColor(subjectIndex));
			number.setBackground(circle);
			number.setTextColor(Color.WHITE);
			return convertView;
		}
	}

	private static class Section {
		final String name;
		final List<Integer> positions = new ArrayList<Integer>();

		Section(String name) {
			this.name = name;
		}
	}
}
