/*
 * Shows a live-lesson vote (quiz) panel that can shrink into a floating button and grow back, then
 * shows the user's own result and the class statistics. The host inflates the layout, calls init
 * with a shared id-to-stopped map, and then feeds poll JSON to showNewVote and later to
 * showVoteResultStatistic. Submitting reads the options' check states, sends them through Zhiboxy,
 * and switches to the result view. A snapshot ImageView stands in for the dialog or the button
 * while they animate, and isFloatMode records which of the two is showing so that hiding animates
 * the right one.
 */
package com.veldelin.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.view.TintButton;
import com.veldelin.simpleness.view.TintImageButton;
import com.meetsl.scardview.SCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one poll at a time, identified by currentVoteId; a new call to showNewVote replaces the
 * options, type and answers of the one before.
 */
public class VoteLayout extends RelativeLayout {
    private SCardView voteDialogLayout;
    private FloatButton voteFloatButton;
    private RoundImageView voteAnimationView;
    private RecyclerView voteOptionGridView;
    private VoteOptionAdapter voteOptionAdapter;
    private TextView text_main_title_vote;
    private TextView text_title_vote;
    private RelativeLayout voteOptionLayout;
    private RelativeLayout voteResultLayout;
    private ImageView image_vote_result;
    private TextView text_vote_result;
    private TextView text_vote_answer;

    /**
     * Horizontal list with one bar per option, fed by voteResultStatisticsAdapter, which is
     * created lazily on the first statistics call and reused after that.
     */
    private RecyclerView histogram_vote_result_statistics;

    private LinearLayoutManager voteResultStatisticsLinearLayoutManager;
    private VoteResultStatisticsAdapter voteResultStatisticsAdapter;

    private TextView text_right_percentage_vote_result_statistics;
    private TextView text_right_answer_vote_result_statistics;
    private RelativeLayout voteResultStatisticsLayout;
    private GridLayoutManager voteOptionGridLayoutManager;
    private TintButton voteSubmitButton;
    private ArrayList<VoteOption> voteOptions;
    /**
     * Set from poll_localid in showNewVote; showVoteResultStatistic compares against it to tell
     * whether its statistics belong to the poll the user saw.
     */
    private long currentVoteId;
    private int currentVoteOptionCount;
    /**
     * Vote type from the poll JSON; 0 gives the single-choice title and any other value the
     * multiple-choice title, and it is passed to the adapter and to answerPoll.
     */
    private int currentVoteType;

    /**
     * Owned by the caller and only read here, keyed by poll id; when the entry for the current
     * poll is true, submit clicks are ignored.
     */
    private LongSparseArray<Boolean> voteIsStopState;
    /**
     * Computed by showVoteResult, or by showVoteResultStatistic when no result was computed first;
     * the statistics text reads it.
     */
    private boolean isUserRight;
    /**
     * Space-separated letters of the correct options, such as "A C". It is reset per poll, and a
     * non-empty value tells showVoteResultStatistic that the result has already been computed.
     */
    private StringBuilder rightOptions;
    /**
     * Ensures that showVote places the floating button at its default spot only once; after that,
     * onLayout merely keeps it inside the parent.
     */
    private boolean isFloatButtonInitLocation;
    /**
     * True while the panel is minimised to the floating button; hideVote uses it to pick which
     * view to animate out.
     */
    private boolean isFloatMode;

    public VoteLayout(Context context) {
        super(context);
    }

