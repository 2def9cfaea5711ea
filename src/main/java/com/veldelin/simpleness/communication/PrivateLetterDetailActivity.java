/*
 * Shows one private-letter thread and lets the user reply to it or delete it. onCreate reads the
 * letter id and folder type from the intent, builds the views, then loads the detail on a pool
 * thread. Results and failures are posted as messages to a static Handler, which updates fields
 * and views on the main thread. The loaded entity is shared state: reply and delete do nothing
 * until it is set. Returning from the reply screen reloads it, refilling its entry list in place
 * so the adapter built on the first load keeps showing the same object. A successful delete closes
 * the screen.
 */
package com.veldelin.simpleness.communication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PrivateLetterDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This is the request code for the reply screen; onActivityResult reloads on this code
	 * whatever the result code is.
	 */
	private static final int REPLY_SUCCESS = 1;
	private TextView title, back;
	/**
	 * This is the letter id from the intent, 0 if the extra is absent, and it is appended to the
	 * detail URL.
	 */
	private long id;
	private LetterDetailEntity privateLetterDetailEntity;
	private RecyclerView recyclerview;
	private ImageView delete,no_data_img;
	private AppContext appContext;
	private PrivateLetterDetailAdapter adapter;
	/**
	 * This is the folder from the intent. "inbox" selects the sender as the reply target and the
	 * "in" folder for deletes; any other value selects the receiver and "out".
	 */
	private String type;
	private PrivateLetterDetailActivityHandler handler;
	private RelativeLayout  rel_no_data;
	private TextView txt_no_data;
	private Button reply;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_letterdetail);
		appContext = (AppContext) getApplication();
		handler = new PrivateLetterDetailActivityHandler(this);
		initIntent();
		initUI();
		// This runs after initIntent and initUI because the URL needs id and the handler's
		// response touches the views.
		requestData(false);
	}

	private void initUI() {
		back = (TextView)findViewById(R.id.drawable_left);
		title = (TextView)findViewById(R.id.title);
		delete = (ImageView) findViewById(R.id.img);
		title.setText("私信详情");
		delete.setImageResource(R.drawable.nav_delete);
		delete.setVisibility(View.VISIBLE);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        rel_no_data.setBackgroundColor(ContextCompat.getColor(appContext,R.color.white_color));
		no_data_img = (ImageView) findViewById(R.id.no_data_img);
		no_data_img.setImageResource(R.drawable.null_pic2);
		txt_no_data = (TextView) findViewById(R.id.txt_no_data);
		// The handler makes rel_no_data visible only when loading the detail fails, which is why
		// its text reports a failure.
		txt_no_data.setText("加载失败");
		reply = (Button) findViewById(R.id.reply);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		back.setOnClickListener(this);
		delete.setOnClickListener(this);
		reply.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * The handler calls this on the main thread. The first call builds the adapter around the
	 * current entity, and later calls only notify it. That relies on the handler having refilled
	 * the same entity's list rather than replacing the object.
	 */
	private void setData() {

		DialogUtils.dismissLoading();
		if(adapter == null){
			recyclerview.setLayoutManager(new LinearLayoutManager(PrivateLetterDetailActivity.this));
			adapter = new PrivateLetterDetailAdapter(appContext,privateLetterDetailEntity);
			recyclerview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * requestMore travels to the handler in arg1, as 1 or 0, and chooses between storing the
	 * result and refilling the existing entity's list. The loading dialog opened here is dismissed
	 * by the handler on either outcome.
	 */
	private void requestData(final boolean requestMore) {

		DialogUtils.loading(this);
		final String url = UrlHelper.getLetterDetailUrl+id;
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String result = HttpHelper.doCookieGet(appContext, url);
				LetterDetailEntity privateLetterDetailEntity = JsonParse.getPrivateLetterDetailEntity(result);
				// Only a successful result carries data to the handler; otherwise
				// LETTERDETAIL_FAIL is sent with no payload.
				if(privateLetterDetailEntity.isSuccess()){
					Message message = Message.obtain();
					message.obj = privateLetterDetailEntity;
					message.what = HandlerTypeUtils.LETTERDETAIL_SUCCESS;
					message.arg1 = requestMore ? 1 : 0;
					handler.sendMessage(message);
				}else{
					handler.sendEmptyMessage(HandlerTypeUtils.LETTERDETAIL_FAIL);
				}
			}
		});
	}

	private void initIntent() {
		Intent intent = getIntent();
		id = intent.getLongExtra("id",0);
		type = intent.getStringExtra("type");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drawable_left:
					this.finish();
				break;
			case R.id.reply:
				// A reply needs network first and then a loaded entity; without the entity the
				// click is silently ignored.
				if(!UIUtils.isNetworkAvailable()){
					ToastUtils.makeErrorToast(appContext,"请检查网络设置",Toast.LENGTH_SHORT);
					return;
				}
				if(privateLetterDetailEntity==null){
					return;
				}

				Intent intent = new Intent(this,WriteAndReplyActivity.class);
				intent.putExtra("type","reply");
				intent.putExtra("title",privateLetterDetailEntity.getTitle());
				// The reply goes to the other party: in the inbox that is the sender, otherwise
				// the receiver.
				if(type.equals("inbox")){
					intent.putExtra("username",privateLetterDetailEntity.getSenderName());
				}else{
					intent.putExtra("username",privateLetterDetailEntity.getReceiverName());
				}
				intent.putExtra("messageid",privateLetterDetailEntity.getId());
				startActivityForResult(intent,REPLY_SUCCESS);
				break;
			case R.id.img:
				//Delete
				showDeleteDialog();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This reloads whenever the reply screen returns under this code, even if nothing was
		// sent, so a new reply appears in the thread.
		if(requestCode==REPLY_SUCCESS){
			requestData(true);
		}
	}

	private void showDeleteDialog() {
		final DialogUtils dialogUtils = new DialogUtils(this,R.style.dialog_user);
		dialogUtils.setDialog_ok("确定");
		dialogUtils.setDialog_cancel("取消");
		dialogUtils.setDialog_title("提示");
		dialogUtils.setDialog_text("确定删除这条私信?");
		dialogUtils.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
			}
		});

		// OK closes the dialog before checking network and the loaded entity, so a failed check
		// leaves no dialog open; only after both checks pass does it start the delete.
		dialogUtils.setOnOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtils.dismiss();
				if(!UIUtils.isNetworkAvailable()){
					ToastUtils.makeErrorToast(appContext,"请检查网络设置",Toast.LENGTH_SHORT);
					return;
				}
				if(privateLetterDetailEntity==null){
					return;
				}
				requestDelete();
			}

		});
		dialogUtils.show();

	}

	/**
	 * The request runs on a pool thread and reads privateLetterDetailEntity there, which both
	 * callers check for null first. The server's success flag picks the success or fail code, and
	 * its message text travels in msg.obj for the toast.
	 */
	private void requestDelete() {

		DialogUtils.loading(this);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {

				String folder;
				if(type.equals("inbox")){
					folder = "in";
				}else{
					folder = "out";
				}
				String url = UrlHelper.getDeleteLetterUrl(privateLetterDetailEntity.getId(),folder);
				String result = HttpHelper.doCookieGet(appContext,url);
				// If the JSON does not parse, a failure is posted to the handler.
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean success = jsonObject.optBoolean("success");
					String serverMessage = jsonObject.optString("message");
					Message message = Message.obtain();
					message.obj = serverMessage;
					if(success){
						message.what = HandlerTypeUtils.PRIVATELETTERDELETE_SUCCESS;
						handler.sendMessage(message);
					}else{
						message.what = HandlerTypeUtils.PRIVATELETTERDELETE_FAIL;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Message.obtain(handler, what, obj) fills the same fields as the other
					// branches, so the handler reads obj as the toast text either way.
					handler.sendMessage(Message.obtain(handler, HandlerTypeUtils.PRIVATELETTERDELETE_FAIL, "删除失败"));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clearing the handler's activity reference makes handleMessage drop any result that
        // arrives after destruction, because it checks context for null first.
        handler.context = null;
	}

	/**
	 * As a static nested class it keeps no implicit outer reference; the activity is reached
	 * through context, which onDestroy sets to null.
	 */
	private static class PrivateLetterDetailActivityHandler extends Handler{
		private WeakReference<PrivateLetterDetailActivity> mOuter;
        private PrivateLetterDetailActivity context;
		private PrivateLetterDetailActivityHandler(PrivateLetterDetailActivity outer){
			mOuter = new WeakReference<PrivateLetterDetailActivity>(outer);
            context = mOuter.get();
		}


		@Override
		public void handleMessage(Message msg) {
            if (context!=null){
                switch (msg.what){
                    case HandlerTypeUtils.PRIVATELETTERDELETE_SUCCESS:
                        DialogUtils.dismissLoading();
                        String meg1 = (String) msg.obj;
                        // The screen finishes before the toast, which uses the application context
                        // so it can still appear after the activity closes.
                        context.finish();
                        ToastUtils.makeToast(context.appContext,meg1,Toast.LENGTH_SHORT);
                        break;
                    case HandlerTypeUtils.PRIVATELETTERDELETE_FAIL:
						DialogUtils.dismissLoading();
                        String meg2 = (String) msg.obj;
                        ToastUtils.makeErrorToast(context.appContext,meg2,Toast.LENGTH_SHORT);

                        break;
                    case HandlerTypeUtils.LETTERDETAIL_FAIL:
						DialogUtils.dismissLoading();
						context.rel_no_data.setVisibility(View.VISIBLE);
                        break;
                    case HandlerTypeUtils.LETTERDETAIL_SUCCESS:
                        LetterDetailEntity result = (LetterDetailEntity) msg.obj;
                        boolean requestMore = msg.arg1 == 1;
                        // On a reload the old entity's list is cleared and refilled, so the
                        // adapter, which holds that entity, shows the new entries; the old
                        // entity's title and other fields stay as they were. On the first load the
                        // result is simply stored.
                        if (requestMore){
                            context.privateLetterDetailEntity.getEntityList().clear();
                            context.privateLetterDetailEntity.getEntityList().addAll(result.getEntityList());
                        }else{
                            context.privateLetterDetailEntity = result;
                        }
                        context.setData();
                        break;
                }
            }

		}
	}
}
