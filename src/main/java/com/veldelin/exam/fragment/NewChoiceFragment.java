/*
 * Renders one single-choice, multiple-choice, comprehensive or matching question as a ListView
 * page. The page has a header with the stem HTML and optional audio, option rows from
 * NewChoiceAdapter, and a footer with the correct answer, the user's choice and the analysis.
 * onCreateView reads the arguments, may remap pagerPosition, builds the header and footer, and
 * fills data and answerSlot in getData. It then restores earlier choices in initOption before
 * wiring the listeners. Taps edit appContext.answer as option-index strings and copy it into
 * appContext.answerQuestion under the key "" + pagerPosition. Audio playback reports back through
 * ChoiceHandler messages.
 */
package com.veldelin.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.activity.NewAnswerActivity;
import com.veldelin.exam.adapter.NewChoiceAdapter;
import com.veldelin.exam.bean.ExamBean;
import com.veldelin.exam.utils.ListUtils;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.ChoiceEntity;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.PlayerAuto;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.HtmlTextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host activity must be a NewAnswerActivity, because mContext is cast to it in several places.
 * The fragment must also be created with an arguments bundle holding the keys read in
 * onCreateView.
 */
public class NewChoiceFragment extends Fragment {
    private Context mContext;
    private AppContext appContext;
    /**
     * Starts as the pager index from the arguments and may be replaced by resetPagerPosition. Its
     * string form is the key into appContext.answerQuestion for every read and write of this
     * question's saved answer.
     */
    private int pagerPosition;
    //听力音频播放器
    private PlayerAuto playerAuto = null;
    private String audioUrl;
    //听力音频显示<剩余audio总时间><button上的动画>
    private ProgressBar progress_audio;
    private TextView txt_progress;
    private ImageView img_audio;

    // 显示答案相关的控件
    /**
     * 展示答案和解析的linearlayout
     */
    private LinearLayout lne_analysis;
    /**
     * 展示真实答案
     */
    private TextView mathview_answer;
    /**
     * 展示我选择的答案
     */
    private TextView txt_select_answer;
    /**
     * 展示解析
     */
    private HtmlTextView webview_answer_analysis;

    // 显示答案相关的控件end
    List<ChoiceEntity> data = new ArrayList<ChoiceEntity>();

    /**
     * （单选，多选）题目内容
     */
    private HtmlTextView mathView;

    /**
     * 选项适配器
     */
    private NewChoiceAdapter contentAdapter;
    /**
     * The header view sits at list position 0 and the footer at the last position, so option i is
     * at list position i + 1.
     */
    public ListView list_exercise;
    /**
     * @Fields isSelect : 用户已作答过的选项是否被选中
     */
    private boolean isSelect = false;
    /**
     * @Fields isEnabled : 分析数据是否填充标识
     */
    private boolean isEnabled = false;
    /**
     * 查看解析按钮
     */
    private Button btn_analysis;

    /**
     * True for single choice; false is treated as multiple choice, unless one of the next two
     * flags selects a grouped question.
     */
    private boolean isChoose;
    /**
     * isGeneral and isCompatibility both make getData read the content and answer slot from the
     * first sub-question rather than from the subject itself.
     */
    private boolean isGeneral;
    private boolean isCompatibility;

    private ChoiceHandler handler;

    private ExamBean.DataBean subject;
    // 抽取的题目子题，综合题和配伍题才有
    private ExamBean.DataBean.QuestionBean.SubQusetionListBean childQuestion;

    /**
     * Holds the correct objective answer string used by the adapter and by initAnalysisData. After
     * getData it is never null, because an empty slot is replaced by one whose answer is "".
     */
    private ExamBean.DataBean.AnswerSlotBean answerSlot;

    private VideoMarqueeAnalysis videoMarqueeAnalysis;
    /**
     * A value of 0 or 4 ignores the user's previous answers when building options. A value of 3
     * keeps the analysis button hidden and turns on auto-advance after a choice.
     */
    private int examType;