    public VoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the children are inflated and before any other public method, because it
     * looks up every child view and installs the expand and minimise handlers. The map is stored
     * by reference, so the caller's later updates are seen on submit.
     */
    public void init(LongSparseArray<Boolean> voteIsStopState) {
        this.voteIsStopState = voteIsStopState;
        voteDialogLayout = findViewById(R.id.voteDialogLayout);
        voteFloatButton = findViewById(R.id.voteFloatButton);
        TintImageButton minimizeVoteButton = findViewById(R.id.minimizeVoteButton);

        voteSubmitButton = findViewById(R.id.voteSubmitButton);

        voteOptionGridView = findViewById(R.id.voteOptionGridView);
        voteAnimationView = findViewById(R.id.voteAnimationView);
        text_main_title_vote = findViewById(R.id.text_main_title_vote);
        text_title_vote = findViewById(R.id.text_title_vote);

        voteOptionLayout = findViewById(R.id.voteOptionLayout);
        voteResultLayout = findViewById(R.id.voteResultLayout);
        image_vote_result = findViewById(R.id.image_vote_result);
        text_vote_result = findViewById(R.id.text_vote_result);
        text_vote_answer = findViewById(R.id.text_vote_answer);

        voteResultStatisticsLayout = findViewById(R.id.voteResultStatisticsLayout);
        histogram_vote_result_statistics = findViewById(R.id.histogram_vote_result_statistics);
        text_right_percentage_vote_result_statistics = findViewById(R.id.text_right_percentage_vote_result_statistics);
        text_right_answer_vote_result_statistics = findViewById(R.id.text_right_answer_vote_result_statistics);

        // Expands from the floating button to the dialog. The snapshot view starts at the button's
        // position and size, showing the button's image, and grows to the dialog's measured size
        // while it moves and fades.
        voteFloatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFloatMode = false;
                // These start values are also read as the start points of the translation
                // animators below, so they must be set before the animators are built.
                voteAnimationView.setTranslationX(voteFloatButton.getLeft());
                voteAnimationView.setTranslationY(voteFloatButton.getTop());

                // The button's LayoutParams width and height are used as pixel sizes here and in
                // the bitmap call, so they must be fixed positive values, because
                // Bitmap.createBitmap rejects sizes of zero or less.
                voteAnimationView.getLayoutParams().width = voteFloatButton.getLayoutParams().width;
                voteAnimationView.getLayoutParams().height = voteFloatButton.getLayoutParams().height;
                voteAnimationView.requestLayout();
                voteAnimationView.setImageBitmap(convertViewToBitmap(voteFloatButton, voteFloatButton.getLayoutParams().width, voteFloatButton.getLayoutParams().height));
                voteAnimationView.setVisibility(VISIBLE);
                voteFloatButton.setVisibility(INVISIBLE);

                // The dialog is only INVISIBLE when minimised, not GONE, so its measured size and
                // position are still valid as the animation target.
                final int toWidth = voteDialogLayout.getMeasuredWidth();
                final int toHeight = voteDialogLayout.getMeasuredHeight();
                final int fromWidth = voteFloatButton.getLayoutParams().width;
                // The image switches to a dialog snapshot once the width is within 70% of the
                // growth from the end. With fromWidth 100 and toWidth 600, x7width is 350, so the
                // switch happens once value passes 250.
                float x7width = (toWidth - fromWidth) * 0.7f;
                ValueAnimator valueAnimator_scale = ValueAnimator.ofInt(fromWidth, toWidth);
                valueAnimator_scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChangeImage = false;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (isChangeImage) {
                            // Once switched, the corner radius is scaled from the remaining width.
                            // With the numbers above, the divisor is 600-100-350 = 150; at value
                            // 450 the radius is (150/150)*225 = 225, and at 600 it is 0, so the
                            // end state has square corners.
                            float radius = ((toWidth - value) / (toWidth - fromWidth - x7width)) * (value / 2f);
                            Log.d("radius", "" + radius);
                            voteAnimationView.setCorner((int) radius);
                        }else {
                            if (toWidth - value < x7width) {
                                voteAnimationView.setImageBitmap(convertViewToBitmap(voteDialogLayout, voteDialogLayout.getMeasuredWidth(), voteDialogLayout.getMeasuredHeight()));
                                isChangeImage = true;
                            }
                        }
                        ViewGroup.LayoutParams params = voteAnimationView.getLayoutParams();
                        params.width = value;
                        // Height follows the width until it reaches the dialog's height, then
                        // stays. A square 100x100 start grows as a square until it nears toHeight,
                        // after which only the width keeps growing.
                        if (params.height < params.width && params.height < toHeight) {
                            params.height = value;
                        }
                        voteAnimationView.requestLayout();

                        // The linear ValueAnimator ends exactly on toWidth, so this hands over
                        // from the snapshot to the real dialog on the last frame.
                        if (value == toWidth) {
                            voteDialogLayout.setVisibility(VISIBLE);
                            voteAnimationView.setVisibility(INVISIBLE);
                        }
                    }

                });

                //平移动画
                ObjectAnimator objectAnimator_translationX = ObjectAnimator.ofFloat(voteAnimationView, "translationX", voteAnimationView.getTranslationX(), voteDialogLayout.getLeft() - voteAnimationView.getLeft());
                // Translation is an offset from the view's layout position, so subtracting the
                // snapshot's own left and top makes it land exactly on the dialog's left and top.
                ObjectAnimator objectAnimator_translationY = ObjectAnimator.ofFloat(voteAnimationView, "translationY", voteAnimationView.getTranslationY(), voteDialogLayout.getTop() - voteAnimationView.getTop());
                //透明度动画
                ObjectAnimator objectAnimator_alpha = ObjectAnimator.ofFloat(voteAnimationView, "alpha", 1f, 0.7f, 1f);

                // All four animators share one 250 ms linear timing, so size, position and alpha
                // reach their ends on the same frame.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator_scale).with(objectAnimator_translationX).with(objectAnimator_translationY).with(objectAnimator_alpha);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.setDuration(250);
                animatorSet.start();
            }
        });
        // Reverse of the expand handler: the snapshot starts as the dialog's image at the dialog's
        // bounds and shrinks toward the floating button's position and size.
        minimizeVoteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFloatMode = true;
                voteAnimationView.setTranslationX(voteDialogLayout.getLeft());
                voteAnimationView.setTranslationY(voteDialogLayout.getTop());

                voteAnimationView.getLayoutParams().width = voteDialogLayout.getMeasuredWidth();
                voteAnimationView.getLayoutParams().height = voteDialogLayout.getMeasuredHeight();
                voteAnimationView.requestLayout();
                voteAnimationView.setImageBitmap(convertViewToBitmap(voteDialogLayout, voteDialogLayout.getMeasuredWidth(), voteDialogLayout.getMeasuredHeight()));
                voteAnimationView.setVisibility(VISIBLE);
                voteDialogLayout.setVisibility(INVISIBLE);

                final int fromWidth = voteDialogLayout.getMeasuredWidth();
                final int toWidth = voteFloatButton.getLayoutParams().width;
                // With fromWidth 600 and toWidth 100, x3width is 150, so the image switches to the
                // button snapshot once value drops below 250.
                float x3width = (fromWidth - toWidth) * 0.3f;
                ValueAnimator valueAnimator_scale = ValueAnimator.ofInt(fromWidth, toWidth);
                valueAnimator_scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChangeImage = false;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (value - toWidth < x3width && !isChangeImage) {
                            voteAnimationView.setImageBitmap(convertViewToBitmap(voteFloatButton, voteFloatButton.getLayoutParams().width, voteFloatButton.getLayoutParams().height));
                            isChangeImage = true;
                        } else {
                            if (!isChangeImage) {
                                // Before the switch, the radius grows as the width shrinks. The
                                // divisor is 600-100-150 = 350, so at value 425 the radius is
                                // (175/350)*212.5 ≈ 106; after the switch the corner stays at its
                                // last value.
                                float radius = ((fromWidth - value) / (fromWidth - toWidth - x3width)) * (value / 2f);
                                voteAnimationView.setCorner((int) radius);
                            }
                        }
                        ViewGroup.LayoutParams params = voteAnimationView.getLayoutParams();
                        params.width = value;
                        // Height stays at the dialog height until the width drops below it, and
                        // from then on it equals the width, so the snapshot ends as a square the
                        // size of the button.
                        if (params.width < params.height) {
                            params.height = value;
                        }
                        voteAnimationView.requestLayout();

                        if (value == toWidth) {
                            voteFloatButton.setVisibility(VISIBLE);
                            voteAnimationView.setVisibility(GONE);
                        }
                    }

                });

                //平移动画
                ObjectAnimator objectAnimator_translationX = ObjectAnimator.ofFloat(voteAnimationView, "translationX", voteAnimationView.getTranslationX(), voteFloatButton.getLeft() - voteAnimationView.getLeft());
                ObjectAnimator objectAnimator_translationY = ObjectAnimator.ofFloat(voteAnimationView, "translationY", voteAnimationView.getTranslationY(), voteFloatButton.getTop() - voteAnimationView.getTop());
                //透明度动画
                ObjectAnimator objectAnimator_alpha = ObjectAnimator.ofFloat(voteAnimationView, "alpha", 1f, 0.7f, 1f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator_scale).with(objectAnimator_translationX).with(objectAnimator_translationY).with(objectAnimator_alpha);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.setDuration(250);
                animatorSet.start();
            }
        });
    }

    /**
     * Resets the panel for a new poll, with submit disabled until an option is checked, and builds
     * one VoteOption per option index. An index counts as correct when it appears in the answer
     * array, so answer indices outside the option range are ignored. Any missing JSON key throws
     * to the caller.
     */
    public void showNewVote(JSONObject jsonObject) throws Exception {
        rightOptions = new StringBuilder();
        voteSubmitButton.setBackgroundResource(R.drawable.shape_live_vote_submit_disabled);
        voteSubmitButton.setEnabled(false);
        voteSubmitButton.setTintEnable(false);

        isFloatMode = false;
        currentVoteId = jsonObject.getLong("poll_localid");
        currentVoteType = jsonObject.getInt("type");
        currentVoteOptionCount = jsonObject.getInt("option_count");
        JSONArray answerJSONArray = jsonObject.getJSONArray("answer");
        List<Integer> answers = new ArrayList<>();
        for (int i = 0; i < answerJSONArray.length(); i++) {
            answers.add(answerJSONArray.getInt(i));
        }

        voteOptions = new ArrayList<>();
        for (int i = 0; i < currentVoteOptionCount; i++) {
            VoteOption voteOption = new VoteOption();
            voteOption.setTrueAnswer(answers.contains(i));
            voteOptions.add(voteOption);
        }

        // Re-registered for every poll, so each click reads the current voteOptions and ids.
        voteSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("VoteLayout", "submit-click-->" + voteIsStopState.get(currentVoteId, false));
                    if (voteIsStopState.get(currentVoteId, false)) return;
                    JSONObject jsonObject = new JSONObject();
                    // Serialises the checked indices as a0, a1 and so on. For example, with
                    // options 1 and 3 checked, the request is {"a0":"1","a1":"3","count":"2"}.
                    int optionIndex = 0;
                    for (int i = 0; i < voteOptions.size(); i++) {
                        if (voteOptions.get(i).isUserChecked()) {
                            jsonObject.put("a" + optionIndex++, "" + i);
                        }
                    }
                    jsonObject.put("count", "" + optionIndex);

                    // The context must be an Activity whose Application is an AppContext, or these
                    // casts throw ClassCastException, which the JSONException handler does not
                    // catch.
                    Zhiboxy.getInstance((AppContext) ((Activity) getContext()).getApplication()).answerPoll(currentVoteId, currentVoteType, currentVoteOptionCount, jsonObject.toString());
                    showVoteResult(voteOptions);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // At most 4 columns: 3 options give 3 columns and 6 options give 4 columns in two rows.
        // With 0 options the span count would be 0, which GridLayoutManager rejects.
        if (voteOptionGridLayoutManager != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) voteOptionGridView.getLayoutManager();
            gridLayoutManager.setSpanCount(voteOptions.size() >= 4 ? 4 : voteOptions.size());
        } else {
            voteOptionGridLayoutManager = new GridLayoutManager(getContext(), voteOptions.size() >= 4 ? 4 : voteOptions.size());
            voteOptionGridView.setLayoutManager(voteOptionGridLayoutManager);
        }
        // The adapter and its listener are created once and then only fed new data, so the
        // listener always reads this.voteOptions as it stands at the time of the click.
        if (voteOptionAdapter != null) {
            voteOptionAdapter.updateVoteOptionAdapter(currentVoteType, voteOptions);
        } else {
            voteOptionAdapter = new VoteOptionAdapter(currentVoteType, voteOptions);
            voteOptionAdapter.setOnOptionCheckChangeListener(new VoteOptionAdapter.OnOptionCheckChangeListener() {
                @Override
                public void onOptionCheckChange(boolean isUserChecked) {
                    // A check event enables submit at once, while an uncheck event scans all
                    // options, so submit stays enabled while any other option is still checked.
                    boolean isUserCheckedAny = false;
                    if (isUserChecked) {
                        isUserCheckedAny = true;
                    } else {
                        for (int i = 0; i < voteOptions.size(); i++) {
                            if (voteOptions.get(i).isUserChecked()) {
                                isUserCheckedAny = true;
                                break;
                            }
                        }
                    }
                    voteSubmitButton.setEnabled(isUserCheckedAny);
                    voteSubmitButton.setTintEnable(isUserCheckedAny);
                    voteSubmitButton.setBackgroundResource(isUserCheckedAny ? R.drawable.shape_live_vote_submit : R.drawable.shape_live_vote_submit_disabled);
                }
            });
            voteOptionGridView.setAdapter(voteOptionAdapter);
        }

        text_main_title_vote.setText("答题器" + "(" + (currentVoteType == 0 ? "单选" : "多选") + ")");
        text_title_vote.setVisibility(VISIBLE);
        voteOptionLayout.setVisibility(VISIBLE);
        voteSubmitButton.setVisibility(VISIBLE);
        voteResultLayout.setVisibility(View.GONE);
        voteResultStatisticsLayout.setVisibility(View.GONE);

        // Hidden until showVote finishes the first placement; the minimise handler makes it
        // visible again at the end of its animation.
        voteFloatButton.setVisibility(View.INVISIBLE);
        showVote();
    }

    /**
     * Animates out whichever of the dialog or the floating button is showing, then hides the whole
     * layout.
     */
    public void closeVote() {
        hideVote();
    }

    /**
     * Compares each option's user check with the correct flag; any mismatch, whether a missed
     * answer or an extra pick, marks the answer wrong. Example: with correct options A and C and
     * only A checked, the answer is wrong, rightOptions becomes "A C" and the user's choice is
     * "A". Indices must fit StringUtils.LETTERS.
     */
    public void showVoteResult(List<VoteOption> voteOptions) {
        Log.d("VoteLayout", "showVoteResult-->" + voteIsStopState.get(currentVoteId, false));
        isUserRight = true;
        StringBuilder userAnswers = new StringBuilder();
        for (int i = 0; i < voteOptions.size(); i++) {
            if (voteOptions.get(i).isUserChecked() != voteOptions.get(i).isTrueAnswer()) {
                isUserRight = false;
            }
            if (voteOptions.get(i).isUserChecked()) {
                userAnswers.append(TextUtils.isEmpty(userAnswers) ? "" : " ").append(StringUtils.LETTERS[i]);
            }
            if (voteOptions.get(i).isTrueAnswer()) {
                // Appends to rightOptions, which showNewVote has just emptied, so the correct
                // letters appear once per poll.
                rightOptions.append(TextUtils.isEmpty(rightOptions) ? "" : " ").append(StringUtils.LETTERS[i]);
            }
        }
        image_vote_result.setImageResource(isUserRight ? R.drawable.image_vote_result_right : R.drawable.image_vote_result_wrong);
        text_vote_result.setTextColor(getResources().getColor(isUserRight ? R.color.color_vote_result_right : R.color.color_vote_result_wrong));
        String voteResultString = isUserRight ? "恭喜你，答对啦" : "很遗憾，答错了啦";
        text_vote_result.setText(voteResultString);
        String voteAnswerString = "";
        voteAnswerString += "正确答案：" + rightOptions;
        // The user's own choice is listed only when the answer is wrong.
        if (!isUserRight) {
            voteAnswerString += "\n你的选择：" + userAnswers;
        }
        text_vote_answer.setText(voteAnswerString);

        text_title_vote.setVisibility(View.GONE);
        voteOptionLayout.setVisibility(View.GONE);
        voteSubmitButton.setVisibility(View.GONE);
        voteResultLayout.setVisibility(View.VISIBLE);
        Log.d("VoteLayout", "showVoteResultOver");
    }

    /**
     * Shows per-option counts and the correct rate. If the poll id differs from the current one,
     * for example a poll this user never saw, blank options are built, the correct letters are
     * taken straight from the JSON, the answer is treated as wrong, and the panel is shown. For
     * the current poll, it reuses the user's checks and computes the result only if showVoteResult
     * has not already filled rightOptions.
     */
    public void showVoteResultStatistic(JSONObject jsonObject) throws Exception {
        Log.d("VoteLayout", "showVoteResultStatistic-->" + (voteResultLayout.getVisibility() == android.view.View.VISIBLE));
        int voter_count = jsonObject.getInt("total_voter_count");
        int correct_voter_count = jsonObject.getInt("correct_voter_count");
        JSONArray item_voter_count = jsonObject.getJSONArray("item_voter_count");

        if (jsonObject.getLong("poll_localid") != currentVoteId) {
            voteOptions = new ArrayList<>();
            int option_count = jsonObject.getInt("option_count");
            for (int i = 0; i < option_count; i++) {
                voteOptions.add(new VoteOption());
            }
            JSONArray answers = jsonObject.getJSONArray("answer");
            rightOptions = new StringBuilder();
            for (int i = 0; i < answers.length(); i++) {
                rightOptions.append(TextUtils.isEmpty(rightOptions) ? "" : " ").append(StringUtils.LETTERS[answers.getInt(i)]);
            }
            isUserRight = false;
            showVote();
        } else {
            if (TextUtils.isEmpty(rightOptions)) {
                isUserRight = true;
                for (int i = 0; i < voteOptions.size(); i++) {
                    if (voteOptions.get(i).isUserChecked() != voteOptions.get(i).isTrueAnswer()) {
                        isUserRight = false;
                    }
                    if (voteOptions.get(i).isTrueAnswer()) {
                        rightOptions.append(TextUtils.isEmpty(rightOptions) ? "" : " ").append(StringUtils.LETTERS[i]);
                    }
                }
            }
        }
        // The item_voter_count array is matched to options by index, so it must not be longer than
        // voteOptions.
        for (int i = 0; i < item_voter_count.length(); i++) {
            voteOptions.get(i).setSelectedSize(item_voter_count.getInt(i));
        }
        if (voteResultStatisticsLinearLayoutManager == null) {
            voteResultStatisticsLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            histogram_vote_result_statistics.setLayoutManager(voteResultStatisticsLinearLayoutManager);
        }
        if (voteResultStatisticsAdapter != null) {
            voteResultStatisticsAdapter.updateVoteOptionAdapter(voter_count, voteOptions);
        } else {
            voteResultStatisticsAdapter = new VoteResultStatisticsAdapter(voter_count, voteOptions);
            histogram_vote_result_statistics.setAdapter(voteResultStatisticsAdapter);
        }
        text_main_title_vote.setText("答题器-答题统计");
        ForegroundColorSpan examSubjectTitleStyle = new ForegroundColorSpan(getContext().getResources().getColor(R.color.live_vote_blue));
        // Rounds to a whole percentage: 7 correct out of 20 voters gives round(35.0) = 35, shown
        // as "35%". The colour span starts at index 4, just after the 4-character label.
        String rightPercentageText = "正确率：" + Math.round(correct_voter_count * 100f / voter_count) + "%";
        SpannableString spannable1 = new SpannableString(rightPercentageText);
        spannable1.setSpan(examSubjectTitleStyle, 4, rightPercentageText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text_right_percentage_vote_result_statistics.setText(spannable1);
        String voteAnswerString = "正确答案："+rightOptions+"，你的回答"+(isUserRight?"正确":"错误");
        SpannableString spannable2 = new SpannableString(voteAnswerString);
        if (isUserRight) {
            // The span starts at index 5, the length of the answer label. When the answer is
            // correct, everything after the label uses the blue colour.
            spannable2.setSpan(examSubjectTitleStyle, 5, voteAnswerString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // The label is 5 characters, followed by the letters and one comma, so index 6 +
            // rightOptions.length() is where the verdict text begins. For "A C", blue covers
            // indices 5 to 9 and the wrong colour covers the rest.
            spannable2.setSpan(examSubjectTitleStyle, 5, 6 + rightOptions.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan voteAnswerStyle = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_vote_statistic_wrong));
            spannable2.setSpan(voteAnswerStyle, 6 + rightOptions.length(), voteAnswerString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        text_right_answer_vote_result_statistics.setText(spannable2);

        text_title_vote.setVisibility(View.GONE);
        voteOptionLayout.setVisibility(View.GONE);
        voteSubmitButton.setVisibility(View.GONE);
        voteResultLayout.setVisibility(View.GONE);
        voteResultStatisticsLayout.setVisibility(View.VISIBLE);
        Log.d("VoteLayout", "showVoteResultStatisticOver");
    }

    /**
     * On the first show, the floating button is placed flush with the parent's right edge and
     * centred vertically. With a parent right of 1080, a parent bottom of 1920 and a 120x120
     * button, the margins become left 960 and top 900.
     */
    private void showVote() {
        Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_vote_show);
        setVisibility(View.VISIBLE);
        voteDialogLayout.setVisibility(View.VISIBLE);
        voteDialogLayout.startAnimation(showAnim);
        if (!isFloatButtonInitLocation) {
            isFloatButtonInitLocation = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voteFloatButton.getLayoutParams();
            layoutParams.leftMargin = ((View) getParent()).getRight() - layoutParams.width;
            layoutParams.topMargin = (((View) getParent()).getBottom() - layoutParams.height) / 2;
            voteFloatButton.requestLayout();
        }
    }

    private void hideVote() {
        // Returns early when already hidden, so repeated close calls do not restart the hide
        // animation.
        if (getVisibility() == View.GONE) return;
        Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_vote_hide);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the animated view is hidden, so the other one keeps its state. In float
                // mode, the dialog was already INVISIBLE from the minimise handler.
                if (isFloatMode) {
                    voteFloatButton.setVisibility(View.INVISIBLE);
                } else {
                    voteDialogLayout.setVisibility(GONE);
                }
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (isFloatMode) {
            voteFloatButton.startAnimation(hideAnim);
        } else {
            voteDialogLayout.startAnimation(hideAnim);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the floating button inside the parent after any size change. With leftMargin 1000,
        // width 120 and parent right 1080, newRight is 1120, so leftMargin is pulled back to 960.
        if (changed) {
            View parent = (View) getParent();
            int parentRight = parent.getRight();
            int parentBottom = parent.getBottom();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voteFloatButton.getLayoutParams();
            int newRight = layoutParams.width + layoutParams.leftMargin;
            int newBottom = layoutParams.height + layoutParams.topMargin;
            if (newRight > parentRight) {
                layoutParams.leftMargin = parentRight - layoutParams.width;
            }
            if (newBottom > parentBottom) {
                layoutParams.topMargin = parentBottom - layoutParams.height;
            }
            voteFloatButton.requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener so the adapter no longer calls back into this detached view; the
        // adapter itself is kept for reuse.
        if (voteOptionAdapter != null) {
            voteOptionAdapter.setOnOptionCheckChangeListener(null);
        }
    }

    /**
     * 将view转成bitmap
     */
    private Bitmap convertViewToBitmap(View view, int width, int height) {
        // Draws the view at its current layout into a new bitmap of the given size; any content
        // beyond that size is clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
