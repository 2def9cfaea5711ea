/*
 * Hosts the editing logic for a homework composer. A list of content items (text, image, audio,
 * exam paper, course) is owned by the adapter, and every insertion or removal is mirrored in the
 * group layout at the same index. initialization must run first, because every other method uses
 * the context, adapter and layout it stores. Pictures, recordings and activity results are
 * inserted just after the adapter's saveEditPosition, and handlePageLayout then rebuilds the edit
 * boxes around them. The back handlers serialize the list with getJsonToHomeworkContent and
 * compare it with the original content to decide whether to ask before closing. Recording runs
 * from the audio manager's prepared callback through the handler, which starts a timer thread that
 * posts a tick back to the handler every second.
 */
package com.im.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.CameraUtils;
import com.im.IM;
import com.im.adapter.HomeworkViewAdapter;
import com.im.bean.CourseListBean;
import com.im.bean.GroupExerciseBean;
import com.im.bean.HomeworkContentItem;
import com.im.utils.DialogUtils;
import com.im.utils.FileUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.im.utils.MyAudioManager;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.view.HomeworkGroupLayout;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Item types are passed as the literals 0 to 4 throughout this class; the same literal must be
 * used for an item and for the view builder that matches it.
 */
public class BaseHomeworkFragment extends Fragment implements HomeworkContentItem.InputType{
    /**
     * Set from getActivity() in initialization and null before that call, so dialogs, inflation
     * and toasts that use it need initialization to have run.
     */
    private Context context;
    private AppContext appContext;
    private HomeworkGroupLayout groupLayout;
    private HomeworkViewAdapter homeworkAdapter;
    private PopupWindow mPictureWindow;
    /**
     * The photo and camera codes are handed to GalleryFinal and checked again in onHanlderSuccess;
     * the pager and course codes are matched in onActivityResult and are public, so they can be
     * read from outside this class.
     */
    private final int REQUEST_CODE_PHOTO = 900;//选中的图片
    private final int REQUEST_CODE_CAMERA = 901;//打开的相机
    public final int REQUEST_CODE_PAGER = 902;//打开试卷、练习选择界面
    public final int REQUEST_CODE_COURSE = 903;//打开课程选择界面
    /**
     * When false, both back handlers finish the activity at once, without comparing content.
     */
    private boolean isEdit = false;//是否是编辑作业
    /**
     * Serialized JSON of the content being edited, the baseline for change detection; both an
     * empty value and the literal text "null" count as having no original content.
     */
    private String mDetailContent;
    private String mDetailTitle;


    /*----------------录音相关变量--------------*/
    public boolean isRecording = false;//判断是否处于录制状态 true是
    private TextView homework_voice_tip;//录制时间的提示
    /**
     * Seconds recorded so far, counted up by the handler. 0 means not started, and -1 marks a
     * failed prepareAudio so that stopping or dismissing skips both the save and the cancel.
     */
    private int mTime = 0;
    /**
     * Volatile because the timer thread reads it on every loop pass while the main thread replaces
     * or clears it; the identity check lets older timer threads, and the ticks they post, stop
     * counting.
     */
    private volatile Thread mTimeThread;
    /**
     * Images from the current picker batch inserted so far. It is reset per batch and used as the
     * offset for the next insert index.
     */
    private int mImgInsertedCount = 0;
    private MyAudioManager audioManager;
    private PopupWindow mVoiceWindow;
    private ImageView voice_frequency_left,voice_frequency_right,homework_btn_voice;
    private AnimationDrawable leftAnimDrawable,rightAnimDrawable;
    //录音相关的消息类型
    private static final int MSG_VOICE_PREPARED = 256;
    private static final int MSG_TIME_CHAMGED = 257;
    private static final int MSG_DIALOG_DISMISS = 258;
    /**
     * Forwards the prepared callback as a message instead of touching views, so the UI changes run
     * on the handler's thread whatever thread calls wellPrepared.
     */
    private class MyOnAudioStateChangeListener implements MyAudioManager.AudioStateChangeListener{
        @Override
        public void wellPrepared() {
            mVoiceHanlder.sendEmptyMessage(MSG_VOICE_PREPARED);
        }
    }


