/*
 * Shows one editable answer row per answer slot, where each slot holds typed text, a local photo
 * or a remote image URL. The constructor fills the blankAnswer array from the app-wide
 * answerQuestion entry for this page, or with " " placeholders if there is none. getView inflates
 * a fresh row on each call, chooses between image, editable text and read-only HTML, and attaches
 * listeners. Text edits and deletions copy the whole array into appContext.answer and then into
 * the page entry. A camera tap either asks the fragment for the camera permission, recording
 * cameraPosition, or calls opCamera, which sets fileName and starts the capture screen for a
 * result through the fragment.
 */
package com.veldelin.simpleness.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.TakePhoteActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.utils.CameraUtils;
import com.veldelin.simpleness.utils.GlideBlankTransform;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.HtmlTextView;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.im.ui.PicActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class BlankAdapter extends BaseAdapter {

    private AppContext appContext;
	private List<AnswerSlot> answerSlotList;
	/**
	 * Either blankAdapterType (numbered, shorter rows) or qaAdapterType (unnumbered, tall rows);
	 * it also decides how saved answers are restored.
	 */
	private int adapterType;
	/**
	 * Converted to a string, this is the key into appContext.answerQuestion for this page's saved
	 * answers and analysis flag.
	 */
	private int pagerPosition;
	private Context context;
	private LayoutInflater mInflater;
	private Fragment fragment;

	public static final int blankAdapterType = 1;
	public static final int qaAdapterType = 2;
    /**
     * Request code passed to fragment.requestPermissions for the camera permission, so the
     * fragment's permission result can be matched to this adapter.
     */
    public static int REQUEST_PERMISSION_CAMERA_CODE = 5;
	/**
	 * 正在创建的文件名
	 */
	public String fileName = null;
	/**
	 * The slot whose camera tap asked for the permission; the fragment opens the camera for it
	 * once the permission is granted.
	 */
	public int cameraPosition;
	/**
	 * 存放数据
	 */
	public String[] blankAnswer;
	
	public BlankAdapter(Fragment fragment, Context context,  List<AnswerSlot> answerSlotList, int adapterType,int pagerPosition) {
		this.appContext = (AppContext) context.getApplicationContext();
		this.fragment = fragment;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.answerSlotList = answerSlotList;
		this.adapterType = adapterType;
		this.pagerPosition=pagerPosition;
		// One string per slot, indexed by list position; getView and both listeners read and write
		// it by that index.
		this.blankAnswer = new String[answerSlotList.size()];
		// With no saved entry, every slot gets " ", which the rest of the code treats as "no
		// answer" and never writes into the text box.
		if(appContext.answerQuestion.get(""+pagerPosition)==null){
			for(int i=0;i<blankAnswer.length;i++){
				blankAnswer[i]=" ";
			}
		} else {
			if(appContext.answerQuestion.get(""+pagerPosition).answer.size()>0){
				// The qa type keeps only the first saved answer. Any other slots stay null until
				// getView replaces them with " ".
				if(adapterType==qaAdapterType){
					blankAnswer[0]=appContext.answerQuestion.get(""+pagerPosition).answer.get(0);
				} else {
					for(int i=0;i<appContext.answerQuestion.get(""+pagerPosition).answer.size();i++){
						// The saved list may be longer than the slot list, so extra answers are
						// dropped. If it is shorter, the slots that are left stay null.
						if(blankAnswer.length>i){
							blankAnswer[i]=appContext.answerQuestion.get(""+pagerPosition).answer.get(i);
						}
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return answerSlotList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerSlotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 每次都重新创建控件，避免复用时监听器重复添加
		View view = mInflater.inflate(R.layout.exercise_blank_list_option, parent, false);
		TextView txt_number = (TextView) view.findViewById(R.id.txt_number);
		final EditText edt_blank_answer = (EditText) view.findViewById(R.id.edt_blank_answer);
		HtmlTextView txt_blank_answer = (HtmlTextView) view.findViewById(R.id.txt_blank_answer);
		final ImageView img_answer = (ImageView) view.findViewById(R.id.img_answer);
		final ImageView img_delete_answer = (ImageView) view.findViewById(R.id.img_delete_answer);
		final ImageView img_take_photo = (ImageView) view.findViewById(R.id.img_take_photo);
		// Blank rows show a 1-based number (position 0 shows "1"). Qa rows hide the number and use
		// a larger minimum height with a smaller left padding.
		if(adapterType==blankAdapterType){
			edt_blank_answer.setMinHeight(appContext.getResources().getDimensionPixelSize(R.dimen.dp100));
			edt_blank_answer.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.dp78), appContext.getResources().getDimensionPixelSize(R.dimen.dp30), appContext.getResources().getDimensionPixelSize(R.dimen.dp74), 0);
			txt_blank_answer.setMinHeight(appContext.getResources().getDimensionPixelSize(R.dimen.dp100));
			txt_blank_answer.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.dp78), appContext.getResources().getDimensionPixelSize(R.dimen.dp30), appContext.getResources().getDimensionPixelSize(R.dimen.dp74), 0);
			txt_number.setText(""+(position+1));
		} else {
			txt_number.setVisibility(View.GONE);
			edt_blank_answer.setMinHeight((int) appContext.getResources().getDimension(R.dimen.dp400));
			edt_blank_answer.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.dp24), appContext.getResources().getDimensionPixelSize(R.dimen.dp30), appContext.getResources().getDimensionPixelSize(R.dimen.dp74), 0);
			txt_blank_answer.setMinHeight((int) appContext.getResources().getDimension(R.dimen.dp400));
			txt_blank_answer.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.dp24), appContext.getResources().getDimensionPixelSize(R.dimen.dp30), appContext.getResources().getDimensionPixelSize(R.dimen.dp74), 0);
		}
		// The per-page flag, when an entry exists, overrides the global analysis flag.
		boolean isShowAnalysis = appContext.isShowAnalysis;
		if(appContext.answerQuestion.get(""+pagerPosition)!=null){
			isShowAnalysis = appContext.answerQuestion.get(""+pagerPosition).isShowAnalysis;
		}
		// In analysis mode the delete and camera buttons stop responding, but their visibility is
		// left as the layout sets it.
		if(isShowAnalysis){
			img_delete_answer.setFocusable(false);
			img_delete_answer.setClickable(false);
			img_delete_answer.setEnabled(false);
			img_take_photo.setFocusable(false);
			img_take_photo.setClickable(false);
			img_take_photo.setEnabled(false);
		}
		if(blankAnswer!=null && blankAnswer.length>position){
			if(blankAnswer[position]!=null){ //读取数据 支持图片，文字，
				// The answer string is first tried as a key into pictureQuestion; a hit means a
				// photo held locally, shown from the stored path.
				if(appContext.pictureQuestion.get(blankAnswer[position])!=null){
					showAnswerImage(img_take_photo, edt_blank_answer, img_answer, appContext.pictureQuestion.get(blankAnswer[position]).path);
					img_delete_answer.setVisibility(View.VISIBLE);
				} else if(blankAnswer[position].contains(answerSlotList.get(position).getId()+"_"+position)||blankAnswer[position].startsWith("http://")||blankAnswer[position].startsWith("https://")){
					showAnswerImage(img_take_photo, edt_blank_answer, img_answer, blankAnswer[position]);
					img_delete_answer.setVisibility(isShowAnalysis?View.GONE:View.VISIBLE);
				} else {
					// Plain text. The " " placeholder is never copied into the view, so an
					// unanswered slot shows an empty box rather than a space.
					img_answer.setVisibility(View.GONE);
					if(isShowAnalysis){
						if (!blankAnswer[position].equals(" ")){
							txt_blank_answer.setHtmlFromString(blankAnswer[position]);
						}
						txt_blank_answer.setVisibility(View.VISIBLE);
						edt_blank_answer.setVisibility(View.GONE);
					} else {
						if(!blankAnswer[position].equals(" ")){
							edt_blank_answer.setText(blankAnswer[position]);
						}
						edt_blank_answer.setVisibility(View.VISIBLE);
						txt_blank_answer.setVisibility(View.GONE);
					}
				}
			} else {
				// A null slot becomes " " so the listeners and later binds see the placeholder
				// instead of null.
				blankAnswer[position]=" ";
			}
		}
		//输入框文字改变监听
		edt_blank_answer.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				blankAnswer[position]=s.toString();

                // appContext.answer is rebuilt as a copy of the whole array, not just the changed
                // slot.
                if (appContext.answer.size() > 0) {
                    appContext.answer.clear();
                }
                Collections.addAll(appContext.answer, blankAnswer);
                // If the page entry exists, its answer list is replaced and the shared list
                // emptied again. Otherwise appContext.answer keeps the copied answers.
                if(appContext.answerQuestion.get("" + pagerPosition) != null){
                    appContext.answerQuestion.get("" + pagerPosition).answer.clear();
                    appContext.answerQuestion.get("" + pagerPosition).answer.addAll(appContext.answer);
                    appContext.answer.clear();
                }
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		//点击拍照
		img_take_photo.setOnClickListener(new View.OnClickListener() {       
			@Override
			public void onClick(View v) {
                // On Android 6.0 (M) and later the camera permission is checked at runtime.
                // Earlier versions instead probe the camera through CameraUtils and show a long
                // toast if it cannot be used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(appContext,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //检查权限并申请权限
                        cameraPosition = position;
                        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_PERMISSION_CAMERA_CODE);
                    } else {
                        opCamera(position);
                    }
                } else {
                    if(CameraUtils.isCameraCanUse()){
                        opCamera(position);
                    } else {
                        ToastUtils.makeToast(appContext,"请打开相机权限",Toast.LENGTH_LONG);
                    }
                }
			}
		});
		//删除图片答案
		img_delete_answer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The slot is cleared first, then the row is switched back to text input.
				deletePicture(position);
				
				edt_blank_answer.setVisibility(View.VISIBLE);
				img_answer.setVisibility(View.GONE);
				img_take_photo.setVisibility(View.VISIBLE);
				img_delete_answer.setVisibility(View.GONE);
				edt_blank_answer.setHint("填写答案");
				// Clearing the text fires the watcher added above, so the slot ends as "" rather
				// than the " " that deletePicture stored.
				edt_blank_answer.setText("");
				System.gc();
			}
		});
		return view;
	}

	public void opCamera(int position) {
        // "kk" is the 1–24 hour in Android DateFormat. The timestamp gives each photo a distinct
        // name.
        CharSequence format = "yyyyMMddkk.mm.ss";
        String time = DateFormat.format(format, System.currentTimeMillis()).toString();
        // fileName holds the full path, while the intent below carries only the bare name. Both
        // are built from the same time, slot id and position, so they name the same photo.
        fileName = getPhotopath(time, answerSlotList.get(position).getId(), position);
        Intent intent = new Intent(context, TakePhoteActivity.class);
        intent.putExtra("fileName", time + answerSlotList.get(position).getId() + "_" + position);
        // Started through the fragment with request code 3, so the fragment receives the capture
        // result.
        fragment.startActivityForResult(intent, 3);
    }

	/**
	 * Returns the path under the app's internal files directory plus "/netschool/answerPic/". Only
	 * the directory is created here; the photo file is not.
	 */
	private String getPhotopath(String fileName, String id, int blankPosition) {
		String dirPath = PathUtils.getInternalAppFilesPath() + "/netschool/answerPic/";
		String photoPath = dirPath + fileName + id + "_" + blankPosition;
		File file = new File(dirPath);
		if(!file.exists()){
			file.mkdirs();
		}
		return photoPath;
	}

	/**
	 * Switches the row to image mode. It hides the text box and camera button and clears the box's
	 * hint and text; this runs before the watcher is attached, so no answer is written back.
	 */
	private void showAnswerImage(ImageView img_take_photo, EditText edt_blank_answer, ImageView img_answer,final String path) {
		img_answer.setVisibility(View.VISIBLE);
		edt_blank_answer.setVisibility(View.GONE);
		img_take_photo.setVisibility(View.GONE);
		edt_blank_answer.setHint("");
		edt_blank_answer.setText("");
		if (path.contains("http://") || path.contains("https://")) {
			if (!TextUtils.isEmpty(path)) {
				Glide.with(fragment).load(path).transform(new GlideBlankTransform(appContext)).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(img_answer);
			} else {
				img_answer.setImageResource(R.drawable.img_default_load_course);
			}
		} else {
			Glide.with(fragment)
					.load("file://" + path)
					.error(R.drawable.img_default_load_course)
					.into(img_answer);
		}
		img_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the image opens PicActivity, passing the path as "url" for http(s) or
				// "file" for a local path. An empty path does nothing.
				if (!TextUtils.isEmpty(path)) {
					Intent intent = new Intent(context, PicActivity.class);
					if (path.contains("http://") || path.contains("https://")) {
						intent.putExtra("url", path);
					} else {
						intent.putExtra("file", path);
					}
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * When pictureQuestion holds an entry for the slot's answer, that answer is used as its key: the entry is
	 * removed and its file deleted. Otherwise the answer string itself is taken as a local file
	 * path. The slot then resets to " " and the page entry is rebuilt from the array.
	 */
	private void deletePicture(int position) {
		String path = "";
		if(appContext.pictureQuestion!=null && appContext.pictureQuestion.size()>0 && appContext.pictureQuestion.get(blankAnswer[position])!=null){
			path = appContext.pictureQuestion.get(blankAnswer[position]).path;
			appContext.pictureQuestion.remove(blankAnswer[position]);
			File tempFile = null;
            tempFile = new File(path);
            if (tempFile.exists()) {
                tempFile.delete();
            }
		} else {
            // For a URL answer the File lookup finds nothing, so only the slot is cleared.
            path = blankAnswer[position];
			File tempFile = null;
            tempFile = new File(path);
            if (tempFile.exists()) {
                tempFile.delete();
            }
		}
		blankAnswer[position]=" ";

        // The same copy-back as in the text watcher, so the page entry drops the removed answer.
        if (appContext.answer.size() > 0) {
            appContext.answer.clear();
        }
        Collections.addAll(appContext.answer, blankAnswer);
        if(appContext.answerQuestion.get(""+pagerPosition)!=null){
			appContext.answerQuestion.get(""+pagerPosition).answer.clear();
			appContext.answerQuestion.get(""+pagerPosition).answer.addAll(appContext.answer);
			appContext.answer.clear();
        }
	}

}
