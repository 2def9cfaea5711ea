/*
 * Builds and edits a vertical homework composition inside a HomeworkGroupLayout from a list of
 * HomeworkContentItem entries, with one child view per entry at the same index: text boxes,
 * pictures, voice clips, exam papers and courses. Construction walks the list through getView.
 * getView pauses at any item that needs a download or a network lookup, and the async callback
 * resumes it from the next index, so views are appended in list order. Pictures and voice clips
 * are uploaded in the background, and their submit state becomes 1 while sending, 2 on success and
 * 3 on failure. In edit mode, the delete key and long-press removal keep the list and the child
 * views in step and merge the text boxes around a removed item. Meanwhile saveEditPosition,
 * cursorIndex and cursorContent track the focused box and the text on each side of its cursor.
 */
package com.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.im.IM;
import com.im.bean.HomeworkContentItem;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.HttpUtil;
import com.im.utils.MediaManager;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.view.HomeworkEditText;
import com.im.view.HomeworkGroupLayout;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;

/**
 * Lookups throughout rely on the child index in mGroupLayout matching the item index in
 * mHomeworkContent, and the removal paths below delete from both the list and the layout so that
 * indexOfChild keeps finding the right item.
 */
public class HomeworkViewAdapter implements HomeworkContentItem.InputType{
    private static final String TAG = "HomeworkViewAdapter";
    private AppContext appContext;
    private Activity context;
    private ScrollView mScrollView;
    private HomeworkGroupLayout mGroupLayout;
    private LayoutInflater mlInflater;
    /**
     * isEdit enables the text boxes and long-press deletion. isInit is true during the
     * constructor's first build and suppresses the automatic scrolling in the view builders until
     * getView runs past the last item.
     */
    private boolean isEdit ,isInit;
    /**
     * Positions stored by this class, such as saveEditPosition, are indices into this list.
     */
    public List<HomeworkContentItem> mHomeworkContent;

    /**
     * The text watcher saves typed text into the item at this index, so it must point at the
     * focused box; -1 means no box has been tracked yet.
     */
    public int saveEditPosition;//保存当前edittext的位置
    /**
     * Reassigned to each newly inflated box and to any box that gains focus; saveEditContent reads
     * its text from here.
     */
    public HomeworkEditText mEditInput;//保存当前edittext的框

    /**
     * While true, the text watcher skips saving, so the setText and insert calls made during a
     * merge do not overwrite the item at saveEditPosition.
     */
    private boolean isDeleting = false;//判断是在向后退格还是在删除图片
    /**
     * Index 0 holds the text before the cursor and index 1 the text after it, as filled by
     * saveEditContent.
     */
    public String[] cursorContent = {"",""};//保存删除退格时光标点
    private int cursorIndex;//保存删除退格时光标的位置
    private int saveVoicePosition = -1;//保存播放voice的位置,默认情况是-1
    private ImageView voicePic;//播放voice的图片，用于改变voice的背景

    /**
     * With a non-empty list, shows the loading dialog and starts the sequential build at index 0;
     * the dialog is dismissed only when getView runs past the last item. saveEditPosition starts
     * at the last index, or at -1 for an empty list, so that the first text box created later
     * adopts its own position.
     */
    public HomeworkViewAdapter(AppContext appContext, Activity context, ScrollView mScrollView, HomeworkGroupLayout mGroupLayout, List<HomeworkContentItem> mHomeworkContent, boolean isEdit) {
        this.appContext = appContext;
        this.context = context;
        this.mScrollView = mScrollView;
        this.mGroupLayout = mGroupLayout;
        mlInflater = LayoutInflater.from(context);
        this.mHomeworkContent = mHomeworkContent;
        this.isEdit = isEdit;
        mEditInput = null;
        if(mHomeworkContent.size() > 0){
            // 有数据
            DialogUtils.loading(context);
            saveEditPosition = mHomeworkContent.size()-1;
            isInit = true;
            getView(0);
        }else{
            saveEditPosition = -1;
            isInit = false;
        }
    }

    /**
     * Returns the item's input type code as getView's switch reads it: 0 text, 1 picture, 2 voice,
     * 3 exam paper, 4 course.
     */
    private int getItemViewType(int position) {
        return mHomeworkContent.get(position).getInputType();
    }

    //获取焦点并设置光标位置
    public void requestFocusEdit(HomeworkEditText mEditInput,boolean isChange,int index){
        // A null box is ignored. index goes straight to setSelection, so it must lie within the
        // box's text length; the callers here pass the text length to put the cursor at the end.
        // The soft keyboard opens only when isChange is true.
        if(mEditInput!=null) {
            mEditInput.requestFocus();
            mEditInput.setSelection(index);
            if(isChange){
                UIUtils.showSoftInput(appContext);
            }
        }
    }