    /**
     * Needs the fragment to be attached, since it dereferences getActivity(). The references are
     * only stored, so the adapter's list and the layout are shared with the caller.
     */
    public void initialization(HomeworkGroupLayout gl,HomeworkViewAdapter ha,boolean isEdit,String detailContent,String detailTitle){
        context = getActivity();
        appContext = (AppContext) getActivity().getApplication();
        this.groupLayout = gl;
        this.homeworkAdapter = ha;
        this.isEdit = isEdit;
        this.mDetailContent = detailContent;
        this.mDetailTitle = detailTitle;
    }

    /**
     * Replaces the baseline that the back handlers compare against, so a later back press treats
     * this content and title as unchanged.
     */
    public void updateContentAndTitle(String mDetailContent, String mDetailTitle) {
        this.mDetailContent = mDetailContent;
        this.mDetailTitle = mDetailTitle;
    }

    /**
     *  返回键操作
     */
    public void backListener() {
        // Three outcomes: not editing finishes at once; with original content, a dialog appears
        // only if the serialized list differs; with no original content, anything other than a
        // single empty text item shows the dialog.
        if(isEdit){
            if(!TextUtils.isEmpty(mDetailContent) && !"null".equals(mDetailContent)){
                // Passing false serializes without the upload-state checks, so pending or failed
                // uploads do not block the comparison.
                String currentGroupContent = getJsonToHomeworkContent(homeworkAdapter.mHomeworkContent,false);
                // A null serialization, which happens for an empty list or a JSON error, skips the
                // dialog and finishes.
                if((currentGroupContent != null) && (!currentGroupContent.equals(resetJson(mDetailContent)))){
                    final DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
                    dialogUtils.setDialog_text("确认放弃此次编辑的内容？");
                    dialogUtils.setDialog_ok("是");
                    dialogUtils.setDialog_cancel("否");
                    dialogUtils.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishing is requested before the dialog is dismissed; both run in
                            // the same click.
                            getActivity().finish();
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                }else{
                    getActivity().finish();
                }
            }else{
                // Example: a list holding one type-0 item with empty text counts as untouched and
                // closes; one item with text, or two items, asks first.
                if((homeworkAdapter.mHomeworkContent.size() == 1) && (homeworkAdapter.mHomeworkContent.get(0).getInputType() == 0) && (TextUtils.isEmpty(homeworkAdapter.mHomeworkContent.get(0).getInputContent()))){
                    getActivity().finish();
                }else{
                    final DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
                    dialogUtils.setDialog_text("确认放弃此次编辑的内容？");
                    dialogUtils.setDialog_ok("是");
                    dialogUtils.setDialog_cancel("否");
                    dialogUtils.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                }
            }
        }else{
            getActivity().finish();
        }
        // Runs on every path, including when the dialog is still showing and the activity has not
        // been finished.
        UIUtils.hideInputMethod(getView(), getActivity());
    }

