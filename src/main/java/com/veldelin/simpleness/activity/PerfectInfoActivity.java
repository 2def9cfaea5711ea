/*
 * Shows a list of profile fields that the user must fill in for a school, checks them and submits
 * them as one JSON object. Rows come either from the launching Intent or from a background GET,
 * whose parsed result reaches the main thread through PerfectInfoActivityHandler. Images returned
 * under PHOTOHRAPH or PHOTOZOOM are sent to the system cropper, then uploaded on a pool thread,
 * and the handler refreshes the list once the upload ends. Submitting posts every row with an
 * organization id; when a school was passed in, it also saves that school as the current one and
 * opens MainActivity. The steps share cropUri, verifyInfos and the adapter's rows.
 */
package com.veldelin.simpleness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.PerfectInfoAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.service.DownloadIcoService;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.veldelin.simpleness.utils.VerifyUtils;
import com.im.utils.SpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInfoActivity extends BaseActivity{
	
	/**
	 * Request code for the row-selection screen; onActivityResult writes its "selectinfo" string
	 * into the row at the returned "position".
	 */
	public static final int SELECTED_INFO = 3;
	
	
		/**
		 * 图片
		 */
		public static final String IMAGE_UNSPECIFIED = "image/*";

		
		/** 相册 */
		public static final int PHOTOHRAPH = 7;
		/** 缩放大小 */
		public static final int PHOTOZOOM = 8;
		/** 裁剪大小 */
		public static final int PHOTORESOULT = 9;
		/** 不使用照相功能 */
		public static final int NONE = 6;
		
		/** 上传注册信息图片成功   */
		private static final int UPLOAD_IMG_SUCCESS = 21;
		/** 上传注册信息图片失败   */
		private static final int UPLOAD_IMG_FAIL = 22;

		/**
		 * Picture file that onActivityResult deletes after a crop, if it is set and still exists.
		 */
		public File temp;
		/**
		 * File sent by the upload thread and deleted by the handler after the upload succeeds or
		 * fails.
		 */
		public File sdCardPath;
		public FileUtils fileUtils;
		private Bitmap photo;
		
		private AppContext appContext;
		
		/**Activity跳转*/
		private boolean isFromLogin = true;
		private boolean needPerfectInfo;
		private boolean fromWap = false;
		
		/**
		 * Set in onCreate before any background work starts, so pool threads can always post to
		 * it.
		 */
		private PerfectInfoActivityHandler mHandler;
		static class PerfectInfoActivityHandler extends Handler {
	        private WeakReference<PerfectInfoActivity> mOuter;
	        /**
	         * Taken once from the WeakReference when the handler is built; onDestroy sets it to
	         * null, after which handleMessage ignores all messages.
	         */
	        private PerfectInfoActivity context;

	        PerfectInfoActivityHandler(PerfectInfoActivity activity) {
	            mOuter = new WeakReference<>(activity);
	            context = mOuter.get();
	        }

	        @Override
	        public void handleMessage(Message msg) {
	        	if (context != null) {
	        		switch (msg.what) {
						//完善信息数据加载完成
					case 9:
						// The fetched rows join the adapter's list here, on the main thread.
						if (msg.obj != null) {
							// Message 9 carries the parsed rows, or a null obj when the GET
							// returned nothing; in both cases initListData runs to pick the list
							// or the empty view and close the loading dialog.
							context.perfectInfoList.addAll((ArrayList<PerfectInfo>) msg.obj);
						}
						context.initListData();
						break;
						//上传图片成功
					case UPLOAD_IMG_SUCCESS:
						// The upload thread has already written the new imageUrl into the row;
						// this redraws the list and clears the pending photo position with -1.
						context.infoAdapter.notifyDataSetChanged();
						context.infoAdapter.setPhotoPosition(-1);
						try {
							if (context.sdCardPath !=null && context.sdCardPath.isFile() && context.sdCardPath.exists()) {
								context.sdCardPath.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
							context.sdCardPath = null;
						}
						break;
						//上传图片失败
					case UPLOAD_IMG_FAIL:
						try {
							if (context.sdCardPath !=null && context.sdCardPath.isFile() && context.sdCardPath.exists()) {
								context.sdCardPath.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
							context.sdCardPath = null;
						}
						break;
					default:
						break;
					}
	        	}
	        }
	    }
		
		private TextView back;
		private TextView drawable_right2;
		private TextView title;
		private ImageView change_org;
		private ListView infoList;
		private PerfectInfoAdapter infoAdapter;
		private RelativeLayout rel_no_data;

	/**详细信息*/
	private ArrayList<PerfectInfo> perfectInfoList = new ArrayList<PerfectInfo>();
	private MyNetSchoolInfo netSchoolInfo;//当前选中的机构

	/**
	 * Collects the labels of badly formatted fields, each followed by "、"; it is emptied at the
	 * start of every submit and read by alertVerify.
	 */
	private StringBuffer verifyInfos = new StringBuffer();
	/**
	 * Set by cropImageUri and used twice: as the crop's input and output, and later as the stream
	 * that the PHOTORESOULT branch decodes.
	 */
	private Uri cropUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_perfect_info,false);
		appContext = (AppContext) getApplication();
		mHandler = new PerfectInfoActivityHandler(this);
		// The three flags decide which header button shows and whether back navigation is blocked;
		// needPerfectInfo defaults to true, so leaving is blocked unless the caller turns it off.
		isFromLogin = getIntent().getBooleanExtra("isfromLogin", false);
		needPerfectInfo = getIntent().getBooleanExtra("needPerfectInfo", true);
		fromWap = getIntent().getBooleanExtra("fromWap", false);
		iniView();
		// The adapter is given perfectInfoList itself, so rows added later by this method or by
		// the handler appear after notifyDataSetChanged.
		infoAdapter = new PerfectInfoAdapter(PerfectInfoActivity.this,PerfectInfoActivity.this,perfectInfoList);
		infoList.setAdapter(infoAdapter);
		ArrayList<PerfectInfo> getList = null;
		if(getIntent().getExtras()!=null){
			getList = (ArrayList<PerfectInfo>) getIntent().getExtras().getSerializable("perfectInfoList");
			netSchoolInfo = (MyNetSchoolInfo) getIntent().getExtras().getSerializable("currentSelectNetschool");
		}
		// A non-empty list passed in the Intent is shown as is; only a missing or empty one
		// triggers the network request.
		if(getList != null && getList.size() > 0){
			perfectInfoList.addAll(getList);
			infoAdapter.notifyDataSetChanged();
		}else{
			requestPerfectData();
		}
		initListener();
	}
	private void iniView(){
		back = (TextView) findViewById(R.id.drawable_left);
		change_org = (ImageView) findViewById(R.id.change_org);
		// The checks run in priority order: a positive global netSchoolId wins over isFromLogin,
		// which wins over fromWap. Exactly one of back and change_org is visible.
		if (UrlHelper.netSchoolId > 0){
			back.setVisibility(View.VISIBLE);
			change_org.setVisibility(View.GONE);
		}else if(isFromLogin){
			back.setVisibility(View.GONE);
			change_org.setVisibility(View.VISIBLE);
		}else if(fromWap){
			back.setVisibility(View.VISIBLE);
			change_org.setVisibility(View.GONE);
		}else {
			back.setVisibility(View.GONE);
			change_org.setVisibility(View.VISIBLE);
		}
		title = (TextView) findViewById(R.id.title);
		title.setText("完善信息");
		drawable_right2 = (TextView) findViewById(R.id.drawable_right2);
		drawable_right2.setText("完成");
		drawable_right2.setVisibility(View.VISIBLE);
		infoList = (ListView) findViewById(R.id.list);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
	}
	private void initListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While needPerfectInfo is true, the user can only leave by submitting;
				// onBackPressed applies the same rule.
				if(needPerfectInfo){
					ToastUtils.makeToast(appContext, "请先完善并保存信息~", Toast.LENGTH_SHORT);
				}else{
					finish();
				}
				
			}
		});
		change_org.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (UrlHelper.netSchoolId > 0) {
					finish();
				} else if(isFromLogin){	
					Intent intent = new Intent(PerfectInfoActivity.this, MyOnlineSchoolActivity.class);
					intent.putExtra("isfromLogin", isFromLogin);
					startActivity(intent);
				}else {
					finish();
				}
				
			}
		});
		drawable_right2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				JSONObject info = new JSONObject ();
				
				boolean inputCorrect = false;
				boolean verifyCorrect = false;
				// The buffer is reused across submits and would otherwise keep labels from an
				// earlier attempt.
				if(verifyInfos.length() >0){
					verifyInfos.delete(0, verifyInfos.length());
				}
				for(int i = 0 ; i <infoAdapter.data.size() ; i++ ){
					// A status of "1" makes the row mandatory: an empty value or imageUrl stops
					// the loop with a toast, and nothing is sent. Optional rows are only
					// format-checked when they are not empty.
					if("1".equals(infoAdapter.data.get(i).status)){
						if(infoAdapter.data.get(i).imageType){
							if(TextUtils.isEmpty(infoAdapter.data.get(i).imageUrl)){
								ToastUtils.makeErrorToast(appContext, "部分数据不能为空", Toast.LENGTH_SHORT);
								inputCorrect = true ;
								break;
							}
						}else{
							if(TextUtils.isEmpty(infoAdapter.data.get(i).value)){
								ToastUtils.makeErrorToast(appContext, "部分数据不能为空", Toast.LENGTH_SHORT);
								inputCorrect = true ;
								break;
							}else if(!verifyInfo(infoAdapter.data.get(i).key, infoAdapter.data.get(i).value)){
								// A format failure does not break the loop, so every bad field
								// adds its label and the dialog lists all of them.
								verifyCorrect = true ;
							}
						}
					}else{
						if(!TextUtils.isEmpty(infoAdapter.data.get(i).value)){
							if(!verifyInfo(infoAdapter.data.get(i).key, infoAdapter.data.get(i).value)){
								verifyCorrect = true ;
							}
						}
					}
					try {
						// Image rows contribute their uploaded imageUrl and other rows their
						// value, each under the row's key; a duplicate key keeps the later row's
						// entry.
						if(infoAdapter.data.get(i).imageType){
							info.put(infoAdapter.data.get(i).key,infoAdapter.data.get(i).imageUrl);
						}else{
							info.put(infoAdapter.data.get(i).key,infoAdapter.data.get(i).value);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
				}
				// Format errors take precedence: the dialog appears and nothing is posted, even
				// when no mandatory field is empty.
				if(verifyCorrect){
					alertVerify();
					return ;
				}
				if(!inputCorrect && !verifyCorrect){
					DialogUtils.loading(PerfectInfoActivity.this, "正在提交...");
					// A school passed in the Intent supplies the id; otherwise the stored
					// "netschoolId" is used, with "" when none is stored.
					String netSchoolId = netSchoolInfo != null?netSchoolInfo.getId()+"":SpUtils.getInstance(PerfectInfoActivity.this).get("netschoolId","");
					final String organizationId = netSchoolId;
					// 使用URLEncoder对info进行编码
					final Map<String, String> map = new HashMap<String, String>();
					try {
						// The whole JSON object travels as one UTF-8 URL-encoded "info" parameter;
						// if that encoding is unavailable, the raw JSON string is sent instead.
						map.put("info",URLEncoder.encode(info.toString(),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						map.put("info",info.toString());
						e.printStackTrace();
					}
					map.put("organizationId", organizationId);
					AppLog.d("PerfectInfoActivity", info.toString()+"-------organizationId="+organizationId);
					ThreadPoolUtil.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							String json = HttpHelper.doCookiePost(appContext,UrlHelper.saveRegisterInfoUrl, map);
							try {
								// A null or malformed response throws here and lands in the catch
								// below, which closes the dialog and shows the generic failure
								// text.
								JSONObject jsonObject = new JSONObject(json);
								boolean flag = jsonObject.optBoolean("success");
								if (flag) {
									// This runs on a pool thread, so the answer is shown on the
									// main thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtils.dismissLoading();
											ToastUtils.makeErrorToast(appContext, "提交成功~", Toast.LENGTH_SHORT);
											// A school chosen to switch to is saved, and the main screen opens on it.
											if (netSchoolInfo != null) {
												savenetSchoolInfo();
												startActivity(new Intent(PerfectInfoActivity.this, MainActivity.class));
											}
											finish();
										}
									});
								}else {
									String warn = jsonObject.optString("message");
									// The server message is shown when present; an empty value or
									// the literal text "null" falls back to the default failure
									// text.
									if (TextUtils.isEmpty(warn) || "null".equals(warn)) {
										warn = "提交失败，请重新尝试";
									}
									final String message = warn;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											DialogUtils.dismissLoading();
											ToastUtils.makeErrorToast(appContext, message, Toast.LENGTH_SHORT);
										}
									});
								}
							} catch (Exception e) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										DialogUtils.dismissLoading();
										ToastUtils.makeErrorToast(appContext, "提交失败，请重新尝试", Toast.LENGTH_SHORT);
									}
								});
								e.printStackTrace();
							}
							AppLog.d("PerfectInfoActivity", "json="+json);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Only the keys mobile, postcode, QQ and IDNo are format-checked; any other key passes. On
	 * failure, the field's label plus "、" is appended and false is returned.
	 */
	private boolean verifyInfo(String key ,String value){
		if("mobile".equals(key)){
			if(!VerifyUtils.isMobile(value)){
				verifyInfos.append("手机号码、");
				return false ;
			}
		}else if("postcode".equals(key)){
			if(!VerifyUtils.isPostcode(value)){
				verifyInfos.append("邮编、");
				return false;
			}
		}else if("QQ".equals(key)){
			if(!VerifyUtils.isQQ(value)){
				verifyInfos.append("QQ、");
				return false ;
			}
		}else if("IDNo".equals(key)){
			if(!VerifyUtils.isIDNo(value)){
				verifyInfos.append("身份证、");
				return false ;
			}
		}
		return true ;
	}
	
	private void alertVerify(){
		final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
		dialogUtils.setDialog_ok("确定");
		dialogUtils.hideCancel();
		// The last character, the trailing "、", is dropped: "手机号码、邮编、" becomes "手机号码、邮编格式不正确!".
		// The buffer is never empty here, because alertVerify only runs after verifyInfo has
		// returned false, which always appends a label.
		dialogUtils.setDialog_text(verifyInfos.toString().substring(0, verifyInfos.toString().length()-1)+"格式不正确!");
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialogUtils.dismiss();
			}
		});
		dialogUtils.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		if(Activity.RESULT_OK==resultCode){
			try {
				// This check runs before the switch and is not in it, so a SELECTED_INFO result
				// also passes through the switch without a match and reaches super.
				if(requestCode == SELECTED_INFO && imageReturnIntent.getExtras() !=null){
					int position = imageReturnIntent.getExtras().getInt("position",-1);
					String selectInfo = imageReturnIntent.getExtras().getString("selectinfo","");
					if(-1!=position && !TextUtils.isEmpty(selectInfo)){
						infoAdapter.data.get(position).value = selectInfo;
						infoAdapter.notifyDataSetChanged();
					}
				}

				switch (requestCode) {
					// 判断调用哪个界面返回
					// 注册相册
					case PerfectInfoActivity.PHOTOHRAPH: {
						ArrayList<String> resultPaths = imageReturnIntent.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
						cropImageUri(new File(resultPaths.get(0)));
					}
					return;
					case PerfectInfoActivity.PHOTOZOOM: {
						ArrayList<String> resultPaths = imageReturnIntent.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
						cropImageUri(new File(resultPaths.get(0)));
					}
					return;
					case PerfectInfoActivity.PHOTORESOULT:
						// The crop was written back to cropUri, so that Uri is read here. If no
						// crop was started first, cropUri is null, this throws, and the outer
						// catch swallows it.
						photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
						if(null ==fileUtils){
							fileUtils = new FileUtils(this);
						}
						// The full-size crop is saved as JPEG at quality 80 before it is scaled
						// down to 220 pixels for display.
						fileUtils.writeImage(photo, "uploadRegisterPic.jpg", 80);
						photo = setImageSize(photo, 220);
						if(null!=temp && temp.exists()){
							//删除拍照产生的图片
							fileUtils.deleteFile(temp.getAbsolutePath());
						}
						//上传图片到服务器
						ThreadPoolUtil.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								try {
									String json = UploadUtil.uploadFile(appContext, sdCardPath, "files", UrlHelper.uploadRegisterPic);
									AppLog.d("PerfectActivity", "上传完善图片返回的json="+json);
									JSONObject object = new JSONObject(json);
									boolean flag = object.optBoolean("success");
									if (flag) {
										String photopath = object.optString("photoPath");
										if (!TextUtils.isEmpty(photopath)) {
											// The row is updated from the pool thread at the
											// adapter's current photo position, before the handler
											// is told to redraw.
											infoAdapter.data.get(infoAdapter.getPhotoPosition()).imageUrl = photopath;
											Message message = new Message();
											message.what =UPLOAD_IMG_SUCCESS;
											mHandler.sendMessage(message);
										}else {
											mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
										}
									}else {
										mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
								}
							}
						});
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(imageReturnIntent==null)
				return ;
		}
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
	}

	// 通过uri方式
		private void cropImageUri(File oldPath) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// The same Uri serves as both input and EXTRA_OUTPUT, so the cropped 1:1 JPEG replaces
			// the picked image.
			cropUri = getImageContentUri(appContext, oldPath);
			intent.setDataAndType(cropUri, "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 输出是X方向的比例
			intent.putExtra("aspectY", 1);// 输出是Y方向的比例
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, PerfectInfoActivity.PHOTORESOULT);
		}

		public Uri getImageContentUri(Context context, File imageFile) {
			String filePath = imageFile.getAbsolutePath();
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					MediaStore.Images.Media.DATA + "=? ",
					new String[] { filePath }, null);
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = Uri.parse("content://media/external/images/media");
				return Uri.withAppendedPath(baseUri, "" + id);
			} else {
				if (imageFile.exists()) {
					// Android refuses to insert _data into MediaStore, so the file goes out through the app's FileProvider.
					return FileProvider.getUriForFile(context, "com.veldelin.cus.qiyijy.fileProvider", imageFile);
				} else {
					// Neither indexed nor on disk: cropImageUri then starts the crop with null
					// data.
					return null;
				}
			}
		}
		/**
		 * 完善信息
		 */
		private void requestPerfectData(){
			// The load only starts when both a stored school id and a logged-in account id exist;
			// otherwise no dialog appears and the list stays empty without the no-data view.
			final String netschoolId = SpUtils.getInstance(this).get("netschoolId", "");
			String accountId = appContext.isLogin() ? appContext.getUserInfo().getAccountId()+"":"";
			if(!TextUtils.isEmpty(netschoolId) && !TextUtils.isEmpty(accountId)){
				DialogUtils.loading(this, "正在加载");
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					String userId =accountId;
					@Override
					public void run() {
						String json =  HttpHelper.doCookieGet(appContext,UrlHelper.getPerfectInfo(userId, netschoolId));
						// Message 9 is sent even when nothing came back, so the loading dialog is
						// closed and the empty view is shown. It carries the parsed rows, which the
						// handler adds to the adapter's list on the main thread.
						Message message = mHandler.obtainMessage(9);
						if(null!=json){
							message.obj = JsonParse.getPerfectInfo(json, true);
						}
						mHandler.sendMessage(message);
					}
				});
			}
		}
		/**
		 * 初始化视图
		 */
		private void initListData(){
			// An empty result hides the list and the "完成" button, so an empty form cannot be
			// submitted.
			if (perfectInfoList.size() > 0) {
				infoAdapter.notifyDataSetChanged();
			}else{
				//没有数据就不显示设置按钮
				infoList.setVisibility(View.GONE);
				drawable_right2.setVisibility(View.GONE);
				rel_no_data.setVisibility(View.VISIBLE);
			}
			// The dialog is closed only if it is still showing, because the Intent path reaches
			// here without ever opening one.
			if(!DialogUtils.isDissMissLoading()){
				DialogUtils.dismissLoading();
			}
		}
		/**
		 * 设置图片大小
		 */
		 private Bitmap setImageSize(Bitmap bitmap,int width){
			 Bitmap tmpBitmap;
			 // With width 220: 500x300 gives a 220x220 thumbnail, 500x100 gives 500x220, and
			 // 200x300 gives 220x300. A side exactly equal to 220 matches no branch, so 220x500 is
			 // returned unchanged.
			 if(bitmap.getWidth()>width && bitmap.getHeight()>width){
				 tmpBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, width);
			 }else if(bitmap.getWidth() > width && bitmap.getHeight() < width){
				 tmpBitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), width);
			 }else if(bitmap.getWidth() < width && bitmap.getHeight() > width){
				 tmpBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, bitmap.getHeight());
			 }else{
				 tmpBitmap = bitmap;
			 }
			return tmpBitmap;
		 }
		/**
		 * 保存切换机构信息
		 */
		private void savenetSchoolInfo(){
			// The chosen school's start picture is stored as "logoUrl" and its logo as
			// "shareLogoUrl". The icon service, the switch broadcast and the closing of the main
			// activity follow, and the caller then opens a new MainActivity.
			SpUtils.getInstance(this).put("netschoolId", String.valueOf(netSchoolInfo.getId()));
			SpUtils.getInstance(this).put("accountId",String.valueOf(appContext.getUserInfo().getAccountId()));
			SpUtils.getInstance(this).put("companyName", netSchoolInfo.getCompanyName());
			SpUtils.getInstance(this).put("logoUrl", netSchoolInfo.getStartPictureUrl());
			SpUtils.getInstance(this).put("shareLogoUrl", netSchoolInfo.getLogoUrl());
			Intent service = new Intent(PerfectInfoActivity.this,DownloadIcoService.class);
			ServiceUtils.instance.startService(this, service);
			//发送广播
			sendBroadcast(new Intent("com.veldelin.netSchool.switch.org.receiver"));
			//finish()主页广播
			ExitAppUtils.getInstance().finishMainActivity();
		}
		
		@Override
		public void onBackPressed() {
			if(needPerfectInfo){
				ToastUtils.makeToast(appContext, "请先完善并保存信息~", Toast.LENGTH_SHORT);
			}else{
				finish();
			}
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, handler messages from pool threads that are still running are ignored.
		mHandler.context = null;
	}
}