    private FrameLayout frame_audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exercise, container, false);
        mContext = getActivity();
        appContext = (AppContext) mContext.getApplicationContext();
        list_exercise = ((ListView) v.findViewById(R.id.list_exercise));
        handler = new ChoiceHandler(this);
        // getArguments() must be non-null here; a fragment created without arguments would throw
        // on this line.
        pagerPosition = getArguments().getInt("position");
        isChoose = getArguments().getBoolean("isChoose");
        isGeneral = getArguments().getBoolean("isGeneral");
        subject = getArguments().getParcelable("subject");
        isCompatibility = getArguments().getBoolean("isCompatibility");
        videoMarqueeAnalysis = getArguments().getParcelable("videoMarqueeAnalysis");
        examType = getArguments().getInt("exam_type");

        //重新答题标识，或开始答题获取答错的题目位置 <获取答错题目的position>
        if (((NewAnswerActivity) mContext).isfromAnswerResult || ((NewAnswerActivity) mContext).getWrongPositionList().size() > 0) {
            // In retry or wrong-answer review mode, the pager index counts only wrong questions,
            // so it is mapped back to the real question position before anything reads
            // pagerPosition.
            resetPagerPosition();
        }
        // The header and footer are added before setAdapter. getData must run before the adapter
        // is built because the adapter takes data and answerSlot. initOption must come after it
        // because it writes into contentAdapter.selectAllItem.
        initHeadView();
        initFootView();
        getData();
        contentAdapter = new NewChoiceAdapter(mContext, data, answerSlot.getObjectiveAnswerAs(), pagerPosition);
        initOption();
        list_exercise.setAdapter(contentAdapter);
        initListener();
        return v;
    }


    /**
     * @Title: resetPagerPosition
     * @Description: 将当前页位置换算为答错题目中对应的题目位置
     */
    private void resetPagerPosition() {
        // The key set is copied into a list so entries can be looked up by index while the
        // answerMaps filter is built.
        List<String> keys = new ArrayList<>(appContext.answerQuestion.keySet());
        Map<String, Answer> answerMaps = new HashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            Answer answer = appContext.answerQuestion.get(keys.get(i));
            if (answer != null) {
                // Only questions that have a non-empty answer and are not marked right count as
                // wrong.
                if (answer.answer != null && answer.answer.size() > 0 && !answer.isRight) {
                    answerMaps.put(keys.get(i), answer);
                }
            }
        }
        // The keys of the wrong answers go through ListUtils.INSTANCE.getList, and the element at
        // the current pager index becomes the new position. For example, page 1 takes the second
        // element, so the page index must be smaller than the number of wrong answers.
        List<String> positionList = new ArrayList<>(answerMaps.keySet());
        // 答错题目的位置集合
        pagerPosition = ListUtils.INSTANCE.getList(positionList).get(pagerPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity is in show-analysis mode, the footer is filled on every resume and the
        // adapter is switched to its analysis display with upDate(true).
        if (((NewAnswerActivity) mContext).isShowAnalysis) {
            initAnalysisData();
            contentAdapter.upDate(true);
        }
    }

    /**
     * @Title: initHeadView
     * @Description: 初始化题目，听力
     * 题目内容
     */
    private void initHeadView() {
        // Inflated with a null parent because ListView.addHeaderView supplies the layout
        // parameters.
        View headView = LayoutInflater.from(mContext).inflate(
                R.layout.exercise_list_header, null);
        // 题目主要内容
        mathView = (HtmlTextView) headView.findViewById(R.id.webview_question);
        frame_audio = (FrameLayout) headView.findViewById(R.id.frame_audio);
        // 听力
        progress_audio = ((ProgressBar) headView
                .findViewById(R.id.progress_audio));
        img_audio = ((ImageView) headView.findViewById(R.id.img_audio));
        txt_progress = (TextView) headView.findViewById(R.id.txt_progress);

        list_exercise.addHeaderView(headView);
    }

    /**
     * @Title: initFootView
     * @Description: 初始化分析数据
     * 答案分析ListView脚视图
     */
    private void initFootView() {
        View footView = LayoutInflater.from(mContext).inflate(
                R.layout.new_exam_list_footview_analysis, null);

        // 答案分析
        lne_analysis = ((LinearLayout) footView
                .findViewById(R.id.lne_analysis));
        // Stays hidden until initAnalysisData fills it. Its visibility also serves as the "already
        // filled" flag checked there.
        lne_analysis.setVisibility(View.GONE);
        // 正确答案
        mathview_answer = ((TextView) footView
                .findViewById(R.id.mathview_answer));
        // 我的选择
        txt_select_answer = ((TextView) footView
                .findViewById(R.id.txt_select_answer));
        txt_select_answer.setVisibility(View.VISIBLE);
        // 解析
        webview_answer_analysis = ((HtmlTextView) footView
                .findViewById(R.id.webview_answer_analysis));

        // Its visibility is decided in getData (shown unless examType is 3), and its enabled state
        // in initAnalysisBtn.
        btn_analysis = ((Button) footView
                .findViewById(R.id.btn_analysis));
        // The footer becomes the last list row, which is why the item click listener treats
        // getCount() - 1 as non-option.
        list_exercise.addFooterView(footView);
    }


    /**
     * @Title: getData
     * @Description: 获取选题
     */
    private void getData() {
        // The coloured tag before the stem is chosen in priority order: matching, then
        // comprehensive, then single, and multiple as the fallback.
        String label = "";
        if (isCompatibility) {
            label = "<font color=\"#52B15B\" >" + "【配伍】" + " </font>";
        } else if (isGeneral) {
            label = "<font color=\"#52B15B\" >" + "【综合】" + " </font>";
        } else if (isChoose) {
            label = "<font color=\"#52B15B\" >" + "【单选】" + " </font>";
        } else {
            label = "<font color=\"#52B15B\" >" + "【多选】" + " </font>";
        }
        String content = "";
        // Plain questions take their answer slot, stem and audio URL from the subject. Grouped
        // questions take the answer slot and stem from the first sub-question and never set
        // audioUrl, so their audio frame stays hidden.
        if (!isGeneral && !isCompatibility) {
            if (subject.getAnswerSlot().size() > 0) {
                answerSlot = subject.getAnswerSlot().get(0);
            } else {
                // With no answer slot, an empty answer string is used so later calls to
                // getObjectiveAnswerAs() and the adapter get "" rather than null.
                answerSlot = new ExamBean.DataBean.AnswerSlotBean();
                answerSlot.setObjectiveAnswerAs("");
            }
            content = subject.getQuestion().getContentQ();
            audioUrl = subject.getQuestion().getAudioUrlQ();
        } else {
            childQuestion = subject.getQuestion().getSubQusetionList().get(0);
            if (childQuestion.getAnswerSlot().size() > 0) {
                answerSlot = childQuestion.getAnswerSlot().get(0);
            } else {
                answerSlot = new ExamBean.DataBean.AnswerSlotBean();
                answerSlot.setObjectiveAnswerAs("");
            }
            content = childQuestion.getQuestion().getContentQ();
        }

        // A stem that opens a paragraph gets the tag moved inside it, so the tag renders on the
        // same line. For example, "<p>Which..." becomes "<p>" + label + "Which...". The length
        // check keeps substring(0, 3) in range.
        if (content.length() > 2 && "<p>".equals(content.substring(0, 3))) {
            label = "<p>" + label;
            content = content.substring(3);
        }
        String resultHtml = label + content;
        mathView.setHtmlFromString(resultHtml);
        // The audio control appears only for a non-empty URL that is not the literal text "null".
        if (!TextUtils.isEmpty(audioUrl) && !"null".equals(audioUrl)) {
            frame_audio.setVisibility(View.VISIBLE);
        }

        // The shared answer list is left as it is: it holds the selection of the page being left,
        // which onPageSelected saves only after the pager has built its neighbouring pages.
        List<ExamBean.DataBean.OptionBean> options;
        // Options for question types 7 and 8 come from the first sub-question. This choice keys on
        // typeQ, while the stem above keys on the isGeneral and isCompatibility flags.
        if (subject.getQuestion().getTypeQ() == 7 || subject.getQuestion().getTypeQ() == 8) {
            options = subject.getQuestion().getSubQusetionList().get(0).getOption();
        } else {
            options = subject.getOption();
        }
        for (int i = 0; i < options.size(); i++) {
            ChoiceEntity choiceEntity = new ChoiceEntity();
            // Letters are assigned by option index, so the number of options must not exceed
            // StringUtils.LETTERS.length.
            choiceEntity.option = StringUtils.LETTERS[i];
            choiceEntity.optionContent = options.get(i).getContentO();
            if (examType == 0 || examType == 4) {// 测试不显示题目用户做的题目结果
                choiceEntity.isSelected = false;
            } else {
                choiceEntity.isSelected = isSelect(options.get(i));
            }
            // 在选项中存储后台真实的rank值
            choiceEntity.rank = String.valueOf(options.get(i).getRankO());
            // 该选项所属题目的类型
            choiceEntity.subjectType = subject.getQuestion().getTypeQ();
            // If any option was chosen in a previous attempt, the isSelect field becomes true, and
            // initAnalysisBtn below enables the analysis button.
            if (choiceEntity.isSelected) {
                isSelect = true;
            }
            data.add(choiceEntity);
        }
        // For examType 3 the button keeps the visibility given in the layout.
        if (examType != 3) {
            btn_analysis.setVisibility(View.VISIBLE);
        }
        initAnalysisBtn(isSelect);
    }
    
    
    /**
     * 用户上次作答是否选了该选项
     *
     * @param option 选项
     * @return 已作答且包含该选项的rank时为true
     */
    public boolean isSelect(ExamBean.DataBean.OptionBean option) {
        // Types 7 and 8 read the answered flag and the last answer from the first sub-question;
        // other types read them from the subject's own question.
        boolean isAnswered;// 用户已作答
        String getUserLastAnswer;
        if (subject.getQuestion().getTypeQ() == 7 || subject.getQuestion().getTypeQ() == 8) {
            isAnswered = subject.getQuestion().getSubQusetionList().get(0).getQuestion().isUserAnsewered();
            if (isAnswered) {
                getUserLastAnswer = subject.getQuestion().getSubQusetionList().get(0).getQuestion().getUserLastAnswer();
            } else {
                getUserLastAnswer = "";
            }
        } else {
            isAnswered = subject.getQuestion().isUserAnsewered();
            if (isAnswered) {
                getUserLastAnswer = subject.getQuestion().getUserLastAnswer();
            } else {
                getUserLastAnswer = "";
            }
        }
        if (isAnswered) {
            // Matching is done on the comma-separated rank entries of the last answer string. For
            // example, a last answer of "1,3" with rank 3 gives true.
            return Arrays.asList(getUserLastAnswer.trim().split("\\s*,\\s*")).contains("" + option.getRankO());
        } else {
            // A question never answered has no option marked.
            return false;
        }
    }

    // 初始化分析按钮并设置是否可用
    public void initAnalysisBtn(boolean isSelect) {
        // The blue background goes with an enabled button and the gray one with a disabled button.
        // requireActivity() throws if the fragment is not attached.
        if (isSelect) {
            btn_analysis
                    .setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_exam_analysis_blue));
            btn_analysis.setEnabled(true);
        } else {
            btn_analysis
                    .setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_exam_analysis_gray));
            btn_analysis.setEnabled(false);
        }
    }


    /**
     * @Title: initOption
     * @Description: 初始化选项数据
     */
    private void initOption() {
        // 此处需要显示题目缓存，原有答案
        if (appContext.answerQuestion.get("" + pagerPosition) != null) {
            // Saved entries are option indices as strings. Entries that are empty, "null" or "-1",
            // or not below data.size(), are skipped; for example, ["0","2"] on a multiple-choice
            // question marks A and C. Any other non-numeric entry makes Integer.parseInt throw.
            if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
                if (!isChoose) {
                    ArrayList<String> array = appContext.answerQuestion
                            .get("" + pagerPosition).answer;
                    for (int i = 0; i < array.size(); i++) {
                        if (!TextUtils.isEmpty(array.get(i)) && !array.get(i).equals("null") && !array.get(i).equals("-1") && Integer.parseInt(array.get(i)) < data.size()) {
                            // 初始化显示答案
                            contentAdapter.selectAllItem.add(data
                                    .get(Integer.parseInt(array.get(i))));
                            data.get(Integer.parseInt(array.get(i))).isSelected = true;
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(appContext
                            .answerQuestion.get("" + pagerPosition).answer.get(0)) && !appContext
                            .answerQuestion.get("" + pagerPosition).answer.get(0).equals("null") && !appContext
                            .answerQuestion.get("" + pagerPosition).answer.get(0).equals("-1") && Integer.parseInt(appContext
                                    .answerQuestion.get("" + pagerPosition).answer.get(0)) < data.size()) {
                        // For single choice only the first saved entry is restored, after any
                        // earlier selection in the adapter is cleared.
                        contentAdapter.selectAllItem.clear();
                        contentAdapter.selectAllItem.add(data.get(Integer
                                .parseInt(appContext
                                        .answerQuestion.get("" + pagerPosition).answer.get(0))));
                        data.get(Integer.parseInt(appContext
                                .answerQuestion.get("" + pagerPosition).answer.get(0))).isSelected = true;
                        contentAdapter.notifyDataSetChanged();
                    }
                }

                // Any non-empty saved answer enables the button, even if every entry was skipped
                // by the checks above.
                initAnalysisBtn(true);
            }

            // 需要显示解析
            if (appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis) {
                // A saved entry already flagged for analysis reopens with the analysis shown,
                // which also sets isEnabled and so locks the options.
                initAnalysisData();

            } else {
                isEnabled = false;
            }
        } else {
            isEnabled = false;
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        // Tapped positions count the header as row 0, so each branch below indexes data with
        // position - 1. For example, tapping row 2 acts on option B at index 1.
        list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps and any tap after the analysis is shown are ignored.
                if (isEnabled || position == 0) {
                    return;
                }
                if (list_exercise.getCount() - 1 == position) {// 脚视图
                    return;
                }
                // An empty working list is seeded from the saved entry, so a tap edits the
                // previous answer rather than starting a fresh one.
                if (appContext.answer.size() == 0 && appContext.answerQuestion.get("" + pagerPosition) != null &&
                        appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
                    appContext.answer.addAll(appContext.answerQuestion.get("" + pagerPosition).answer);
                }
                boolean isToAdd;//是否跳转到下一题
                if (data.get(position - 1).isSelected) {// 已选中则取消选择
                    if (!isChoose) {// 多选
                        contentAdapter.selectAllItem
                                .remove(data.get(position - 1));
                        // In multiple choice, removing the last selected option flags the saved
                        // entry with setCancelSubmit(true).
                        if (contentAdapter.selectAllItem.size() == 0) {
                            if (appContext.answerQuestion.get("" + pagerPosition) != null) {
                                appContext.answerQuestion.get("" + pagerPosition).setCancelSubmit(true);
                            }
                        }
                        // Entries are option-index strings. If the index is not present, the list
                        // is rebuilt from the index of every option that is still selected.
                        if (appContext.answer.contains("" + (position - 1))) {
                            appContext.answer.remove("" + (position - 1));
                        } else {
                            appContext.answer.clear();
                            for (int i = 0; i < contentAdapter.selectAllItem
                                    .size(); i++) {
                                appContext.answer
                                        .add("" + data.indexOf(contentAdapter.selectAllItem
                                                .get(i)));
                            }
                        }
                    } else {// 单选
                        // Deselecting the only choice in single-choice mode empties both the
                        // adapter selection and the working answer.
                        contentAdapter.selectAllItem.clear();
                        appContext.answer.clear();
                        if (appContext.answerQuestion.get("" + pagerPosition) != null) {
                            appContext.answerQuestion.get("" + pagerPosition).setCancelSubmit(true);
                        }
                    }
                    data.get(position - 1).isSelected = false;

                    isToAdd = false;//取消选择，不自动跳转
                } else {// 新增
                    // A new single-choice pick first clears every earlier selection, so at most
                    // one option stays marked.
                    if (isChoose) {// 单选
                        if (contentAdapter.selectAllItem.size() > 0) {
                            contentAdapter.selectAllItem.clear();
                            appContext.answer.clear();
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).isSelected = false;
                            }
                        }
                    }
                    contentAdapter.selectAllItem.add(data
                            .get(position - 1));
                    // 添加答案
                    appContext.answer.add(position - 1 + "");

                    // The working list now holds the new index, added at the end after any indices
                    // already selected.
                    data.get(position - 1).isSelected = true;
                    if (appContext.answerQuestion.get("" + pagerPosition) != null) {
                        appContext.answerQuestion.get("" + pagerPosition).setCancelSubmit(false);
                    }


                    isToAdd = true;//是选择，则可自动跳转
                }
                // The working list is committed into the saved entry and then cleared. When no
                // saved entry exists, appContext.answer keeps the selection, and initSelectOption
                // falls back to it.
                if (appContext.answerQuestion.get("" + pagerPosition) != null) {
                    appContext.answerQuestion.get("" + pagerPosition).answer.clear();
                    appContext.answerQuestion.get("" + pagerPosition).answer.addAll(appContext.answer);
                    appContext.answer.clear();
                }
                // Only a new selection, and only in examType 3, moves to the next page. This
                // applies to single, comprehensive and matching questions; multiple choice never
                // advances by itself.
                if (examType == 3 && (isChoose || isGeneral || isCompatibility) && isToAdd) {
                    ((NewAnswerActivity) mContext).switchPage(pagerPosition + 1);
                }
                contentAdapter.notifyDataSetChanged();
                // The analysis button stays enabled only while at least one option is selected.
                initAnalysisBtn(contentAdapter.selectAllItem.size() > 0);
            }
        });
        // 查看解析
        btn_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示真实答案和我的选择
                showAnswer();


            }
        });

        // 听力声音播放
        frame_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果未实例化 就实例化PlayerAuto 并传入播放数据
                if (playerAuto == null) {
                    // The first tap creates the player only when the network is available. It
                    // hands the player this fragment's handler, so the playback messages arrive in
                    // ChoiceHandler.
                    if (UIUtils.isNetworkAvailable()) {
                        playerAuto = PlayerAuto.getInstance();
                        playerAuto.updateData(appContext, audioUrl, handler);
                    } else {
                        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
                    }
                } else {
                    // Later taps only switch the progress drawable and icon according to
                    // isPausePlay(); this handler makes no call on the player itself.
                    if (playerAuto.isPausePlay()) {
                        progress_audio
                                .setProgressDrawable(getResources().getDrawable(
                                        R.drawable.progressbar_layer));
                        img_audio.setImageResource(R.drawable.onplay_auto_exam);
                    } else {
                        progress_audio.setProgressDrawable(getResources()
                                .getDrawable(R.drawable.onpause_progressbar_layer));

                        img_audio.setImageResource(R.drawable.onpause_auto_exam);
                    }

                }

            }
        });
    }

    /**
     * @Title: showAnswer
     * @Description: 显示真实答案和我的选择
     */
    private void showAnswer() {
        // The entry is marked with isShowAnalysis so initOption reopens this question with the
        // analysis. Without an entry, the app-wide flag is set instead.
        initAnalysisData();
        if (appContext.answerQuestion.get("" + pagerPosition) != null) {
            appContext.answerQuestion.get("" + pagerPosition).isShowAnalysis = true;
        } else {
            appContext.isShowAnalysis = true;
        }

        contentAdapter.notifyDataSetChanged();
        // Scrolls to the footer so the newly shown answer and analysis are in view.
        list_exercise.setSelection(list_exercise.getCount() - 1);
    }

    /**
     * @Title: initAnalysisData
     * @Description: 初始化我的选择，真实答案数据，解析
     */
    public void initAnalysisData() {
        // A visible footer means the data is already filled. The early return keeps
        // prepareSubmitQuestion from being called again by this fragment.
        if (lne_analysis.getVisibility() == View.VISIBLE) {
            return;
        }

        // The correct answer is stored as comma-separated option indices and turned into letters;
        // for example, "0,2" becomes "AC". An entry that fails to parse or index stops the loop
        // and keeps the letters gathered so far.
        String[] myanswers = StringUtils.convertStrToArray(answerSlot
                .getObjectiveAnswerAs(), ",", -1);
        StringBuilder myAnswer = new StringBuilder();
        for (String str : myanswers) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    myAnswer.append(StringUtils.LETTERS[Integer.parseInt(str)]);
                } catch (Exception e) {
                    break;
                }

            }
        }

        // 显示真实答案
        mathview_answer.setText(myAnswer.toString());
        // 显示我选择的答案
        txt_select_answer.setText(initSelectOption());

        // 判断结果
        if (!((NewAnswerActivity) mContext).isShowAnalysis) {
            // 提交答案
            ((NewAnswerActivity) mContext).prepareSubmitQuestion(false);
        }
        // Only an entry marked right turns the user's choice green; otherwise the colour from the
        // layout is left unchanged.
        if (appContext.answerQuestion.get("" + pagerPosition) != null &&
                appContext.answerQuestion.get("" + pagerPosition).isRight) {
            // 答对显示绿色
            txt_select_answer.setTextColor(ContextCompat.getColor(mContext, R.color.green_5BD38E));
        }
        // 填充解析
        String analysisQ;
        // childQuestion is set only for grouped questions, so this picks the analysis from the
        // same question whose stem was shown.
        if (childQuestion != null) {
            analysisQ = childQuestion.getQuestion().getAnalysisQ();
        } else {
            analysisQ = subject.getQuestion().getAnalysisQ();
        }
        if (!TextUtils.isEmpty(analysisQ)) {
            webview_answer_analysis.setVisibility(View.VISIBLE);
            webview_answer_analysis.setHtmlFromString(analysisQ);
        } else {
            webview_answer_analysis.setVisibility(View.GONE);
        }
        // From here on, option taps are ignored, the footer is shown and the analysis button is
        // hidden.
        isEnabled = true;
        lne_analysis.setVisibility(View.VISIBLE);
        btn_analysis.setVisibility(View.GONE);
        list_exercise.setClickable(false);
    }

    /**
     * @return String
     * @Title: initSelectOption
     * @Description: 获取选择的答案
     */
    private String initSelectOption() {
        // The letters come from the saved entry's answer when it is non-empty, and otherwise from
        // the shared working list.
        StringBuilder selectOption = new StringBuilder();
        ArrayList<String> array;
        if (appContext.answerQuestion.get("" + pagerPosition) != null) {
            if (appContext.answerQuestion.get("" + pagerPosition).answer.size() > 0) {
                array = appContext.answerQuestion.get("" + pagerPosition).answer;
            } else {
                array = appContext.answer;
            }
        } else {
            array = appContext.answer;
        }
        if (array != null && array.size() > 0) {
            // Single choice shows only the first entry. Both branches skip entries that are empty,
            // "null" or "-1", and any index not below data.size().
            if (isChoose) {
                if (!TextUtils.isEmpty(array.get(0)) && !array.get(0).equals("null") && !array.get(0).equals("-1")) {
                    if (Integer.parseInt(array.get(0)) < data.size()) {
                        selectOption.append(StringUtils.LETTERS[Integer
                                .parseInt(array.get(0))]);
                    }
                }
            } else {
                for (int i = 0; i < array.size(); i++) {
                    if (!TextUtils.isEmpty(array.get(i)) && !array.get(i).equals("null") && !array.get(i).equals("-1")) {
                        if (Integer.parseInt(array.get(i)) < data.size()) {
                            selectOption.append(StringUtils.LETTERS[Integer
                                    .parseInt(array.get(i))]);
                        }
                    }
                }
            }
        }
        return selectOption.toString();
    }


    /**
     * Leaving the page resets the audio display and drops the player reference, so playback
     * restarts only through a new tap on the audio frame.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 清除听力数据
        if (playerAuto != null) {
            progress_audio.setProgressDrawable(getResources().getDrawable(R.drawable.onpause_progressbar_layer));
            progress_audio.setProgress(0);
            txt_progress.setText("");
            img_audio
                    .setImageResource(R.drawable.onpause_auto_exam);
            playerAuto.onPause();
            playerAuto = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler's fragment reference makes any later playback message return early
        // at the null check in handleMessage.
        if (handler != null) {
            handler.context = null;
        }
    }

    /**
     * 接收异步处理后的数据与显示
     * {@link NewChoiceFragment#handler NewChoiceFragment.handler }
     *
     */
    private static class ChoiceHandler extends Handler {
        /**
         * The fragment is read once from the weak reference and then held in context. It stays set
         * until onDestroy clears it.
         */
        private WeakReference<NewChoiceFragment> mOuter;
        private NewChoiceFragment context;

        ChoiceHandler(NewChoiceFragment outer) {
            mOuter = new WeakReference<>(outer);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 997:// 释放播放器，重置为暂停状态
                    if (context.playerAuto != null) {
                        // Dropping the reference means the next tap on the audio frame creates the
                        // player again through PlayerAuto.getInstance().
                        context.playerAuto = null;
                    }
                    // getResources() needs an attached fragment, so the drawables are reset only
                    // when isAdded() is true.
                    if (context.isAdded()) {
                        context.progress_audio
                                .setProgressDrawable(context.getResources()
                                        .getDrawable(R.drawable.onpause_progressbar_layer));
                        context.img_audio
                                .setImageResource(R.drawable.onpause_auto_exam);
                    }
                    break;
                case 998:// 异步线程改变UI 播放音频
                    context.progress_audio.setProgressDrawable(context.getResources()
                            .getDrawable(R.drawable.progressbar_layer));
                    context.img_audio.setImageResource(R.drawable.onplay_auto_exam);
                    break;
                case 999:// 异步线程改变UI 更新播放进度
                    Bundle b = msg.getData();
                    // Both times arrive in milliseconds and are converted to whole seconds. With a
                    // bar maximum of 100, 30 s of 120 s gives a progress of 25 and the text
                    // "0:30/2:00".
                    long currentPosition = b.getLong("currentPosition") / 1000;
                    long audioTime = b.getLong("duration") / 1000;
                    // A zero duration is skipped, which avoids dividing by zero in the progress
                    // calculation. A position outside 0 to duration resets the bar and shows only
                    // the total time.
                    if (audioTime > 0) {
                        if (currentPosition <= audioTime && currentPosition >= 0) {
                            long progressNum = context.progress_audio.getMax() * currentPosition / audioTime;
                            int progress = (int) progressNum;
                            // 设置动态进度条
                            context.progress_audio.setProgress(progress);
                            context.txt_progress.setText(currentPosition / 60 + ":" +
                                    new DecimalFormat("00").format(currentPosition % 60) + "/" + audioTime / 60 + ":" +
                                    new DecimalFormat("00").format(audioTime % 60));
                        } else {
                            context.progress_audio.setProgress(0);
                            context.txt_progress.setText(audioTime / 60 + ":" +
                                    new DecimalFormat("00").format(audioTime % 60));
                        }
                    }
                    break;
                case 1000:// 异步线程改变UI 播放完成
                    // msg.obj carries the duration in milliseconds as an Integer; for example,
                    // 125000 gives "2:05/2:05".
                    int audioDuration = ((int) msg.obj) / 1000;
                    String audioDurationStr = audioDuration / 60 + ":" +
                            new DecimalFormat("00").format(audioDuration % 60);
                    context.progress_audio.setProgress(100);
                    context.txt_progress.setText(audioDurationStr + "/" + audioDurationStr);
                    context.img_audio.setImageResource(R.drawable.onpause_auto_exam);
                    // If the network is gone when playback ends, the player reference is dropped
                    // so the next tap checks the network again before playing.
                    if (!UIUtils.isNetworkAvailable()) {
                        if (context.playerAuto != null) {
                            context.playerAuto = null;
                        }
                    }
                    break;
            }
        }

    }


}
