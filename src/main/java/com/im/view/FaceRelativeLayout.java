package com.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.im.adapter.ViewPagerAdapter;
import com.im.bean.ChatEmoji;
import com.im.utils.FaceConversionUtil;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ChatBottomBinding;
import com.veldelin.cus.qiyijy.databinding.ItemFaceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天底部输入栏：文字输入、表情面板、"+"面板（图片、拍照、课程、作业、试卷）和按住说话。
 * 表情面板和"+"面板同时只显示一个，打开面板时收起软键盘，点击输入框时收起面板。
 * 发送按钮由使用者设置点击事件；输入框有文字时显示发送按钮，没有文字时显示"+"按钮。
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener {
	/** 每页表情的列数 */
	private static final int EMOJI_COLUMNS = 7;

	public EditText et_sendmessage;
	public Button sendMsg;
	public ImageButton chatAdd;
	public AudioRecordButton chatAudio;
	/** 表情面板 */
	public View chooseEmoticon;
	/** "+"面板 */
	public View chooseMore;
	public TextView tvClass;
	public TextView tvHomework;
	public TextView tvTeastpaper;

	private Context context;
	private ImageButton btnVoice;
	private ImageButton btnFace;
	private ViewPager vpFace;
	private LinearLayout layoutPoint;
	private final List<ImageView> pointViews = new ArrayList<ImageView>();
	private final List<FaceAdapter> faceAdapters = new ArrayList<FaceAdapter>();
	private List<List<ChatEmoji>> emojis;
	private int current = 0;
	private boolean isWatchingText = false;

	private CHatAddListener chatAddListener;
	private OnEmoAndOrClickListener emoOrAddClickListener;

	/** 输入框有无文字时切换发送按钮和"+"按钮 */
	private final TextWatcher sendButtonWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				chatAdd.setVisibility(View.VISIBLE);
				sendMsg.setVisibility(View.GONE);
			} else if (sendMsg.getVisibility() == View.GONE) {
				sendMsg.setVisibility(View.VISIBLE);
				chatAdd.setVisibility(View.INVISIBLE);
			}
		}
	};

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setOnCHatAddListener(CHatAddListener listener) {
		this.chatAddListener = listener;
	}

	public void setOnEmoOrAddClickListener(OnEmoAndOrClickListener listener) {
		this.emoOrAddClickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ChatBottomBinding binding = ChatBottomBinding.bind(this);
		et_sendmessage = binding.etSendmessage;
		sendMsg = binding.chatSendmsg;
		chatAdd = binding.btnAdd;
		chatAudio = binding.btnAudio;
		chooseEmoticon = binding.llFacechoose;
		chooseMore = binding.chatLlAdd;
		tvClass = binding.chatAddClass;
		tvHomework = binding.chatAddHomework;
		tvTeastpaper = binding.chatAddTeastpaper;
		btnVoice = binding.btnVoice;
		btnFace = binding.btnFace;
		vpFace = binding.vpContains;
		layoutPoint = binding.ivImage;

		btnVoice.setOnClickListener(this);
		btnFace.setOnClickListener(this);
		chatAdd.setOnClickListener(this);
		binding.chatAddPic.setOnClickListener(this);
		binding.chatAddPhoto.setOnClickListener(this);
		tvClass.setOnClickListener(this);
		tvHomework.setOnClickListener(this);
		tvTeastpaper.setOnClickListener(this);
		et_sendmessage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点输入框时收起面板，由输入框弹出软键盘
				if (event.getAction() == MotionEvent.ACTION_UP) {
					viewGone(chooseEmoticon);
					viewGone(chooseMore);
				}
				return false;
			}
		});

		chooseEmoticon.setVisibility(View.GONE);
		chooseMore.setVisibility(View.GONE);
		chatAudio.setVisibility(View.GONE);
		sendMsg.setVisibility(TextUtils.isEmpty(et_sendmessage.getText()) ? View.GONE : View.VISIBLE);

		FaceConversionUtil.getInstance().getFileText();
		emojis = FaceConversionUtil.getInstance().emojiLists;
		initViewPager();
		initPoint();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 在使用者自己的TextWatcher之后加入，使用者可以先按自己的方式（如动画）切换按钮
		if (!isWatchingText && et_sendmessage != null) {
			et_sendmessage.addTextChangedListener(sendButtonWatcher);
			isWatchingText = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (isWatchingText) {
			et_sendmessage.removeTextChangedListener(sendButtonWatcher);
			isWatchingText = false;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_face) {
			// 表情面板
			viewGone(chooseMore);
			showTextInput();
			if (chooseEmoticon.getVisibility() == View.VISIBLE) {
				chooseEmoticon.setVisibility(View.GONE);
			} else {
				hideTypeWriting();
				chooseEmoticon.setVisibility(View.VISIBLE);
				onEmoOrAddClick();
			}
		} else if (id == R.id.btn_add) {
			// "+"面板
			viewGone(chooseEmoticon);
			if (chooseMore.getVisibility() == View.VISIBLE) {
				chooseMore.setVisibility(View.GONE);
			} else {
				hideTypeWriting();
				if (chatAddListener != null) {
					chatAddListener.onChatAdd();
				}
				chooseMore.setVisibility(View.VISIBLE);
				onEmoOrAddClick();
			}
		} else if (id == R.id.btn_voice) {
			// 文字和语音输入之间切换
			viewGone(chooseEmoticon);
			viewGone(chooseMore);
			if (chatAudio.getVisibility() == View.VISIBLE) {
				showTextInput();
				et_sendmessage.requestFocus();
			} else {
				hideTypeWriting();
				et_sendmessage.setVisibility(View.GONE);
				btnFace.setVisibility(View.GONE);
				chatAudio.setVisibility(View.VISIBLE);
				btnVoice.setSelected(true);
			}
		} else if (chatAddListener != null) {
			if (id == R.id.chat_add_pic) {
				chatAddListener.onPic();
			} else if (id == R.id.chat_add_photo) {
				chatAddListener.onPhoto();
			} else if (id == R.id.chat_add_class) {
				chatAddListener.onClass();
			} else if (id == R.id.chat_add_homework) {
				chatAddListener.onHomeWork();
			} else if (id == R.id.chat_add_teastpaper) {
				chatAddListener.onTeastpaper();
			}
		}
	}

	private void onEmoOrAddClick() {
		if (emoOrAddClickListener != null) {
			emoOrAddClickListener.onEmoOrOrClick();
		}
	}

	/** 从语音输入切回文字输入 */
	private void showTextInput() {
		if (chatAudio.getVisibility() == View.VISIBLE) {
			chatAudio.setVisibility(View.GONE);
			et_sendmessage.setVisibility(View.VISIBLE);
			btnFace.setVisibility(View.VISIBLE);
			btnVoice.setSelected(false);
		}
	}

	/** 显示中的控件设为GONE */
	public void viewGone(View view) {
		if (view != null && view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	/** 收起软键盘 */
	public void hideTypeWriting() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && et_sendmessage != null) {
			imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
		}
	}

	/** 客服聊天只能发文字、表情、图片和拍照：隐藏语音、课程、作业和试卷 */
	public void hideOtherButton() {
		btnVoice.setVisibility(View.GONE);
		tvClass.setVisibility(View.GONE);
		tvHomework.setVisibility(View.GONE);
		tvTeastpaper.setVisibility(View.GONE);
	}

	/** 每页表情一个GridView */
	private void initViewPager() {
		List<View> pageViews = new ArrayList<View>();
		faceAdapters.clear();
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setNumColumns(EMOJI_COLUMNS);
			view.setSelector(android.R.color.transparent);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setGravity(android.view.Gravity.CENTER);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					onFaceClick((ChatEmoji) parent.getItemAtPosition(position));
				}
			});
			pageViews.add(view);
		}
		vpFace.setAdapter(new ViewPagerAdapter(pageViews));
		vpFace.setCurrentItem(0);
		vpFace.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				drawPoint(position);
			}
		});
	}

	/** 页码小圆点 */
	private void initPoint() {
		layoutPoint.removeAllViews();
		pointViews.clear();
		for (int i = 0; i < emojis.size(); i++) {
			ImageView point = new ImageView(context);
			point.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
			params.leftMargin = 10;
			params.rightMargin = 10;
			layoutPoint.addView(point, params);
			pointViews.add(point);
		}
		drawPoint(current);
	}

	private void drawPoint(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			pointViews.get(i).setBackgroundResource(i == index ? R.drawable.d2 : R.drawable.d1);
		}
	}

	/** 点击表情：删除键删除光标前的一个表情或字符，其他表情插入到光标处 */
	void onFaceClick(ChatEmoji emoji) {
		if (emoji == null) {
			return;
		}
		if (emoji.getId() == R.drawable.face_del_ico_dafeult) {
			deleteBeforeCursor();
			return;
		}
		if (TextUtils.isEmpty(emoji.getCharacter())) {
			// 补齐一页用的空位
			return;
		}
		SpannableString face = FaceConversionUtil.getInstance().addFace(context, et_sendmessage.getTextSize(),
				emoji.getId(), emoji.getCharacter());
		et_sendmessage.getText().insert(Math.max(0, et_sendmessage.getSelectionStart()), face);
	}

	private void deleteBeforeCursor() {
		int selection = et_sendmessage.getSelectionStart();
		String text = et_sendmessage.getText().toString();
		if (selection <= 0) {
			return;
		}
		// 光标前是"]"并且有对应的"["时整体删除一个表情
		int start = -1;
		if (text.charAt(selection - 1) == ']') {
			start = text.lastIndexOf('[', selection - 1);
			if (start >= 0 && !isFace(text.substring(start, selection))) {
				start = -1;
			}
		}
		if (start >= 0) {
			et_sendmessage.getText().delete(start, selection);
		} else {
			et_sendmessage.getText().delete(text.offsetByCodePoints(selection, -1), selection);
		}
	}

	/** 文字是否为表情面板中的一个表情 */
	private boolean isFace(String s) {
		for (List<ChatEmoji> page : emojis) {
			for (ChatEmoji e : page) {
				if (s.equals(e.getCharacter())) {
					return true;
				}
			}
		}
		return false;
	}

	private class FaceAdapter extends BaseAdapter {
		private final List<ChatEmoji> faces;

		FaceAdapter(List<ChatEmoji> faces) {
			this.faces = faces;
		}

		@Override
		public int getCount() {
			return faces.size();
		}

		@Override
		public Object getItem(int position) {
			return faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemFaceBinding holder;
			if (convertView == null) {
				holder = ItemFaceBinding.inflate(LayoutInflater.from(context), parent, false);
				convertView = holder.getRoot();
				convertView.setTag(holder);
			} else {
				holder = (ItemFaceBinding) convertView.getTag();
			}
			ChatEmoji emoji = faces.get(position);
			if (emoji.getId() == 0) {
				holder.itemIvFace.setImageDrawable(null);
			} else {
				holder.itemIvFace.setImageResource(emoji.getId());
			}
			return convertView;
		}
	}

	/** "+"面板各项的回调 */
	public interface CHatAddListener {
		/** 图片 */
		void onPic();

		/** 拍照 */
		void onPhoto();

		/** 课程 */
		void onClass();

		/** 试卷 */
		void onTeastpaper();

		/** 作业 */
		void onHomeWork();

		/** 打开"+"面板前调用，用来决定显示哪些项 */
		void onChatAdd();
	}

	/** 打开表情面板或"+"面板时的回调 */
	public interface OnEmoAndOrClickListener {
		void onEmoOrOrClick();
	}
}