    //获取文本、图片、试卷、课程等的view，并按顺序加入GroupLayout
    public void getView(int position) {
        // Appends views for the items from position onward. Text items are built synchronously. A
        // picture or voice item with no local file hands off to download, and exam and course
        // items hand off to their lookup methods; each of these returns from here and calls
        // getView(i + 1) after adding its own view. Only a pass that reaches the end of the list
        // dismisses the loading dialog and clears isInit.
        for (int i = position; i < mHomeworkContent.size(); i++) {
            View v = null;
            int itemType = getItemViewType(i);
            switch (itemType) {
                case 0:
                    //添加文本
                    v = getInputView(i);
                    break;
                case 1:
                    //添加图片
                    File file = new File(HttpUtil.getPicPath(mHomeworkContent.get(i).getPicUrlForServer()));
                    // The expected local copy is named from the server URL through
                    // HttpUtil.getPicPath. When it exists, its absolute path becomes the item's
                    // input content, so getImageView can load it without a download.
                    if (!file.exists()) {
                        // Returning ends this pass, and download adds this view before resuming at
                        // i + 1, which keeps child order equal to list order.
                        download(i,1);
                        return;
                    } else {
                        mHomeworkContent.get(i).setInputContent(file.getAbsolutePath());
                        v = getImageView(i);
                    }
                    break;
                case 2:
                    //添加语音
                    File voiceFile = new File(HttpUtil.getVoicePath(mHomeworkContent.get(i).getVoiceUrlForServer()));
                    // Voice items follow the same pattern, with the local name taken from
                    // HttpUtil.getVoicePath.
                    if (!voiceFile.exists()) {
                        download(i,2);
                        return;
                    } else {
                        mHomeworkContent.get(i).setInputContent(voiceFile.getAbsolutePath());
                        v = getVoiceView(i);
                    }
                    break;
                case 3:
                    //添加试卷
                    getPagerDetail(i);
                    // Exam and course items with an id wait for a network lookup. The callback, or
                    // the lookup itself when there is no id, adds the view and resumes from
                    // position + 1.
                    return;
                case 4:
                    //添加课程
                    getCourseDetail(i);
                    return;
            }
            // Child index i equals list index i only because each pass starts at a position equal
            // to the current child count.
            mGroupLayout.addView(v);
        }
        DialogUtils.dismissLoading();
        isInit = false;
    }

