/*
 * Shows a read-only review of a finished test. It takes a TestPaper from the launching Intent,
 * lays its single-choice, multiple-choice and true/false questions end to end in one index space,
 * and lists each question with its text, explanation, correct option letters and options. onCreate
 * builds the per-question tables (option texts, parsed answers and positions of correct options)
 * up front, and the two adapters only read them by that shared index. The user's picks come from
 * the TestPaper as option positions, so they must follow the same question and option order.
 */
package com.veldelin.simpleness.exercise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class AnswersListActivity extends BaseActivity {

    private ListView listView_answersList;
    private TextView skip;
    private TextView close;
    private int allCount;
    private TestPaper testPaper;
    /**
     * Holds each question's option texts in the order its option map iterates; this order defines
     * the letters A, B, C and the positions used below.
     */
    private final LinkedList<LinkedList<String>> allChoiceContents = new LinkedList<LinkedList<String>>();
    private final LinkedList<LinkedList<Integer>> correctAnswer = new LinkedList<LinkedList<Integer>>();//正确答案
    /**
     * Entries are indexes into the matching allChoiceContents list, not the option keys from the
     * server; they drive both the correct letter text and the green highlight.
     */
    private final LinkedList<LinkedList<Integer>> correctAnswerPositions = new LinkedList<LinkedList<Integer>>();//用于列表显示的，正确答案的位置
    /**
     * Indexed by the same flattened question position; each inner list holds option positions
     * compared directly with ChoiceContentAdapter rows.
     */
    private LinkedList<LinkedList<Integer>> userCheckedAnswerList;

    //每一类题型，获得一个列表
    private LinkedList<ExercisesContent> singleExercisesContents = new LinkedList<>();
    private LinkedList<ExercisesContent> judgeExercisesContents = new LinkedList<>();
    private LinkedList<ExercisesContent> MultipleExercisesContents = new LinkedList<>();
    private ExercisesContent exercisesContent;
    private ExercisesContent thisExercisesContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_answerslist);
        listView_answersList = (ListView) findViewById(R.id.listView_answers);
        close = (TextView) findViewById(R.id.close);
        skip = (TextView) findViewById(R.id.skip);
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        skip.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);

        Intent intent = this.getIntent();
        // The Intent must carry a serialized TestPaper under "testPaper"; without it this returns
        // null and the next line throws.
        testPaper = (TestPaper) intent.getSerializableExtra("testPaper");
        userCheckedAnswerList = testPaper.getUserCheckedAnswerList();
        singleExercisesContents = testPaper.getSingleList().getExercisesContentList();
        judgeExercisesContents = testPaper.getJudgeList().getExercisesContentList();
        MultipleExercisesContents = (LinkedList<ExercisesContent>) testPaper.getMultipleList().getExercisesContentList();
        allCount = singleExercisesContents.size() + judgeExercisesContents.size() + MultipleExercisesContents.size();

        //初始化correctAnswerPositions
        for (int summary = 0; summary < allCount; summary++) {
            LinkedList<Integer> thislist = new LinkedList<Integer>();
            correctAnswerPositions.add(summary, thislist);
        }
        // Maps the flat index to a question in the order single, multiple, then judge. Example
        // with 3 single, 2 multiple and 4 judge questions: summary 0 to 2 read single 0 to 2, 3
        // and 4 read multiple 0 and 1, and 5 to 8 read judge 0 to 3.
        for (int summary = 0; summary < allCount; summary++) {
            if (summary + 1 <= singleExercisesContents.size()) {
                exercisesContent = singleExercisesContents.get(summary);
            } else if (summary + 1 <= singleExercisesContents.size()+ MultipleExercisesContents.size()) {
                exercisesContent = MultipleExercisesContents.get(summary - singleExercisesContents.size());
            } else {
                exercisesContent = judgeExercisesContents.get(summary - singleExercisesContents.size() - MultipleExercisesContents.size());
            }
            LinkedList<String> thisChoiceContents = new LinkedList<String>();
            String correctOption = exercisesContent.getAnswer();
            // The answer must be comma-separated integers, so "1,3" becomes [1, 3]; a null answer,
            // an empty piece or a piece with spaces throws here and stops onCreate.
            String[] correctOptions = correctOption.split(",");
            LinkedList<Integer> haDAnswer = new LinkedList<>();
            for (int dementio = 0; dementio < correctOptions.length; dementio++) {
                haDAnswer.add(Integer.parseInt(correctOptions[dementio]));
            }
            correctAnswer.add(summary, haDAnswer);
            Map<String, String> tempOptionContent = exercisesContent.getOptionContent();
            // Each option is appended in map order, and when its key equals an answer number
            // written as a string, its index in thisChoiceContents is recorded. Example: keys
            // "1","2","3","4" with answer "1,3" give positions 0 and 2, shown later as "AC"; a key
            // like "01" would never match "1".
            for (Map.Entry<String, String> entry : tempOptionContent.entrySet()) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                tempOptionContent.put(entry.getKey(), entry.getValue());
                thisChoiceContents.add(entry.getValue());
                for (int pp = 0; pp < haDAnswer.size(); pp++) { // 服务器回传的答案，匹配
                    if (entry.getKey().equals(haDAnswer.get(pp) + "")) {
                        correctAnswerPositions.get(summary).add(
                                thisChoiceContents.size() - 1);
                    }
                }
            }
            allChoiceContents.add(summary, thisChoiceContents);
            for (int allli = 0; allli < thisChoiceContents.size(); allli++) {
                System.out.println("ABC" + "correctAnswerPositions"
                        + thisChoiceContents.get(allli));
            }
            for (int asdf = 0; asdf < correctAnswerPositions.get(summary)
                    .size(); asdf++) {
                System.out.println("correctAnswerPositions"
                        + correctAnswerPositions.get(summary).get(asdf));
            }
        }

        // Any exception while creating or attaching the adapter is only printed, leaving the list
        // empty on screen.
        try {
            listView_answersList.setAdapter(new AnswersListAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas and turns each decimal number into the char with that code, so "65" gives
     * "A" and "72,105" gives "Hi". The adapters pass one number, position + 65, to get option
     * letters. A non-numeric piece throws NumberFormatException.
     */
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(","); // 以 , 分割

        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    class AnswersListAdapter extends BaseAdapter {
        private final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        public AnswersListAdapter() {
        }

        @Override
        public int getCount() {
            return allCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder and resolves the question with the same
         * single, multiple, judge mapping as onCreate, storing it in the shared field
         * thisExercisesContent on every bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            thisExercisesContent = new ExercisesContent();
            String questionType = "";
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_answerlist, parent, false);
                vh = new ViewHolder();
                // The id comes from the androidx.media resource class, so item_answerlist must
                // contain a view with that id, or vh.title is null and the setText below throws.
                vh.title = (TextView) convertView.findViewById(androidx.media.R.id.title);
                vh.textView_questionType = (TextView) convertView.findViewById(R.id.textView_questionType);
                vh.analysis = (TextView) convertView.findViewById(R.id.analysis);
                vh.correctOption = (TextView) convertView.findViewById(R.id.correctOption);
                vh.listView_choiceContent = (MyListView) convertView.findViewById(R.id.listView_choiceContent);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (position + 1 <= singleExercisesContents.size()) {
                thisExercisesContent = singleExercisesContents.get(position);
                questionType = "单选题";
            } else if (position + 1 <= singleExercisesContents.size()+ MultipleExercisesContents.size()) {
                thisExercisesContent = MultipleExercisesContents.get(position - singleExercisesContents.size());
                questionType = "多选题";
            } else {
                thisExercisesContent = judgeExercisesContents.get(position - singleExercisesContents.size() - MultipleExercisesContents.size());
                questionType = "是非题";
            }
            vh.textView_questionType.setText("问题" + (position + 1) + "(" + questionType + "):");
            vh.title.setText(thisExercisesContent.getQuestionContent());
            vh.analysis.setText(thisExercisesContent.getAnalysis());
            String correctText = "";
            // Turns each stored correct position into a letter and concatenates them; positions
            // [0, 2] give 65 and 67, so the text is "AC".
            for (int correctOptionpositions = 0; correctOptionpositions < correctAnswerPositions.get(position).size(); correctOptionpositions++) {
                correctText += asciiToString(correctAnswerPositions.get(position).get(correctOptionpositions) + 65 + "");
            }
            vh.correctOption.setText(correctText);
            // A new option adapter is built on every bind; userCheckedAnswerList must have an
            // entry for every position, or this throws IndexOutOfBoundsException.
            vh.listView_choiceContent.setAdapter(new ChoiceContentAdapter(allChoiceContents.get(position), correctAnswerPositions.get(position),
                    userCheckedAnswerList.get(position)));
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView textView_questionType;
            TextView analysis;
            TextView correctOption;
            MyListView listView_choiceContent;
        }
    }

    class ChoiceContentAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinkedList<String> optionContents;
        LinkedList<Integer> correctPositions;
        LinkedList<Integer> userCheckedList;

        public ChoiceContentAdapter(
                LinkedList<String> optionContents,
                LinkedList<Integer> correctPositions,
                LinkedList<Integer> userCheckedList) {
            super();
            this.optionContents = optionContents;
            this.correctPositions = correctPositions;
            this.userCheckedList = userCheckedList;
        }

        @Override
        public int getCount() {
            return optionContents.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so a row never carries
            // over a ticked checkbox or green text from another option.
            convertView = inflater.inflate(R.layout.item_listview_multiplechoice, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.optionName = (TextView) convertView.findViewById(R.id.optionName);
            vh.optionContent = (TextView) convertView.findViewById(R.id.optionContent);
            vh.optionCheckBox = (CheckBox) convertView.findViewById(R.id.optionCheckBox);
            convertView.setTag(vh);
            vh.optionName.setText(asciiToString((position + 65) + ""));
            vh.optionContent.setText(optionContents.get(position));
            vh.optionContent.setTextColor(Color.parseColor("#555555"));
            // The Integer from the list is unboxed because position is an int, so this compares
            // values; a ticked box is never cleared, because each row starts fresh.
            for (int uesr = 0; uesr < userCheckedList.size(); uesr++) {
                if (userCheckedList.get(uesr) == position) {
                    vh.optionCheckBox.setChecked(true);
                }
            }
            vh.optionCheckBox.setClickable(false);
            // Correct options turn green whether or not the user picked them, and all others keep
            // the grey set above, so a wrong pick shows ticked but grey.
            for (int i = 0; i < correctPositions.size(); i++) {
                if (correctPositions.get(i) == position) {
                    vh.optionContent.setTextColor(Color.parseColor("#88CC55"));
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView optionName;
            TextView optionContent;
            CheckBox optionCheckBox;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
