/*
 * Lets the user enter a card number for a course and apply it, then return the result to the
 * calling screen. The starting number and course id come from the launching intent. Tapping the
 * right title button checks that the field is not blank, shows a loading dialog and runs the
 * lookup on a pool thread. That thread stores the parsed card in useCard and posts message 1. The
 * handler reads it on the main thread: on success it returns the card as result 200 and closes,
 * otherwise it shows the server message under the field.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.UseCard;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;

public class CardNumberActivity extends BaseActivity implements View.OnClickListener
{	
	private TextView drawable_left;
	private TextView use_card;
	private EditText card_number;
	private TextView hint_msg;
	private String useCardNumber;
	private String courseId;
	/**
	 * Written by the pool thread in requestData and read by the handler after message 1; when it
	 * is null the handler treats the lookup as failed and shows no message.
	 */
	private UseCard useCard;
	private CardNumberActivityHandler mHandler;
	private String courseType;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Created before any request can start, because the background task in requestData posts
		// to it.
		mHandler=new CardNumberActivityHandler(this);
		setBaseContentView(R.layout.activity_card_number);
		initIntent();
		initView();
	}
	private void initIntent() 
	{
		courseId=getIntent().getStringExtra("courseId");
		useCardNumber = getIntent().getStringExtra("useCardNumber");
		courseType = getIntent().getStringExtra("courseType");
	}
	private void initView() 
	{
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("代金卡");
		drawable_left=(TextView)findViewById(R.id.drawable_left);
		card_number=(EditText)findViewById(R.id.card_number);
		hint_msg = (TextView) findViewById(R.id.hint_msg);
		hint_msg.setText("");
		drawable_left.setOnClickListener(this);
		use_card = (TextView) findViewById(R.id.drawable_right2);
		use_card.setText("使用");
		use_card.setTextColor(getResources().getColor(R.color.confirm_blue));
		use_card.setOnClickListener(this);
		// Prefills a number passed by the caller and moves the cursor after its last character, so
		// editing continues at the end.
		if (!TextUtils.isEmpty(useCardNumber))
		{
			card_number.setText(useCardNumber);
			card_number.setSelection(useCardNumber.length());
		}
		card_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Uses the smaller dp24 size while the field is empty and dp28 once it has text; the
			// size is given in pixels because the resource value is already converted for the
			// screen.
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s))
				{
					card_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dp24));
				}
				else {
					card_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dp28));
				}
			}
		});
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.drawable_left:		
			finish();
			break;
		case R.id.drawable_right2:
			// Input made only of spaces counts as empty here, matching the trimmed value that
			// requestData sends.
			if(TextUtils.isEmpty(card_number.getText().toString().trim()))
			{
				ToastUtils.makeErrorToast(appContext, "不能为空", Toast.LENGTH_LONG);
				return;
			}
			else {
				requestData();
			}
			break;
		default:
			break;
		}
	}
	private void requestData() 
	{
		// Without a network the request is skipped and no loading dialog is opened, so the handler
		// has nothing to close.
		if(!UIUtils.isNetworkAvailable())
		{
			ToastUtils.makeErrorToast(appContext, "网络异常", Toast.LENGTH_SHORT);
		}
		else {
			DialogUtils.loading(this, "正在加载");
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				
				@Override
				public void run() {
					// The number is read again when the task runs rather than passed in, so the
					// trimmed text at that moment is what gets sent.
					String useCardNumber=card_number.getText().toString().trim();
					String doCookieGet = HttpHelper.doCookieGet(appContext, UrlHelper.useCard(useCardNumber, courseId));
					useCard = JsonParse.parseUseCard(doCookieGet);
					// The handler reads useCard only after this message arrives, so the field must
					// be assigned before the post.
					mHandler.sendEmptyMessage(1);
				}	
			});
		}
	}
	/**
	 * Static so it holds no implicit reference to the activity; it reaches the activity through
	 * context, which onDestroy sets to null.
	 */
	private static class CardNumberActivityHandler extends Handler
	{
		private CardNumberActivity context;
		private WeakReference<CardNumberActivity> mOuter;
        CardNumberActivityHandler(CardNumberActivity activity) 
        {
        	mOuter = new WeakReference<CardNumberActivity>(activity);
        	context = mOuter.get();
        }
		@Override
		public void handleMessage(Message msg) 
		{
			// Messages that arrive after onDestroy are dropped here.
			if(context==null)
			{
				return;
			}
			switch (msg.what) {
			case 1:
				
				if (context.useCard!=null && context.useCard.isSuccess()) 
				{
					Intent intent=new Intent();
					UIUtils.hideSoftInput(context.appContext, context.card_number);
					context.useCard.setUseCardNumber(context.card_number.getText().toString().trim());
					intent.putExtra("useCard", context.useCard);
					context.setResult(200, intent);
					// Both branches close the loading dialog only if it is still showing, so a
					// dialog already dismissed is left alone.
					if (!DialogUtils.isDissMissLoading())
					{
						DialogUtils.dismissLoading();
					}
					context.finish();
				}
				else {
					if (context.useCard!=null)
					{
						// Appending an empty string turns a null message into the text "null"
						// rather than passing null to setText.
						context.hint_msg.setText(context.useCard.getMessage()+"");
					}
					if (!DialogUtils.isDissMissLoading())
					{
						DialogUtils.dismissLoading();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 注意使用弱引用之后需要在Activity的onDestroy方法中将弱引用的对应的strong引用即context置为空
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		mHandler.context=null;		
	}
}