    /**
     * Same flow as the overload above, with the title field also taken into account in both
     * comparisons.
     */
    public void backListener(final EditText mDetailQuestionTitle) {
        if(isEdit){
            if(!TextUtils.isEmpty(mDetailContent) && !"null".equals(mDetailContent)){
                String currentGroupContent = getJsonToHomeworkContent(homeworkAdapter.mHomeworkContent,false);
                // The dialog appears if either part changed. Example: the same content but the
                // title edited from its original value still asks for confirmation.
                if((currentGroupContent != null) && ((!currentGroupContent.equals(resetJson(mDetailContent)) || !mDetailQuestionTitle.getText().toString().equals(mDetailTitle)))){
                    final DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
                    dialogUtils.setDialog_text("确认放弃此次编辑的内容？");
                    dialogUtils.setDialog_ok("是");
                    dialogUtils.setDialog_cancel("否");
                    dialogUtils.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                }else{
                    getActivity().finish();
                }
            }else{
                // With no original content, the screen closes silently only when the list is a
                // single empty text item and the title field is also empty.
                if((homeworkAdapter.mHomeworkContent.size() == 1) && (homeworkAdapter.mHomeworkContent.get(0).getInputType() == 0) && (TextUtils.isEmpty(homeworkAdapter.mHomeworkContent.get(0).getInputContent())) && (TextUtils.isEmpty(mDetailQuestionTitle.getText().toString())) ){
                    getActivity().finish();
                }else{
                    final DialogUtils dialogUtils = new DialogUtils(context, R.style.dialog_user);
                    dialogUtils.setDialog_text("确认放弃此次编辑的内容？");
                    dialogUtils.setDialog_ok("是");
                    dialogUtils.setDialog_cancel("否");
                    dialogUtils.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                }
            }
        }else{
            getActivity().finish();
        }
        UIUtils.hideInputMethod(getView(), getActivity());
    }
    /**
     * 含有换行的json重新解析并重新生成
     */
    private String resetJson(String json){
        // Only JSON that contains a newline is parsed and reserialized with
        // getJsonToHomeworkContent, so its format matches what the back handlers produce from the
        // current list; other strings, including the empty string, are returned as they are.
        if(json==null){
            return null;
        }else{
            if(json.length()==0){
                return json;
            }else if(json.contains("\n")){
                List<HomeworkContentItem> list = JsonParse.getHomeworkContentList(json);
                return getJsonToHomeworkContent(list, false);
            }else
                return json;

        }
    }

    /**
     * 在编辑输入框的下方新增一个编辑项
     */
    public void addEditItem(String content, int position) {
        // Type 0 is the text-input item, as the serializer's content mapping shows.
        HomeworkContentItem item = new HomeworkContentItem(0, content);
        try{
            // List add throws when the position is greater than the size, so the fallback below
            // handles positions past the end.
            homeworkAdapter.mHomeworkContent.add(position,item);
        }catch (IndexOutOfBoundsException e){
            //位置越界时添加到末尾
            position = homeworkAdapter.mHomeworkContent.size();
            // Only the fallback path moves saveEditPosition, pointing it at the appended box; a
            // normal insert leaves it for the caller to manage.
            homeworkAdapter.saveEditPosition = position;
            homeworkAdapter.mHomeworkContent.add(position,item);
        }
        // The view goes to the same index as the list entry, keeping layout children aligned with
        // the list; the serializer's getChildAt(i) depends on this.
        groupLayout.addView(homeworkAdapter.getInputView(position),position);
    }