    //从线上下载数据并显示
    private void download(final int position,final int type){
        // Fetches the picture (type 1) or voice (type 2) of the item at position off the UI
        // thread, then adds its view and continues the build. With no network or a cancelled task
        // the result is null; the item's content then stays as it was, an error is logged and the
        // view is still added. getImageView shows the placeholder if that content is not an
        // existing file.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                if(!isCancelled() && UIUtils.isNetworkAvailable()) {
                    if(type == 1){
                        //下载图片
                        return HttpUtil.downloadFromServer(mHomeworkContent.get(position).getPicUrlForServer(), 1);
                    }else if(type == 2){
                        //下载语音
                        return HttpUtil.downloadFromServer(mHomeworkContent.get(position).getVoiceUrlForServer(), 2);
                    }
                }
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                // If the list has shrunk below position in the meantime, no view is added and the
                // build does not continue.
                if (null != mHomeworkContent && mHomeworkContent.size() > position) {
                    if(type == 1){
                        if (!TextUtils.isEmpty(result)){
                            mHomeworkContent.get(position).setInputContent(result);
                        }else{
                            AppLog.e(TAG, "PIC_InputContent = "+mHomeworkContent.get(position).getInputContent());
                        }
                        mGroupLayout.addView(getImageView(position));
                        getView(position+1);
                    }else if(type == 2){
                        if (!TextUtils.isEmpty(result)){
                            mHomeworkContent.get(position).setInputContent(result);
                        }else{
                            AppLog.e(TAG, "VOICE_InputContent = "+mHomeworkContent.get(position).getInputContent());
                        }
                        mGroupLayout.addView(getVoiceView(position));
                        getView(position+1);
                    }
                }
            }
        }.execute();
    }

    //获取试卷名后显示试卷
    private void getPagerDetail(final int position) {
        // An exam item with a non-zero paper id fetches the paper details with the session cookie.
        // It copies result.name into the item when success is true and the name is non-empty.
        // Empty responses and JSON errors are swallowed, so the paper view is still added with the
        // name the item already had before the build resumes at position + 1. A zero id skips the
        // request and continues synchronously.
        if(mHomeworkContent.get(position).getExamPagerId() != 0) {
            final String url = UrlHelper.getExamPaperDetail(mHomeworkContent.get(position).getExamPagerId());
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    if(!isCancelled() && UIUtils.isNetworkAvailable()) {
                        return HttpHelper.doCookieGet(appContext, url);
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    // The same guard as in download applies: a list shorter than position ends the
                    // build here.
                    if (null != mHomeworkContent && mHomeworkContent.size() > position) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject mode = new JSONObject(result);
                                boolean success = mode.optBoolean("success");
                                JSONObject results = mode.optJSONObject("result");
                                if (success) {
                                    if (!TextUtils.isEmpty(results.optString("name"))) {//试卷名
                                        mHomeworkContent.get(position).setExamPaperName(results.optString("name"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mGroupLayout.addView(getPagerView(position));
                        getView(position + 1);
                    }
                }
            }.execute();
        } else {
            mGroupLayout.addView(getPagerView(position));
            getView(position + 1);
        }
    }

    //获取课程封面后显示课程
    private void getCourseDetail(final int position) {
        // Works the same way as getPagerDetail, but for courses. A non-empty course id is parsed
        // as an integer for the detail URL. When overviewInfo.largeCoursePhoto is present and
        // non-empty, it becomes the item's cover URL before the course view is added. A missing
        // overviewInfo object throws inside the try and leaves the cover unchanged.
        if(!TextUtils.isEmpty(mHomeworkContent.get(position).getCourseId())) {
            final String url = UrlHelper.getCourseDetail(Integer.parseInt(mHomeworkContent.get(position).getCourseId()));
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    if(!isCancelled() && UIUtils.isNetworkAvailable()) {
                        return HttpHelper.doCookieGet(appContext, url);
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    if (null != mHomeworkContent && mHomeworkContent.size() > position) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject mode = new JSONObject(result);
                                boolean success = mode.optBoolean("success");
                                if (success) {
                                    if (!TextUtils.isEmpty(mode.getJSONObject("overviewInfo").optString("largeCoursePhoto"))) {//课程封面
                                        mHomeworkContent.get(position).setCoursePhotoUrl(mode.getJSONObject("overviewInfo").optString("largeCoursePhoto"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mGroupLayout.addView(getCourseView(position));
                        getView(position + 1);
                    }
                }
            }.execute();
        } else {
            mGroupLayout.addView(getCourseView(position));
            getView(position + 1);
        }
    }

    /**
     * Inflates a text box for the item at position and wires its key, text, focus and cursor
     * listeners. The listeners work through the shared fields rather than through position,
     * because the box's index changes as items above it are removed. The box is focusable,
     * clickable and enabled only in edit mode, and it becomes mEditInput.
     */
    public View getInputView(final int position) {
        mEditInput = (HomeworkEditText) mlInflater.inflate(R.layout.homework_edittext, mGroupLayout, false);
        mEditInput.setFocusable(isEdit);
        mEditInput.setClickable(isEdit);
        mEditInput.setEnabled(isEdit);
        // A position past the end means the list and the views are out of step, so the user is
        // told to reopen the homework and the activity is finished.
        if(mHomeworkContent.size() > position) {
            mEditInput.setText(mHomeworkContent.get(position).getInputContent());
        }else{
            //出现位置异常
            ToastUtils.makeErrorToast(appContext,"不好意思，出现异常！请尝试重新打开该作业",Toast.LENGTH_SHORT);
            context.finish();
        }
        // Acts on delete pressed in an empty box or with the cursor at 0 when an item sits above.
        // A non-text item above is removed from both list and layout. When the item two above is
        // text, the current item is also removed and its text is carried into that earlier box.
        // Otherwise saveEditPosition just moves up one. Returning false lets the box handle the
        // key as usual.
        mEditInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听删除键
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DEL && (TextUtils.isEmpty(mEditInput.getText().toString())||cursorIndex == 0)) {
                        if (saveEditPosition > 0) {
                            // Example: items [text "ab", picture, text "cd"], cursor at 0 in the
                            // third box, saveEditPosition 2, cursorContent ["", "cd"]. Item 2
                            // leaves the list and the picture leaves list and layout at index 1.
                            // "cd" is appended to the first box, giving "abcd". The third box, now
                            // child 1, is removed, and the first box gets the cursor at 4.
                            if (saveEditPosition > 1 && (getItemViewType(saveEditPosition - 2) == 0)) {
                                //即处于editText之间
                                mHomeworkContent.remove(saveEditPosition);
                                isDeleting = true;
                            }
                            // Removing the list item and the child at the same index keeps both in
                            // step.
                            if(getItemViewType(saveEditPosition - 1) != 0) {
                                mHomeworkContent.remove(saveEditPosition - 1);
                                mGroupLayout.removeViewAt(saveEditPosition - 1);
                            }
                            //处于editText之间,但其上下不为文本时
                            if(isDeleting) {
                                if (cursorContent != null && cursorContent.length > 0) {
                                    HomeworkEditText lastEditText = (HomeworkEditText) mGroupLayout.getChildAt(saveEditPosition - 2);
                                    //处于文本的开头
                                    if (cursorContent[0].equals("") && (!cursorContent[1].equals(""))) {
                                        // With the cursor at the start, cursorContent[1] holds the
                                        // whole box text. That text is appended to the earlier box
                                        // and saved to its item, while an empty box has nothing to
                                        // carry.
                                        Editable editable = lastEditText.getText();
                                        editable.insert(editable.length(), cursorContent[1]);
                                        mHomeworkContent.get(saveEditPosition - 2).setInputContent(editable.toString());
                                    }
                                    // After the removal above, the current box sits one index
                                    // lower, at saveEditPosition - 1.
                                    mGroupLayout.removeViewAt(saveEditPosition - 1);
                                    AppLog.d(TAG, "saveEditPosition = " + saveEditPosition);
                                    if (null != lastEditText) {
                                        requestFocusEdit(lastEditText,false, lastEditText.length());
                                    }
                                }
                                isDeleting = false;
                            }else{
                                //上面不为文本，向上滑动
                                saveEditPosition--;
                            }
                        }
                    }
                }
                return false;
            }
        });
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Saves every edit into the item at saveEditPosition, so that field must point at
                // this box; the focus listener below keeps it there.
                if (!isDeleting) {
                    mHomeworkContent.get(saveEditPosition).setInputContent(s.toString());
                }
            }
        });
        mEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and loss, so saveEditPosition follows whichever box
                // changed focus last. Only a box that gains focus becomes mEditInput and has its
                // text split at the cursor.
                cursorIndex = ((HomeworkEditText) v).getSelectionStart();
                saveEditPosition = mGroupLayout.indexOfChild(v);
                if (hasFocus) {
                    mEditInput = ((HomeworkEditText) v);
                    saveEditContent();
                }
            }
        });
        // HomeworkEditText reports cursor moves here, and the split in cursorContent is refreshed
        // each time so the delete-key path sees the current text before and after the cursor.
        mEditInput.setCursorIndexListener(new HomeworkEditText.onCursorIndexListener() {
            @Override
            public void updateCursorIndex(int mCursorIndex) {
                cursorIndex = mCursorIndex;
                saveEditContent();
            }
        });
        // The new box claims the edit position only when no box has been tracked yet.
        if (saveEditPosition == -1) {
            saveEditPosition = position;
        }
        return mEditInput;
    }

    //获取图片的view并显示图片
    public View getImageView(final int position) {
        // Shows the picture, scaled by MyTransformation with a placeholder while loading, only
        // when the item's content names an existing file; otherwise it sets the placeholder as
        // background. After the first build, the scroll view moves down by the previous row's line
        // height, provided the layout has recorded more heights than position.
        final View view = mlInflater.inflate(R.layout.homework_picture, mGroupLayout, false);
        final ImageView img_input = (ImageView) view.findViewById(R.id.img_input);
        final TextView error_tip = (TextView) view.findViewById(R.id.error_tip);
        if (mHomeworkContent.size() > position && !TextUtils.isEmpty(mHomeworkContent.get(position).getInputContent()) && new File(mHomeworkContent.get(position).getInputContent()).exists()) {
            if (mHomeworkContent.get(position).getInputContent().startsWith("http://") || mHomeworkContent.get(position).getInputContent().startsWith("https://")) {
                Glide.with(context)
                        .load(mHomeworkContent.get(position).getInputContent())
                        .transform(new MyTransformation())
                        .placeholder(R.drawable.pic_homework)
                        .error(R.drawable.pic_homework)
                        .into(img_input);
            } else {
                Glide.with(context)
                        .load(new File(mHomeworkContent.get(position).getInputContent()))
                        .transform(new MyTransformation())
                        .placeholder(R.drawable.pic_homework)
                        .error(R.drawable.pic_homework)
                        .into(img_input);
            }
            // upload sets 1 while sending, 2 on success and 3 on failure, so state 3 here retries
            // a failed picture; state 0 is also sent.
            if(mHomeworkContent.get(position).getSubmitState() == 0 || mHomeworkContent.get(position).getSubmitState() == 3) {
                upload(mHomeworkContent.get(position).getInputContent(), 1, view, position,img_input,error_tip);
            }
            if (!isInit && mGroupLayout.getmLineHeight().size() > 0 && position > 0 && mGroupLayout.getmLineHeight().size() > position) {
                //当任务执行完自动下滑一定高度
                mScrollView.scrollBy(0, mGroupLayout.getmLineHeight().get(position - 1));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView img_input = (ImageView) v.findViewById(R.id.img_input);
                    TextView error_tip = (TextView) v.findViewById(R.id.error_tip);
                    if(error_tip.getVisibility() == View.VISIBLE){
                        error_tip.setVisibility(View.GONE);
                        // The item is found by the view's current child index, since items above
                        // may have been removed after this view was built. position is only the
                        // fallback upload uses for a detached view.
                        upload(mHomeworkContent.get(mGroupLayout.indexOfChild(v)).getInputContent(), 1, v, position,img_input,error_tip);
                    }
                }
            });
        } else {
            //文件不存在时，设置成占位图片
            img_input.setBackgroundResource(R.drawable.pic_homework);
        }
        // In edit mode, a long press anywhere on the picture view offers deletion.
        setLongClickDelete(view,view, context.getString(R.string.picture));
        return view;
    }

    //获取语音的view
    public View getVoiceView(final int position) {
        // Voice clips with a local path in submit state 0 or 3 are uploaded. voice_shadow is the
        // view that upload shows on failure and hides on success.
        final View mView = mlInflater.inflate(R.layout.homework_voice, mGroupLayout, false);
        final TextView tv_time = (TextView) mView.findViewById(R.id.voice_time);
        final ImageView voice_shadow = (ImageView) mView.findViewById(R.id.voice_shadow);
        final  TextView error_tip = (TextView) mView.findViewById(R.id.error_tip);
        if (mHomeworkContent.size() > position) {
            // Durations of 60 seconds and more show minutes and seconds, so 75 gives 1'15" while
            // 42 gives 42".
            if (mHomeworkContent.get(position).getVoiceTime() >= 60) {
                tv_time.setText(mHomeworkContent.get(position).getVoiceTime() / 60 + "'" + mHomeworkContent.get(position).getVoiceTime() % 60 + "\"");
            } else {
                tv_time.setText(mHomeworkContent.get(position).getVoiceTime() + "\"");
            }
            if (!TextUtils.isEmpty(mHomeworkContent.get(position).getInputContent())) {
                if(mHomeworkContent.get(position).getSubmitState() == 0 || mHomeworkContent.get(position).getSubmitState() == 3) {
                    upload(mHomeworkContent.get(position).getInputContent(), 2, mView, position,voice_shadow,error_tip);
                }
            }
        }
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is re-read from the current child index because this view may have
                // moved since it was built.
                final int position = mGroupLayout.indexOfChild(v);
                final ImageView voice_shadow = (ImageView) v.findViewById(R.id.voice_shadow);
                final TextView error_tip = (TextView) v.findViewById(R.id.error_tip);
                final ImageView voice_pic = (ImageView) v.findViewById(R.id.voice_pic);
                if (!TextUtils.isEmpty(mHomeworkContent.get(position).getInputContent())) {
                    // While the error tip is visible, a tap retries the upload instead of playing.
                    if(error_tip.getVisibility() == View.VISIBLE){
                        error_tip.setVisibility(View.GONE);
                        upload(mHomeworkContent.get(mGroupLayout.indexOfChild(v)).getInputContent(), 2, v, position,voice_shadow,error_tip);
                    }else{
                        if (new File(mHomeworkContent.get(position).getInputContent()).exists()) {
                            // 改变图片背景
                            voice_pic.setBackgroundResource(R.drawable.anim_play_audio);
                            // The play animation starts on every tap, and then one clip plays at a
                            // time. Tapping the playing clip pauses it and restores its icon.
                            // Tapping another clip pauses the current one, restores the icon held
                            // in voicePic and plays the new clip. saveVoicePosition and voicePic
                            // record the playing clip, and both are cleared on completion.
                            AnimationDrawable drawable = (AnimationDrawable) voice_pic.getBackground();
                            drawable.start();
                            //需要区分图片背景，一个播放的时候点击另一个播放图片
                            if (MediaManager.getInstance().isPlaying()) {
                                //用于记录开始播放语音的位置
                                if (saveVoicePosition == position) {
                                    saveVoicePosition = -1;
                                    voicePic = null;
                                    MediaManager.getInstance().pause();
                                    voice_pic.setBackgroundResource(R.drawable.homework_voice_pic);
                                } else {
                                    MediaManager.getInstance().pause();
                                    voicePic.setBackgroundResource(R.drawable.homework_voice_pic);
                                    saveVoicePosition = position;
                                    voicePic = voice_pic;
                                    MediaManager.getInstance().playSound(mHomeworkContent.get(position).getInputContent(), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            saveVoicePosition = -1;
                                            voicePic = null;
                                            //改变图片背景
                                            voice_pic.setBackgroundResource(R.drawable.homework_voice_pic);
                                        }
                                    });
                                }
                            } else {
                                //用于记录开始播放语音的位置
                                saveVoicePosition = position;
                                voicePic = voice_pic;
                                MediaManager.getInstance().playSound(mHomeworkContent.get(position).getInputContent(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        saveVoicePosition = -1;
                                        voicePic = null;
                                        //改变图片背景
                                        voice_pic.setBackgroundResource(R.drawable.homework_voice_pic);
                                    }
                                });
                            }
                        } else {
                            ToastUtils.makeErrorToast(appContext, "本地音频文件可能已被删除，请尝试重新打开作业播放", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    //未录制语音，回调异常提示
                    ToastUtils.makeErrorToast(appContext, "无法播放该音频，请尝试重新打开作业播放", Toast.LENGTH_LONG);
                }
            }
        });
        // This is the same post-build scroll as in getImageView.
        if (!isInit && mGroupLayout.getmLineHeight().size() > 0 && position > 0 && mGroupLayout.getmLineHeight().size() > position) {
            //当任务执行完自动下滑一定高度
            mScrollView.scrollBy(0, mGroupLayout.getmLineHeight().get(position - 1));
        }
        setLongClickDelete(mView,mView, context.getString(R.string.voice));
        return mView;
    }

    //获取试卷的view
    public View getPagerView(final int position) {
        // Builds the title as "P [练习] name" for type 1 and "P [考试] name" for any other type. The
        // first character is replaced by the paper icon span, and characters 2 to 5, the
        // four-character bracketed tag, are coloured because span ends are exclusive.
        View view = mlInflater.inflate(R.layout.homework_pager, mGroupLayout, false);
        TextView pager_title = (TextView) view.findViewById(R.id.pager_title);
        if (mHomeworkContent.size() > position) {
            //设置“P”图片
            ImageSpan iSpan = new ImageSpan(context, R.drawable.homework_pager_text);
            int color;
            String mKeyWords = "";//练习和考试
            if (mHomeworkContent.get(position).getExamPaperType() == 1) {
                //练习
                color = context.getResources().getColor(R.color.exercise_tag);
                mKeyWords = "[练习]";
            } else {
                //考试
                color = context.getResources().getColor(R.color.exam_tag);
                mKeyWords = "[考试]";
            }
            String creStr = "P " + mKeyWords + " " + mHomeworkContent.get(position).getExamPaperName();
            SpannableString spanStr = new SpannableString(creStr);
            spanStr.setSpan(iSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置指定位置文字的颜色
            //参数一----ForegroundColorSpan类,参数二----表示颜色值,     参数三----指定文字的起始位置, 参数四----指定文字的结束位置     参数五----span的标志位
            spanStr.setSpan(new ForegroundColorSpan(color), 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pager_title.setText(spanStr);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamDetailsActivity.class);
                // The paper id is passed as a string, and the item is looked up by the view's
                // current child index.
                intent.putExtra("paperId", "" + mHomeworkContent.get(mGroupLayout.indexOfChild(v)).getExamPagerId());
                intent.putExtra(ConstantUtils.examPaperType, mHomeworkContent.get(mGroupLayout.indexOfChild(v)).getExamPaperType());
                context.startActivity(intent);
            }
        });
        if (!isInit && mGroupLayout.getmLineHeight().size() > 0 && position > 0 && mGroupLayout.getmLineHeight().size() > position) {
            //当任务执行完自动下滑一定高度
            mScrollView.scrollBy(0, mGroupLayout.getmLineHeight().get(position - 1));
        }
        setLongClickDelete(view,view, context.getString(R.string.pager));
        return view;
    }

    //获取课程的view
    public View getCourseView(final int position) {
        // Loads the course cover from its URL when one is set, and otherwise shows the
        // placeholder. Both the cover and the play icon open the course detail with the course id
        // of the item at the view's current index. The long press is bound to the cover only,
        // while deletion resolves the whole course view's index.
        final View view = mlInflater.inflate(R.layout.homework_course, mGroupLayout, false);
        ImageView course_bg = (ImageView) view.findViewById(R.id.course_bg);
        final ImageView course_play = (ImageView) view.findViewById(R.id.course_play);
        if (mHomeworkContent.size() > position && !TextUtils.isEmpty(mHomeworkContent.get(position).getCoursePhotoUrl())) {
            Glide.with(context)
                    .load(mHomeworkContent.get(position).getCoursePhotoUrl())
                    .transform(new MyTransformation())
                    .placeholder(R.drawable.pic_homework)
                    .error(R.drawable.pic_homework)
                    .into(course_bg);
        } else {
            //文件不存在时，设置成占位图片
            course_bg.setBackgroundResource(R.drawable.pic_homework);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("course_id", mHomeworkContent.get(mGroupLayout.indexOfChild(view)).getCourseId());
                context.startActivity(intent);
            }
        };
        course_bg.setOnClickListener(onClickListener);
        course_play.setOnClickListener(onClickListener);
        if (!isInit && mGroupLayout.getmLineHeight().size() > 0 && position > 0 && mGroupLayout.getmLineHeight().size() > position) {
            //当任务执行完自动下滑一定高度
            mScrollView.scrollBy(0, mGroupLayout.getmLineHeight().get(position - 1));
        }
        setLongClickDelete(course_bg,view, context.getString(R.string.course));
        return view;
    }

    //上传语音，图片等
    private void upload(final String SavePic_InputContent, final int TYPE, final View view, final int position,final ImageView showView, final TextView error_tip) {
        // Sends a local picture (TYPE 1) or voice file (TYPE 2) and records the outcome in the
        // item. The item is found by the view's child index when the view is attached, and by
        // position when it is not. The second case covers the build itself, where getImageView and
        // getVoiceView start uploads before getView adds their views.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                if (mGroupLayout.indexOfChild(view) == -1) {
                    mHomeworkContent.get(position).setSubmitState(1);
                } else {
                    mHomeworkContent.get(mGroupLayout.indexOfChild(view)).setSubmitState(1);
                }
            }
            @Override
            protected String doInBackground(Void... params) {
                String data = null;
                if (!isCancelled()) {
                    try {
                        // The file is sent as form field "files" to UPLOAD_PATH with a user name
                        // from getUser. Any exception, a null response, or a missing or empty
                        // file_path leaves data null, which onPostExecute treats as failure.
                        String result = UploadUtil.uploadFile(appContext, new File(SavePic_InputContent), "files",
                                HttpUtil.UPLOAD_PATH + "?user=" + getUser(new File(SavePic_InputContent).getAbsolutePath()));
                        if (null != result) {
                            JSONObject mode = new JSONObject(result);
                            if (mode.has("file_path")) {
                                String file_path = mode.optString("file_path");
                                if (!TextUtils.isEmpty(file_path)) {
                                    data = file_path;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return data;
            }
            @Override
            protected void onPostExecute(String result) {
                if (null != mHomeworkContent) {
                    int editPosition;
                    if(mGroupLayout.indexOfChild(view) == -1){
                        editPosition = position;
                    }else {
                        editPosition = mGroupLayout.indexOfChild(view);
                    }
                    try {
                        // A failed picture is dimmed to 60% alpha with the error tip shown, which
                        // the tap handler uses to offer a retry. On success the server path is
                        // stored and the state becomes 2. The local file is then renamed to the
                        // name HttpUtil.getPicPath derives from that path, or deleted if the
                        // rename fails, so a later getView finds it or downloads it.
                        if (TYPE == 1) {
                            if (TextUtils.isEmpty(result)) {
                                mHomeworkContent.get(editPosition).setSubmitState(3);
                                ViewHelper.setAlpha(showView,0.6f);
                                error_tip.setVisibility(View.VISIBLE);
                            } else {
                                HomeworkContentItem mHomeworkContentItem = mHomeworkContent.get(editPosition);
                                mHomeworkContentItem.setSubmitState(2);
                                mHomeworkContentItem.setPicUrlForServer(result);
                                File localFile = new File(mHomeworkContentItem.getInputContent());
                                if (localFile.exists()) {
                                    //如果是本地文件，根据返回的文件名进行重命名
                                    File targeFile = new File(HttpUtil.getPicPath(result));
                                    if (!localFile.renameTo(targeFile)) {
                                        //重命名失败时删除文件
                                        localFile.delete();
                                    }
                                }
                                ViewHelper.setAlpha(showView,1f);
                                error_tip.setVisibility(View.GONE);
                            }
                        } else if (TYPE == 2) {
                            // On failure, a voice clip shows the shadow and the error tip. On
                            // success the file is renamed after the server path, and the item's
                            // content follows only if the rename works, so playback still finds
                            // the file.
                            if (TextUtils.isEmpty(result)) {
                                mHomeworkContent.get(editPosition).setSubmitState(3);
                                showView.setVisibility(View.VISIBLE);
                                error_tip.setVisibility(View.VISIBLE);
                            } else {
                                HomeworkContentItem mHomeworkContentItem = mHomeworkContent.get(editPosition);
                                mHomeworkContentItem.setSubmitState(2);
                                mHomeworkContentItem.setVoiceUrlForServer(result);
                                File localFile = new File(mHomeworkContentItem.getInputContent());
                                if (localFile.exists()) {
                                    //本地文件存在时，按服务器返回的文件名重命名
                                    File targeFile = new File(HttpUtil.getVoicePath(result));
                                    if (localFile.renameTo(targeFile)) {
                                        //重命名成功后更新本地路径
                                        mHomeworkContentItem.setInputContent(targeFile.getAbsolutePath());
                                    }
                                }
                                showView.setVisibility(View.GONE);
                                error_tip.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while updating marks the item failed, if the index is
                        // still in range, and shows the same failure look as above.
                        e.getStackTrace();
                        if(editPosition < mHomeworkContent.size()) {
                            mHomeworkContent.get(editPosition).setSubmitState(3);
                        }
                        if (TYPE == 1) {
                            ViewHelper.setAlpha(showView,0.6f);
                            error_tip.setVisibility(View.VISIBLE);
                        } else if (TYPE == 2) {
                            showView.setVisibility(View.VISIBLE);
                            error_tip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds the upload name from the account id and the last five characters of the MD5 string of
     * the local path. The name ends in .amr when the path contains ".amr" and in .jpg otherwise;
     * for example, account id 7 and a digest ending in 3f9a1 give 7_3f9a1.amr for a voice file.
     */
    private String getUser(String filePath){
        String path = UIUtils.get32MD5(filePath);
        String subPath = path.substring(path.length()-5,path.length());
        if(!filePath.contains(".amr")){
            return IM.getInstance().getAppContext().getUserInfo().getAccountId()+"_"+subPath+".jpg";
        }else{
            return IM.getInstance().getAppContext().getUserInfo().getAccountId()+"_"+subPath+".amr";
        }
    }

    //按屏幕宽度缩放图片
    private class MyTransformation extends BitmapTransformation {
        private final String ID = MyTransformation.class.getName();
        private final byte[] ID_BYTES = ID.getBytes(CHARSET);
        /**
         * Scales the bitmap to the screen width minus the dp100 dimension and keeps its aspect
         * ratio. Example: a 1080-pixel screen with dp100 at 300 pixels gives a target width of
         * 780, so a 1560x1000 image becomes 780x500. A bitmap already at the target width, or a
         * failed scale, returns the input; outWidth and outHeight are not used.
         */
        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int originalWidth = toTransform.getWidth();
            int originalHeight = toTransform.getHeight();
            int targetWidth = displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp100);
            if(originalWidth != targetWidth) {
                int targetHeight = (int) ((((double) targetWidth) / originalWidth) * originalHeight);
                Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, targetWidth, targetHeight, true);
                if(bitmap == null){
                    return toTransform;
                }
                return bitmap;
            }else {
                return toTransform;
            }
        }

        /**
         * The class name bytes form the cache key, which keeps Glide's cached output of this
         * transformation apart from other transformations.
         */
        @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }

    //设置长按删除
    private void setLongClickDelete(View nameClick,final View convertView,final String typeName){
        // Only in edit mode does a long press on nameClick ask for confirmation and then remove
        // the item whose view is convertView.
        if (isEdit) {
            nameClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The index is read when the long press happens, so the view's index at that
                    // moment picks the item.
                    final int position = mGroupLayout.indexOfChild(convertView);
                    final DialogUtils dialog = new DialogUtils(context, R.style.dialog_user);
                    dialog.setDialog_text("确认删除该" + typeName + "吗？");
                    dialog.setDialog_ok("删除");
                    dialog.setDialog_cancel("取消");
                    dialog.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //处于editText之间时
                            if (mHomeworkContent.size() > 2 && position > 0 && position < mHomeworkContent.size() - 1 && getItemViewType(position + 1) == 0 && getItemViewType(position - 1) == 0) {
                                //即处于editText之间,保存之后的内容
                                mHomeworkContent.get(position - 1).setInputContent(mHomeworkContent.get(position - 1).getInputContent() + mHomeworkContent.get(position + 1).getInputContent());
                                // Example: items [text "ab", picture, text "cd"] with the picture
                                // at position 1. The first item becomes "abcd" and the third item
                                // leaves the list. Then the picture item and view are removed, the
                                // first box is set to "abcd" and the third box, now child 1, is
                                // removed. A saveEditPosition of 2 drops to 0.
                                mHomeworkContent.get(position + 1).setInputContent("");
                                mHomeworkContent.remove(position + 1);
                                isDeleting = true;
                            }
                            mHomeworkContent.remove(position);
                            mGroupLayout.removeViewAt(position);
                            //处于editText之间
                            if (isDeleting) {
                                // isDeleting is still true during setText, so the text watcher
                                // does not write the merged text into the item at a
                                // saveEditPosition that has not been adjusted yet.
                                HomeworkEditText lastEditText = (HomeworkEditText) mGroupLayout.getChildAt(position - 1);
                                lastEditText.setText(mHomeworkContent.get(position - 1).getInputContent());
                                mGroupLayout.removeViewAt(position);
                                //更新位置
                                if (position < saveEditPosition) {
                                    // A merge removes two entries before the edit position, and a
                                    // plain deletion removes one.
                                    saveEditPosition -= 2;
                                }
                                isDeleting = false;
                            } else {
                                if (position < saveEditPosition) {
                                    saveEditPosition -= 1;
                                }
                            }
                            // Focus returns to the tracked box, with the cursor at the end, when
                            // that index still holds a text box.
                            if(mGroupLayout.getChildAt(saveEditPosition) instanceof HomeworkEditText) {
                                final HomeworkEditText lastEditText = (HomeworkEditText) mGroupLayout.getChildAt(saveEditPosition);
                                requestFocusEdit(lastEditText,false,mHomeworkContent.get(saveEditPosition).getInputContent().length());
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    //对光标处的内容进行split
    //0：空
    //1:开头
    //2:结尾
    // 3:内部
    public int saveEditContent(){
        // Splits mEditInput's text at cursorIndex into cursorContent and returns 0 for empty text,
        // 1 for the start, 2 for the end and 3 for the middle. Example: "hello" with the cursor at
        // 2 gives ["he", "llo"] and 3. A cursor past the end is logged, puts the whole text in
        // index 0 and also returns 3.
        String textString = mEditInput.getText().toString();
        if(!TextUtils.isEmpty(textString)) {
            //当焦点变化时，保存edittext的内容
            if(cursorIndex == 0){
                //处于开头
                cursorContent[0] = "";
                cursorContent[1] = textString;
                return 1;
            }else if( cursorIndex == textString.length()){
                //处于结尾
                cursorContent[0] = textString;
                cursorContent[1] = "";
                return 2;
            }else if(cursorIndex < textString.length()) {
                //处于中间
                cursorContent[0] = textString.substring(0, cursorIndex);
                cursorContent[1] = textString.substring(cursorIndex, textString.length());
            }else{
                //出现异常
                AppLog.d(TAG,"error ---- Exception"+"cursorIndex = "+cursorIndex+"text = "+textString);
                cursorContent[0] = textString;
                cursorContent[1] = "";
            }
            return 3;
        }else {
            cursorContent[0] = "";
            cursorContent[1] = "";
            return 0;
        }
    }
}
