/*
 * Walks the user through one test paper question by question, numbering single-choice questions
 * first, then multiple-choice, then true/false in one sequence. onCreate reads the TestPaper and
 * the skip flag from the intent and gives every question an empty selection list. InitData then
 * shows the question at currentNum, and the adapter's checkbox listener records picks in
 * userCheckedAnswerList and turns the next button on or off. Both navigation buttons change
 * currentNum and call InitData again. On the last question the next button becomes a submit that
 * stores the selections in the TestPaper and opens AnswersListActivity.
 */
package com.veldelin.simpleness.exercise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MultiplechoiceActivity_Playing extends BaseActivity implements OnClickListener{

    private ListView listView_choiceContent;//选项内容容器
    private ChoiceContentAdapter choiceContentAdapter;//选项内容显示适配器
    private TextView skip;//跳过
    private boolean canSkipTest;//是否可以跳过

    private String type;//题目类型

    /**
     * InitData sets this from the question's position: 1 keeps at most one option selected
     * (single-choice and true/false), while 2 lets selections build up.
     */
    private int typeNum;//1 = 单选 2= 多选 ； 只适用于单选、多选和是非题的区分
    /**
     * One entry per visited question at index currentNum-1, holding the integers parsed from that
     * question's comma-separated answer string.
     */
    private final LinkedList<LinkedList<Integer>> correctAnswer = new LinkedList<>();
    private int allCount = 0;//总题目数
    /**
     * Numbering starts at 1, so every per-question list lookup uses currentNum-1.
     */
    private int currentNum = 1;//当前题目
    private final List<Integer> answerList = new ArrayList<>();

    /**
     * Index i holds the 0-based option positions checked for question i+1; selections persist
     * while the user moves back and forth because the lists are never replaced.
     */
    private final LinkedList<LinkedList<Integer>> userCheckedAnswerList = new LinkedList<>();//用户的选择结果
    private final LinkedList<Map<String, String>> optionContentsAndRank = new LinkedList<>();
    /**
     * Rebuilt for each question in InitData; an option's index here equals its row position, which
     * is also the value stored in userCheckedAnswerList.
     */
    private final LinkedList<String> optionContents = new LinkedList<>();

    private ExercisesContent thisExercisesContent;//当前题

    private TextView title;
    private ScrollView scrollView_multiplechoice;

    private TextView nextExercise,lastExercise;//下一题,上一题
    private TextView textView_questionType;//标题
    private LinearLayout layout;

    private TestPaper testPaper;
    private LinkedList<ExercisesContent> singleExercisesContents = new LinkedList<>();//单选题集合
    private LinkedList<ExercisesContent> judgeExercisesContents = new LinkedList<>();//是非题集合
    private LinkedList<ExercisesContent> MultipleExercisesContents = new LinkedList<>();//多选题集合


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is checked; while skipping is not allowed it is consumed so
        // the quiz cannot be left, and repeated key events go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!canSkipTest){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.answers_multiplechoice_playing);
        scrollView_multiplechoice = (ScrollView) findViewById(R.id.scrollView_multiplechoice);

        nextExercise = (TextView) findViewById(R.id.nextExercise);
        lastExercise = (TextView) findViewById(R.id.lastExercise);

        textView_questionType = (TextView) findViewById(R.id.textView_questionType);
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Leaves without submitting; the button is hidden below when skipping is not
                // allowed.
                MultiplechoiceActivity_Playing.this.finish();
            }
        });

        Bundle bundle= getIntent().getExtras();
        testPaper=(TestPaper)bundle.getSerializable("testPaper");
        canSkipTest = bundle.getBoolean("canSkipTest");

        if(!canSkipTest){
            skip.setVisibility(View.GONE);
        }

        singleExercisesContents = testPaper.getSingleList().getExercisesContentList();//选择题
        judgeExercisesContents = testPaper.getJudgeList().getExercisesContentList();//是非题
        MultipleExercisesContents = (LinkedList<ExercisesContent>) testPaper.getMultipleList().getExercisesContentList();//多选题

        // Question numbers 1..allCount cover all three lists; InitData needs allCount of at least
        // 1 because it reads selection index currentNum-1 = 0.
        allCount = singleExercisesContents.size()+judgeExercisesContents.size()+MultipleExercisesContents.size();

        // Creating every selection list up front lets the adapter read and write index
        // currentNum-1 for any question without a size check.
        for(int i=0;i<allCount;i++){
            LinkedList<Integer> list  = new LinkedList<>();
            userCheckedAnswerList.add(i,list);
        }

        InitData();
    }



    /**
     * Shows question currentNum and resets the navigation buttons; it is called again after each
     * move, replacing the previous question's listeners and option lists.
     */
    private void InitData() {
        nextExercise.setText("下一题");
        nextExercise.setTextColor(getResources().getColor(R.color.theme_blue));
        // Each handler only steps currentNum and re-renders. The previous button is hidden on
        // question 1, and next is live only once the question has a selection, which keeps
        // currentNum within 1..allCount.
        lastExercise.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                currentNum --;
                InitData();
            }
        });
        nextExercise.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                currentNum ++;
                InitData();
            }
        });

        if(currentNum == allCount){//最后一题
            nextExercise.setText("提交");
            nextExercisesSetOnclick();
        }

        // This check runs after the submit branch, so an unanswered last question also gets a
        // grey, inert button, while a revisited answered question keeps its live listener.
        if(userCheckedAnswerList.get(currentNum-1).size() == 0){//如果未选择答案
            nextExercise.setTextColor(Color.parseColor("#555555"));
            nextExercise.setOnClickListener(null);
        }

        nextExercise.setVisibility(View.VISIBLE);
        lastExercise.setVisibility(View.VISIBLE);

        if(currentNum == 1){//答到第一题屏蔽上一题按钮
            lastExercise.setVisibility(View.GONE);
        }
        optionContents.clear();
        optionContentsAndRank.clear();
        answerList.clear();
        title = (TextView) findViewById(R.id.title);
        listView_choiceContent = (ListView) findViewById(R.id.listView_choiceContent);
        layout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.answers_multiplechoice, null);

        // Example with 3 single, 2 multiple and 4 true/false questions: numbers 1-3 map to single
        // index 0-2, numbers 4-5 to multiple index 0-1 (4-3-1=0), and numbers 6-9 to true/false
        // index 0-3 (6-3-2-1=0).
        thisExercisesContent = new ExercisesContent();

        //区分单选、多选和是非
        if(currentNum<=singleExercisesContents.size()){
            thisExercisesContent = singleExercisesContents.get(currentNum - 1);
            type = "单选题";
            typeNum = 1;
        }else if(currentNum<= singleExercisesContents.size() + MultipleExercisesContents.size()){
            thisExercisesContent = MultipleExercisesContents.get(currentNum - singleExercisesContents.size() - 1);
            type = "多选题";
            typeNum = 2;
        } else{
            thisExercisesContent = judgeExercisesContents.get(currentNum - singleExercisesContents.size() - MultipleExercisesContents.size() - 1);
            type = "是非题";
            typeNum = 1;
        }

        textView_questionType.setText("问题"+currentNum+"("+type+"):");

        title.setText(thisExercisesContent.getQuestionContent());
        final LinkedHashMap<String, String> optionContent = thisExercisesContent.getOptionContent();

        // getAnswer must be a comma-separated list of integers such as "1,3", which gives [1,3];
        // any other token makes parseInt throw NumberFormatException.
        String[] answerIds = thisExercisesContent.getAnswer().split(",");
        LinkedList<Integer> list = new LinkedList<>();
        for(int i=0;i<answerIds.length;i++){
            list.add(Integer.parseInt(answerIds[i]));
        }
        // Questions are reached one step at a time from 1, so on a first visit the list holds
        // exactly currentNum-1 entries and add appends; a revisit replaces the stored entry with
        // set.
        if(correctAnswer.size() >= currentNum){
            correctAnswer.set(currentNum-1,list);
        }else{
            correctAnswer.add(currentNum-1,list);
        }


        // LinkedHashMap keeps insertion order, so an option's list position follows the map order.
        // Each entry is copied into its own map, so this loop does not change optionContent.
        for (Map.Entry<String, String> entry : optionContent.entrySet()) {
            LinkedHashMap<String, String> temp = new LinkedHashMap<>();
            temp.put(entry.getKey(),entry.getValue());
            optionContentsAndRank.add(temp);
            optionContents.add(entry.getValue());
        }

        // A new adapter is set each time so the list binds to the freshly filled optionContents.
        choiceContentAdapter = new ChoiceContentAdapter();
        listView_choiceContent.setAdapter(choiceContentAdapter);

        // Posting defers the scroll until the new content has been laid out, so each question
        // starts at the top.
        scrollView_multiplechoice.post(new Runnable(){
            @Override
            public void run() {
                scrollView_multiplechoice.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows one row per option of the current question and turns checkbox changes into updates of
     * userCheckedAnswerList and of the next button.
     */
    class ChoiceContentAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public ChoiceContentAdapter() {
            super();
            this.inflater = LayoutInflater.from(
                    getApplicationContext());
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
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated on every call and the recycled view is ignored, so no row
            // carries a checked state or listener left over from another position.
            view = inflater.inflate(R.layout.item_listview_multiplechoice, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.optionName = (TextView) view.findViewById(R.id.optionName);
            holder.optionContent = (TextView) view.findViewById(R.id.optionContent);
            holder.optionCheckBox = (CheckBox) view.findViewById(R.id.optionCheckBox);
            view.setTag(holder);

            // The label comes from the position: 0 becomes character 65, 'A', 1 becomes 'B', and
            // so on.
            holder.optionName.setText(asciiToString((position+65)+""));
            holder.optionContent.setText(optionContents.get(position));
            holder.optionContent.setTextColor(Color.parseColor("#555555"));

            // Checks are restored from the stored selection before the listener is attached, so
            // this setChecked records nothing.
            for(int i=0;i<userCheckedAnswerList.get(currentNum-1).size();i++) {
                if (userCheckedAnswerList.get(currentNum - 1).get(i) == position) {
                    holder.optionCheckBox.setChecked(true);
                }
            }

            holder.optionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){

                        switch (typeNum){
                            case 1://单选题和是非题
                                userCheckedAnswerList.get(currentNum-1).clear();//先对结果集清空，保证答题结果唯一
                                // Example: checking option 2 after option 0 leaves [2], and the
                                // refresh below redraws row 0 unchecked. Before the last question
                                // the new listener moves on; on the last question it submits
                                // instead.
                                userCheckedAnswerList.get(currentNum - 1).add(position);
                                //选择了答案则下一题可以点击
                                nextExercise.setTextColor(getResources().getColor(R.color.theme_blue));
                                if(currentNum != allCount){
                                    nextExercise.setOnClickListener(new OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            currentNum ++;
                                            InitData();
                                        }
                                    });
                                }else {
                                    nextExercisesSetOnclick();
                                }
                                break;
                            case 2://多选题
                                // The contains check keeps a position from being stored twice.
                                if(!userCheckedAnswerList.get(currentNum-1).contains(position)){
                                    userCheckedAnswerList.get(currentNum - 1).add(position);
                                    //当选择了多选题其中一项则下一题可以点击
                                    nextExercise.setTextColor(getResources().getColor(R.color.theme_blue));
                                    if(currentNum != allCount){
                                        nextExercise.setOnClickListener(new OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                currentNum ++;
                                                InitData();
                                            }
                                        });
                                    }else {
                                        nextExercisesSetOnclick();
                                    }
                                }
                                break;
                        }

                    }else{
                        // Unchecking removes that position from the stored selection.
                        for(int i=0;i<userCheckedAnswerList.get(currentNum-1).size();i++){
                            if(userCheckedAnswerList.get(currentNum-1).get(i) == position){
                                userCheckedAnswerList.get(currentNum-1).remove(i);
                            }

                        }
                        // Once the last pick is removed, the next button goes grey and inert
                        // again.
                        if(userCheckedAnswerList.get(currentNum-1).size() == 0){
                            nextExercise.setTextColor(Color.parseColor("#555555"));
                            nextExercise.setOnClickListener(null);
                        }
                    }
                    // Rebuilds every row from userCheckedAnswerList, which is how a single-choice
                    // pick visually unchecks the other options.
                    choiceContentAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }
        class ViewHolder {
            TextView optionName;
            TextView optionContent;
            CheckBox optionCheckBox;
        }
    }

    /**
     * 提交监听
     */
    private void nextExercisesSetOnclick() {
        // The selections are written into the TestPaper carried by the intent, and finish keeps
        // the back button from returning to the quiz.
        nextExercise.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MultiplechoiceActivity_Playing.this,AnswersListActivity.class);
                intent.putExtra("testPaper",testPaper);
                testPaper.setUserCheckedAnswerList(userCheckedAnswerList);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 将字符串中的全角空格和全角字符替换成半角字符
     * @param str
     * @return 替换完的字符
     */
    public static String ToDBC(String str) {
        // Characters equal to 12288 become an ASCII space; those strictly between 65280 and 65375
        // move down by 65248, so 65281 becomes 33 and 65374 becomes 126; all others are kept.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }


    /**
     * 过滤关键词工具方法
     * 替换 【,】,！ 为 [,],!
     * 过滤掉『,』
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // Example: "【注意】！『x』 " becomes "[注意]!x". 【, 】 and ！ have no special meaning in a regex, so
        // replaceAll treats them literally.
        String s1 = str.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!");
        return Pattern.compile("[『』]").matcher(s1).replaceAll("").trim();
    }


    /*
     * ASCII to String
     * 一段以逗号分隔的ASCII码字符串
     */
    public static String asciiToString(String value)
    {
        // Each comma-separated token is parsed as a decimal code and appended as one char, so
        // "65,66" gives "AB"; a non-numeric token makes parseInt throw.
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void InitAnswerData() {

    }



    @Override
    public void onClick(View v) {

    }

}
