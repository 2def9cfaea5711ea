/*
 * Gives the activity_multiplechoice layout typed access to its views under a RelativeLayout root.
 * Its fourteen named children are nine TextViews, two LinearLayouts, a RelativeLayout, a
 * ScrollView and a custom MyListView. inflate builds the tree and delegates to bind, which
 * resolves the fourteen child ids one after another and reuses the root as a fifteenth field.
 * Construction either yields a binding whose fields are all non-null or throws, naming the first
 * id it could not find.
 */
package com.veldelin.cus.qiyijy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.exercise.MyListView;

public final class ActivityMultiplechoiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView allOkbtn;

    @NonNull
    public final LinearLayout allReturn;

    @NonNull
    public final TextView answerTips;

    @NonNull
    public final TextView exerciseTime;

    @NonNull
    public final TextView lastExercise;

    @NonNull
    public final RelativeLayout linearlayout;

    /**
     * The binding only stores this reference to the project's own list class and does no setup on
     * it.
     */
    @NonNull
    public final MyListView listViewChoiceContent;

    /**
     * mainLayout and rootView point to the same RelativeLayout. It is the root itself, not a child
     * found by id.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final TextView nextExercise;

    @NonNull
    public final LinearLayout relativeLayout2;

    @NonNull
    public final ScrollView scrollViewMultiplechoice;

    @NonNull
    public final TextView submit;

    @NonNull
    public final TextView textViewQuestionNum;

    @NonNull
    public final TextView textViewQuestionType;

    @NonNull
    public final TextView title;

    /**
     * Sixteen parameters in a fixed positional order, and many of them share the type TextView. A
     * swapped argument would still compile but bind the wrong view. Only bind calls this
     * constructor.
     */
    private ActivityMultiplechoiceBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView allOkbtn,
            @NonNull LinearLayout allReturn,
            @NonNull TextView answerTips,
            @NonNull TextView exerciseTime,
            @NonNull TextView lastExercise,
            @NonNull RelativeLayout linearlayout,
            @NonNull MyListView listViewChoiceContent,
            @NonNull RelativeLayout mainLayout,
            @NonNull TextView nextExercise,
            @NonNull LinearLayout relativeLayout2,
            @NonNull ScrollView scrollViewMultiplechoice,
            @NonNull TextView submit,
            @NonNull TextView textViewQuestionNum,
            @NonNull TextView textViewQuestionType,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.allOkbtn = allOkbtn;
        this.allReturn = allReturn;
        this.answerTips = answerTips;
        this.exerciseTime = exerciseTime;
        this.lastExercise = lastExercise;
        this.linearlayout = linearlayout;
        this.listViewChoiceContent = listViewChoiceContent;
        this.mainLayout = mainLayout;
        this.nextExercise = nextExercise;
        this.relativeLayout2 = relativeLayout2;
        this.scrollViewMultiplechoice = scrollViewMultiplechoice;
        this.submit = submit;
        this.textViewQuestionNum = textViewQuestionNum;
        this.textViewQuestionType = textViewQuestionType;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMultiplechoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout parameters derived from a parent and is not
        // attached, so the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiplechoiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false. Its layout parameters are applied to the
        // root, but the view joins the hierarchy only through addView below.
        View view = inflater.inflate(R.layout.activity_multiplechoice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMultiplechoiceBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order, and the first null jumps past the return. For example, if
        // only submit and title are missing, the eleventh lookup (submit) fails first, so the
        // message names submit and title is never looked up.
        missingId:
        {
            id = R.id.all_okbtn;
            TextView allOkbtn = rootView.findViewById(id);
            if (allOkbtn == null) {
                break missingId;
            }
            id = R.id.all_return;
            LinearLayout allReturn = rootView.findViewById(id);
            if (allReturn == null) {
                break missingId;
            }
            id = R.id.answerTips;
            TextView answerTips = rootView.findViewById(id);
            if (answerTips == null) {
                break missingId;
            }
            id = R.id.exercise_time;
            TextView exerciseTime = rootView.findViewById(id);
            if (exerciseTime == null) {
                break missingId;
            }
            id = R.id.lastExercise;
            TextView lastExercise = rootView.findViewById(id);
            if (lastExercise == null) {
                break missingId;
            }
            id = R.id.linearlayout;
            RelativeLayout linearlayout = rootView.findViewById(id);
            if (linearlayout == null) {
                break missingId;
            }
            id = R.id.listView_choiceContent;
            // A view under this id that is not a MyListView throws ClassCastException at this
            // assignment rather than the missing-view exception.
            MyListView listViewChoiceContent = rootView.findViewById(id);
            if (listViewChoiceContent == null) {
                break missingId;
            }
            // Taken from the root with an unchecked cast and no lookup. It sits in the middle of
            // the sequence, so seven children have already been found by this point.
            RelativeLayout mainLayout = (RelativeLayout) rootView;
            id = R.id.nextExercise;
            TextView nextExercise = rootView.findViewById(id);
            if (nextExercise == null) {
                break missingId;
            }
            id = R.id.relativeLayout2;
            LinearLayout relativeLayout2 = rootView.findViewById(id);
            if (relativeLayout2 == null) {
                break missingId;
            }
            id = R.id.scrollView_multiplechoice;
            ScrollView scrollViewMultiplechoice = rootView.findViewById(id);
            if (scrollViewMultiplechoice == null) {
                break missingId;
            }
            id = R.id.submit;
            TextView submit = rootView.findViewById(id);
            if (submit == null) {
                break missingId;
            }
            id = R.id.textView_questionNum;
            TextView textViewQuestionNum = rootView.findViewById(id);
            if (textViewQuestionNum == null) {
                break missingId;
            }
            id = R.id.textView_questionType;
            TextView textViewQuestionType = rootView.findViewById(id);
            if (textViewQuestionType == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new ActivityMultiplechoiceBinding((RelativeLayout) rootView, allOkbtn, allReturn,
                    answerTips, exerciseTime, lastExercise, linearlayout, listViewChoiceContent,
                    mainLayout, nextExercise, relativeLayout2, scrollViewMultiplechoice, submit,
                    textViewQuestionNum, textViewQuestionType, title);
        }
        // Reached only by a break. getResourceName expands the failed integer id into its full
        // resource name, which the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