    /**
     * 选择图片的对话框
     */
    public void showPictureWindow(LinearLayout homework_ll) {
        // The popup and its listeners are built only on the first call and reused after that.
        if(mPictureWindow==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.homework_picture_choose, null, false);

            TextView photo =  view.findViewById(R.id.homework_pic_photo);
            TextView album =  view.findViewById(R.id.homework_pic_album);
            TextView cancle =  view.findViewById(R.id.homework_pic_cancle);

            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On Android 6 and later a missing camera permission only triggers a request
                    // with code 1; the camera does not open on this tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA},1);
                        }else{
                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, IM.getInstance().functionConfig, onHanlderResultCallback);
                        }
                    }else{
                        // Before Android 6 there is no runtime grant, so
                        // CameraUtils.isCameraCanUse is used to check whether the camera can be
                        // used.
                        if (CameraUtils.isCameraCanUse()) {
                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, IM.getInstance().functionConfig, onHanlderResultCallback);
                        } else {
                            ToastUtils.makeToast(getActivity(), "请打开相机权限", Toast.LENGTH_LONG);
                        }
                    }
                    // The chooser closes on every branch, including after a permission request.
                    mPictureWindow.dismiss();
                }
            });
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-select gallery; the result list can hold several photos, which
                    // ImgAsyncTask processes one by one.
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_PHOTO, IM.getInstance().functionConfig, onHanlderResultCallback);
                    mPictureWindow.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPictureWindow.dismiss();
                }
            });

            mPictureWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPictureWindow.setFocusable(true);
            mPictureWindow.setOutsideTouchable(true);
            mPictureWindow.setAnimationStyle(R.style.AnimFade);
            mPictureWindow.setBackgroundDrawable(getResources().getDrawable(R.color.live_nums_color));
        }
        // Shown at the bottom of the window that holds the given layout, each time the method is
        // called.
        mPictureWindow.showAtLocation(homework_ll, Gravity.BOTTOM, 0, 0);
    }

    public void showmVoiceWindow(LinearLayout homework_ll){
        // The recording directory lives on external storage and is created when absent.
        String dir = Environment.getExternalStorageDirectory()+"/netschool/audio";
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        // Fetched and given a new listener on every call, outside the build-once block, so each
        // opening registers a fresh prepared callback.
        audioManager = MyAudioManager.getInstance(dirFile.getAbsolutePath());
        audioManager.setOnAudioStateChangeListener(new MyOnAudioStateChangeListener());

        // The views built here are the fields initVoiceState uses, so initVoiceState must not run
        // before the first call of this method.
        if(mVoiceWindow == null){
            View view = LayoutInflater.from(context).inflate(R.layout.homework_voice_choose,null,false);
            homework_voice_tip = (TextView) view.findViewById(R.id.homework_voice_tip);
            voice_frequency_left = (ImageView) view.findViewById(R.id.voice_frequency_left);
            voice_frequency_left.setImageResource(R.drawable.homework_voice_left_anim);
            leftAnimDrawable = (AnimationDrawable) voice_frequency_left.getDrawable();

            voice_frequency_right = (ImageView) view.findViewById(R.id.voice_frequency_right);
            voice_frequency_right.setImageResource(R.drawable.homework_voice_right_anim);
            rightAnimDrawable = (AnimationDrawable) voice_frequency_right.getDrawable();

            homework_btn_voice = (ImageView) view.findViewById(R.id.homework_btn_voice);
            TextView homework_voice_cancle = (TextView) view.findViewById(R.id.homework_voice_cancle);
            homework_btn_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One button toggles recording. A second tap clears isRecording and asks the
                    // handler to save or discard; the first tap sets isRecording and asks the
                    // manager to prepare.
                    if(isRecording){
                        isRecording = false;
                        mVoiceHanlder.sendEmptyMessage(MSG_DIALOG_DISMISS);
                    }else{
                        isRecording = true;
                        // A failed prepare sets mTime to -1. The timer does not start yet; it
                        // starts only when MSG_VOICE_PREPARED arrives.
                        if(!audioManager.prepareAudio())mTime = -1;
                    }
                }
            });
            homework_voice_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discards the recording before resetting, then closes the window.
                    audioManager.cancel();
                    initVoiceState();
                    mVoiceWindow.dismiss();
                }
            });
            mVoiceWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mVoiceWindow.setFocusable(true);
            mVoiceWindow.setOutsideTouchable(true);
            mVoiceWindow.setAnimationStyle(R.style.AnimFade);
            mVoiceWindow.setBackgroundDrawable(getResources().getDrawable(R.color.live_nums_color));
        }
        // Resets the UI every time the window opens, so a new session starts at zero.
        initVoiceState();
        mVoiceWindow.showAtLocation(homework_ll, Gravity.BOTTOM, 0, 0);
        // A new dismiss listener is set on each opening, replacing the previous one. It cancels an
        // active, successfully prepared recording when the window closes by any other route.
        mVoiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isRecording && mTime!=-1)audioManager.cancel();
                initVoiceState();
            }
        });
    }


    public void initVoiceState(){
        mTime = 0;
        isRecording = false;
        // Clearing the thread reference makes a running timer loop exit on its next check and
        // makes the handler ignore ticks that are still queued.
        mTimeThread = null;
        homework_btn_voice.setBackgroundResource(R.drawable.pop_homework_voice_unclick);
        homework_voice_tip.setText(R.string.click_recording);
        voice_frequency_left.setVisibility(View.GONE);
        voice_frequency_right.setVisibility(View.GONE);
        leftAnimDrawable.stop();
        rightAnimDrawable.stop();
    }



    /**
     * 选择图片后的压缩处理
     */
    public GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Results with request codes other than the photo and camera codes are ignored.
            if(requestCode!=REQUEST_CODE_PHOTO && requestCode!=REQUEST_CODE_CAMERA)return;
            DialogUtils.loading(context,"处理图片中");
            if(resultList.size()>0){
                // A new batch starts counting inserts from zero, and processing starts at index 0
                // of the result list.
                mImgInsertedCount = 0;
                ImgAsyncTask imgAsyncTask = new ImgAsyncTask();
                imgAsyncTask.execute(resultList,0);
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's error message using the application context.
            ToastUtils.makeErrorToast(appContext, errorMsg, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Receives the photo list and the index to process as its two parameters and keeps both in
     * fields, so onPostExecute and isContinueToDeal know where the batch stands.
     */
    public class ImgAsyncTask extends AsyncTask<Object, Void, String>{
        private List<PhotoInfo> resultList;
        private int position;
        @Override
        protected String doInBackground(Object... params) {
            String imgDstUri = null;
            if(!isCancelled()){
                resultList = (List<PhotoInfo>) params[0];
                position = (int) params[1];
                // Returns the compressed file path, or null when compression gives none; a null
                // skips that photo and does not stop the batch.
                imgDstUri = FileUtils.compressImage(context,resultList.get(position).getPhotoPath(), 500);
            }
            return imgDstUri;
        }

        @Override
        protected void onPostExecute(String imgDstUri) {
            // Skips a failed photo but still advances the chain, so the loading dialog is
            // dismissed after the last photo.
            if(imgDstUri==null){
                isContinueToDeal();
                return;
            }
            HomeworkContentItem item = new HomeworkContentItem(1,imgDstUri);
            // Each image goes after the edit box and the images already inserted from this
            // selection, so they land in the order they were picked. If saveEditPosition is -1 or
            // the index is past the end, the image is appended instead.
            int i = homeworkAdapter.saveEditPosition + (mImgInsertedCount+1);
            if((homeworkAdapter.mHomeworkContent.size()<i)||(homeworkAdapter.saveEditPosition==-1)){
                i = homeworkAdapter.mHomeworkContent.size();
            }
            homeworkAdapter.mHomeworkContent.add(i,item);
            groupLayout.addView(homeworkAdapter.getImageView(i), i);
            // Incremented only after a successful insert; this count is also what handlePageLayout
            // receives as imgSize.
            mImgInsertedCount++;
            isContinueToDeal();
        }

        private void isContinueToDeal() {
            // Images are compressed one task at a time, each task starting the next, so list
            // inserts happen in selection order. The layout step and dismissLoading run only after
            // the last index; the layout step receives the count of images actually inserted and
            // is skipped when none were.
            if(resultList.size()-1==position){
                if(mImgInsertedCount>0)handlePageLayout(mImgInsertedCount);
                DialogUtils.dismissLoading();
            }else{
                // A new task instance is created for each photo, because an AsyncTask can be
                // executed only once.
                new ImgAsyncTask().execute(resultList,position+1);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mVoiceHanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_CHAMGED:
                    // Ticks from a replaced or stale thread, and ticks that arrive after recording
                    // stopped, are dropped without counting.
                    if (msg.obj != mTimeThread || !isRecording) break;
                    mTime++;
                    // Example: 75 counts show as "1m15s", and 45 counts show as "45s".
                    if (mTime >= 60) {
                        homework_voice_tip.setText(mTime / 60 + "m" + (mTime % 60) + "s");
                    } else {
                        homework_voice_tip.setText(mTime + "s");
                    }
                    break;
                case MSG_DIALOG_DISMISS:
                    // When prepare failed, nothing is saved or cancelled here; the window is only
                    // reset and closed below.
                    if(mTime!=-1){
                        // Stopping before the first one-second tick discards the recording as too
                        // short.
                        if(mTime < 1){
                            audioManager.cancel();
                            ToastUtils.makeErrorToast(context,"您录音时间过短，无法保存",Toast.LENGTH_LONG);
                        }else{
                            // Released before the path and file are checked, so the recorder has
                            // finished with the file.
                            audioManager.release();
                            boolean checkoutPath = false;
                            if (audioManager.getCurrentPath() == null) {
                                ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                            }else{
                                File file = new File(audioManager.getCurrentPath());
                                if(!file.exists()){
                                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                                }else{
                                    // A file that fails MediaManager's check is deleted and
                                    // reported as a recording error, and nothing is inserted.
                                    if(!MediaManager.getInstance().checkPermission(audioManager.getCurrentPath())){
                                        file.delete();
                                        ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                                    }else{
                                        checkoutPath = true;
                                    }
                                }
                            }

                            if(checkoutPath){

                                HomeworkContentItem item = new HomeworkContentItem(2,audioManager.getCurrentPath());
                                item.setVoiceTime(mTime);
                                // Inserted just after the edit box; when no box is selected (-1),
                                // or the index is past the end, the clip is appended.
                                int i = homeworkAdapter.saveEditPosition + 1;
                                if((homeworkAdapter.mHomeworkContent.size()<i)||(homeworkAdapter.saveEditPosition==-1)){
                                    i = homeworkAdapter.mHomeworkContent.size();
                                }
                                homeworkAdapter.mHomeworkContent.add(i, item);
                                groupLayout.addView(homeworkAdapter.getVoiceView(i),i);
                                // One item was inserted, so the edit boxes are rebuilt around a
                                // single item.
                                handlePageLayout(1);
                            }
                        }
                    }
                    // The state is reset before dismissing, so isRecording is already false when
                    // the dismiss listener runs and the saved recording is not cancelled.
                    initVoiceState();
                    mVoiceWindow.dismiss();
                    break;
                case MSG_VOICE_PREPARED:
                    homework_btn_voice.setBackgroundResource(R.drawable.pop_homework_voice_click);
                    voice_frequency_left.setVisibility(View.VISIBLE);
                    voice_frequency_right.setVisibility(View.VISIBLE);
                    leftAnimDrawable.start();
                    rightAnimDrawable.start();
                    homework_voice_tip.setText("0s");
                    // A new thread replaces any earlier one; the earlier loop fails its identity
                    // check and stops.
                    mTimeThread = new Thread(getTimeRunnable);
                    mTimeThread.start();
                    break;
            }
        }
    };

    //获取录制的时间
    private Runnable getTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs on its own thread and ticks once per second until isRecording turns false
            // or a newer timer thread replaces it. Stopping the recording clears both.
            while (isRecording && Thread.currentThread() == mTimeThread) {
                try {
                    // An interrupted sleep is only logged, and the loop re-checks its condition.
                    Thread.sleep(1000);
                    // The count is kept and shown by the handler, which is bound to the thread
                    // that created the fragment, so views are never touched from this thread.
                    mVoiceHanlder.obtainMessage(MSG_TIME_CHAMGED, Thread.currentThread()).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_PAGER && resultCode == Activity.RESULT_OK){
            // The returned Intent's extras must carry "pagerInfo".
            GroupExerciseBean.Result.GroupExerciseItem pagerInfo = (GroupExerciseBean.Result.GroupExerciseItem) data.getExtras().getSerializable("pagerInfo");
            // The item is inserted even when no paper info came back; it then keeps the default
            // fields.
            HomeworkContentItem item = new HomeworkContentItem(3,"");
            if(pagerInfo!=null){
                // The id is text parsed to an int, so Integer.parseInt throws
                // NumberFormatException if it is not numeric. isExercise maps to paper type 1,
                // otherwise 2.
                item.setExamPagerId(Integer.parseInt(pagerInfo.id));
                item.setExamPaperType(pagerInfo.isExercise?1:2);
                item.setExamPaperName(pagerInfo.name);
            }

            //添加到集合中
            int i = homeworkAdapter.saveEditPosition + 1;
            if((homeworkAdapter.mHomeworkContent.size()<i)||(homeworkAdapter.saveEditPosition==-1)){
                i = homeworkAdapter.mHomeworkContent.size();
            }
            homeworkAdapter.mHomeworkContent.add(i,item);
            groupLayout.addView(homeworkAdapter.getPagerView(i), i);
            //再次添加一个输入框
            handlePageLayout(1);
        }else if(requestCode == REQUEST_CODE_COURSE && resultCode == Activity.RESULT_OK){
            // The course item keeps the serviceId and the cover URL, the two fields the serializer
            // writes for type 4.
            CourseListBean.Data.Item cInfo = (CourseListBean.Data.Item)data.getExtras().getSerializable("resultDetail");
            HomeworkContentItem item = new HomeworkContentItem(4,"");
            if(cInfo!=null){
                item.setCourseId(cInfo.serviceId);
                item.setCoursePhotoUrl(cInfo.coursePhotoUrl);
            }
            //添加到集合中
            int i = homeworkAdapter.saveEditPosition + 1;
            if((homeworkAdapter.mHomeworkContent.size()<i)||(homeworkAdapter.saveEditPosition==-1)){
                i = homeworkAdapter.mHomeworkContent.size();
            }
            homeworkAdapter.mHomeworkContent.add(i,item);
            groupLayout.addView(homeworkAdapter.getCourseView(i), i);
            //再次添加一个输入框
            handlePageLayout(1);
        }
    }


    /**
     * 插入内容后，对输入框的后续操作布局
     */
    public void handlePageLayout(int imgSize) {
        // The code returned by saveEditContent picks how the boxes around the inserted items are
        // rebuilt; imgSize is the number of items just inserted after the box at saveEditPosition.
        // Codes other than 0 to 3 change nothing apart from the focus step.
        int type = homeworkAdapter.saveEditContent();
        switch (type) {
            case 0://新增一个空输入框，并删除原有输入框
                // Example: box at 2 with one inserted item: the new box goes to index 4, and 4 -
                // (1 + 1) removes the old box at index 2.
                homeworkAdapter.saveEditPosition = homeworkAdapter.saveEditPosition + imgSize + 1;
                addEditItem("",homeworkAdapter.saveEditPosition);
                homeworkAdapter.mHomeworkContent.remove(homeworkAdapter.saveEditPosition - (imgSize + 1));
                groupLayout.removeViewAt(homeworkAdapter.saveEditPosition - (imgSize + 1));
                break;
            case 1://新增一个输入框，并从此将光标后的内容添加进去，同时将此以前的输入框删除
                homeworkAdapter.saveEditPosition = homeworkAdapter.saveEditPosition + imgSize + 1;
                addEditItem(homeworkAdapter.cursorContent[1],homeworkAdapter.saveEditPosition);
                homeworkAdapter.mHomeworkContent.remove(homeworkAdapter.saveEditPosition - (imgSize + 1));
                groupLayout.removeViewAt(homeworkAdapter.saveEditPosition -(imgSize + 1));
                break;
            case 2://新增一个输入框,不添加内容，则前边的输入框中的内容保持不变
                // A new box is added only when the inserted items end the list; otherwise content
                // already follows them and no box is added.
                if(homeworkAdapter.mHomeworkContent.size() == (homeworkAdapter.saveEditPosition+imgSize+1)){
                    homeworkAdapter.saveEditPosition = homeworkAdapter.saveEditPosition + imgSize + 1;
                    addEditItem("",homeworkAdapter.saveEditPosition);
                }
                break;
            case 3://将输入框中的内容分割成两个，再添加两个输入框，再删除之前的那个输入框
                // The text before the cursor goes just after the old box, ahead of the inserted
                // items; the text after the cursor goes after them. Example: old box 2, one item:
                // parts go to 3 and 5, then index 2 is removed.
                addEditItem(homeworkAdapter.cursorContent[0],homeworkAdapter.saveEditPosition+1);
                homeworkAdapter.saveEditPosition = homeworkAdapter.saveEditPosition + imgSize + 2;
                addEditItem(homeworkAdapter.cursorContent[1],homeworkAdapter.saveEditPosition);
                homeworkAdapter.mHomeworkContent.remove(homeworkAdapter.saveEditPosition - (imgSize + 2));
                groupLayout.removeViewAt(homeworkAdapter.saveEditPosition -(imgSize + 2));
                break;
        }
        //输入框获取焦点
        homeworkAdapter.requestFocusEdit(homeworkAdapter.mEditInput,false,homeworkAdapter.mEditInput.length());
    }


    /**
     * 将list集合转换成所需要的json字符串
     */
    public String getJsonToHomeworkContent(List<HomeworkContentItem> mHomeworkContent,boolean whereSubmit) {

        // Builds {"result":[...]} with a "type" key and type-specific keys for each item. It
        // returns null for a null or empty list or when a JSON call throws, and returns "-1" when
        // whereSubmit is true and an image or audio item has submit state 0, 1 or 3.
        JSONObject result = new JSONObject();
        JSONArray array = new JSONArray();

        if(mHomeworkContent!=null && mHomeworkContent.size()>0){
            try {
                for(int i=0;i<mHomeworkContent.size();i++){
                    JSONObject ol = new JSONObject();
                    ol.put("type", mHomeworkContent.get(i).getInputType());
                    switch (mHomeworkContent.get(i).getInputType()) {
                        case 0://文本
                            ol.put("content", mHomeworkContent.get(i).getInputContent());
                            break;
                        case 1://图片
                            // Both branches write the same keys; whereSubmit only adds the
                            // upload-state checks. Submit states other than 0, 1 and 3 pass
                            // through.
                            if(whereSubmit){
                                if(mHomeworkContent.get(i).getSubmitState()==0){
                                    ToastUtils.makeToast(context, "您有图片未提交", Toast.LENGTH_LONG);
                                    // Focuses the layout child at the same index as the blocking
                                    // item, which relies on the list and the layout staying
                                    // aligned.
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }else if(mHomeworkContent.get(i).getSubmitState()==1){
                                    ToastUtils.makeToast(context, "您有图片正在提交中", Toast.LENGTH_LONG);
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }else if(mHomeworkContent.get(i).getSubmitState()==3){
                                    ToastUtils.makeToast(context, "您有图片提交失败", Toast.LENGTH_LONG);
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }

                                ol.put("content", mHomeworkContent.get(i).getPicUrlForServer());
                            }else{
                                ol.put("content", mHomeworkContent.get(i).getPicUrlForServer());
                            }
                            break;
                        case 2://音频
                            if(whereSubmit){
                                if(mHomeworkContent.get(i).getSubmitState()==0){
                                    ToastUtils.makeToast(context, "您有音频未提交", Toast.LENGTH_LONG);
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }else if(mHomeworkContent.get(i).getSubmitState()==1){
                                    ToastUtils.makeToast(context, "您有音频正在提交中", Toast.LENGTH_LONG);
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }else if(mHomeworkContent.get(i).getSubmitState()==3){
                                    ToastUtils.makeToast(context, "您有音频提交失败", Toast.LENGTH_LONG);
                                    groupLayout.getChildAt(i).requestFocus();
                                    return "-1";
                                }
                                // The audio entry also carries its recorded length in seconds, the
                                // value set from mTime when the clip was inserted.
                                ol.put("content",mHomeworkContent.get(i).getVoiceUrlForServer());
                                ol.put("voiceTime",mHomeworkContent.get(i).getVoiceTime());
                            }else{
                                ol.put("content",mHomeworkContent.get(i).getVoiceUrlForServer());
                                ol.put("voiceTime",mHomeworkContent.get(i).getVoiceTime());
                            }
                            break;
                        case 3://试卷
                            // For exam papers "content" holds the numeric paper id; for courses it
                            // holds the course id, each with its extra display fields.
                            ol.put("content", mHomeworkContent.get(i).getExamPagerId());
                            ol.put("examPaperName", mHomeworkContent.get(i).getExamPaperName());
                            ol.put("examPaperType", mHomeworkContent.get(i).getExamPaperType());
                            break;
                        case 4://课程
                            ol.put("content", mHomeworkContent.get(i).getCourseId());
                            ol.put("coursePhotoUrl", mHomeworkContent.get(i).getCoursePhotoUrl());
                            break;
                    }
                    array.put(ol);
                }
                result.put("result", array);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception discards the partial array and yields null, which callers treat as
                // "no content".
                return null;
            }

        }else{
            return null;
        }
        return result.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list shared with the adapter and drops the adapter; the layout views are
        // removed only when an adapter was set.
        if(homeworkAdapter!=null){
            if(homeworkAdapter.mHomeworkContent!=null)
                homeworkAdapter.mHomeworkContent.clear();
            homeworkAdapter = null;
            groupLayout.removeAllViews();
        }
    }
}
