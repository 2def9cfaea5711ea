/*
 * A chat input bar that combines a length-limited text field, send and flower buttons, and a paged
 * emoticon picker whose panel takes the soft keyboard's height. A global layout listener on the
 * text field measures the keyboard from the visible window frame, stores that height through
 * SpUtils, and reports keyboard or panel changes to OnShowKeyBoardOrEmoticonListener. Below
 * Lollipop the keyboard and panel are swapped while the bound content view is held at a fixed
 * height. From Lollipop on, the panel stays in place with its pager hidden under the keyboard. The
 * context must be an Activity, and bindContent must be called before any pre-Lollipop swap,
 * because contentView is then dereferenced.
 */
package com.veldelin.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Constants;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.TintButton;
import com.im.adapter.ViewPagerAdapter;
import com.im.bean.ChatEmoji;
import com.im.utils.FaceConversionUtil;
import com.im.utils.SpUtils;
import com.im.view.EmojiFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditMsgLayout extends RelativeLayout implements AdapterView.OnItemClickListener,  View.OnClickListener,View.OnTouchListener, Constants {
    /**
     * Message code that handleMessage answers by toggling the emoticon panel.
     */
    private static final int SHOW_EMOTICON = 200;
    /**
     * Cap shared by the text field's LengthFilter and the emoticon insert check in onItemClick.
     */
    public static final int EDIT_TEXT_MAX_LENGTH = 300;
    private ViewPager vp_emoticons;
    private LinearLayout ll_dots;
    public EditText et_message;
    public RelativeLayout rl_chooseEmoticon;
    public TintButton btn_sendMsg;
    public ImageButton btn_emoticon;
    public ImageButton btn_flower;
    public TextView shade;

    public static final int emoticonNumColumns = 8;
    public static final int emoticonNumRows = 4;
    /**
     * Set and cleared only by the global layout listener, from whether the measured keyboard
     * height is above zero.
     */
    private boolean isKeyboardShow;
    private InputMethodManager mInputManager;// 软键盘管理类
    private ArrayList<View> pageViews;// 滑动界面集合
    private ArrayList<ImageView> pointViews;// 小圆点
    /**
     * Index into emoticonAdapters for the page on screen, kept as pager position minus one because
     * pager item 0 is a blank padding page.
     */
    private int current = 0;
    private List<List<ChatEmoji>> emojis;// 表情列表
    private Context context;
    /**
     * Holds the last measured keyboard height, so the layout listener can skip passes where it has
     * not changed.
     */
    private int editTextHeight;
    /**
     * Height in pixels given to the emoticon panel, first loaded from SpUtils in initData and then
     * replaced by each measured keyboard height.
     */
    private int keyboardHeight = 0;
    // 每页表情对应的适配器
    private List<EmoticonAdapter> emoticonAdapters;
    /**
     * When true, the panel is left visible when the keyboard closes, so emoticons show in the
     * keyboard's place; set by visibleEmoticon and cleared by invisibleEmoticon.
     */
    private boolean needShowEmoticonLayout;
    private OnShowKeyBoardOrEmoticonListener onShowKeyBoardOrEmoticonListener;
    private OnSendMessageListener onSendMessageListener;

    /**
     * Sibling content area whose LinearLayout params are locked and unlocked around pre-Lollipop
     * keyboard and panel swaps.
     */
    private View contentView;


    private EditMsgLayoutHandler editMsgLayoutHandler;
    /**
     * Runs on the thread that built the view and toggles the panel for SHOW_EMOTICON messages, but
     * only while its editMsgLayout reference is not null.
     */
    private static class EditMsgLayoutHandler extends Handler {
        private WeakReference<EditMsgLayout> mOuter;
        private EditMsgLayout editMsgLayout;

        EditMsgLayoutHandler(EditMsgLayout editMsgLayout) {
            mOuter = new WeakReference<>(editMsgLayout);
            this.editMsgLayout = mOuter.get();
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if(editMsgLayout!=null ){
                switch (msg.what) {
                    case SHOW_EMOTICON:
                        if(editMsgLayout.rl_chooseEmoticon.getVisibility()==View.VISIBLE){
                            editMsgLayout.rl_chooseEmoticon.setVisibility(View.GONE);
                        }else{
                            // When opening the panel it reports the keyboard as shown with the
                            // stored height, so the listener makes room for a panel of the
                            // keyboard's size.
                            if(editMsgLayout.onShowKeyBoardOrEmoticonListener!=null){
                                editMsgLayout.onShowKeyBoardOrEmoticonListener.onShowKeyBoardOrEmoticon(true, editMsgLayout.keyboardHeight);
                            }
                            editMsgLayout.rl_chooseEmoticon.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public EditMsgLayout(Context context) {
        this(context, null);
    }

    public EditMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditMsgLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editMsgLayoutHandler = new EditMsgLayoutHandler(this);
    }

    public void bindContent(View contentView) {
        this.contentView = contentView;
    }

    public void setOnSendMessageListener(OnSendMessageListener listener){
        this.onSendMessageListener = listener;
    }

    public OnSendMessageListener getOnSendMessageListener(){
        return onSendMessageListener;
    }

    public void setOnShowKeyBoardOrEmoticonListener(OnShowKeyBoardOrEmoticonListener listener){
        this.onShowKeyBoardOrEmoticonListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Emoji lists come from the FaceConversionUtil singleton and are loaded only once, before
        // init needs them for pages and adapters.
        if(emojis==null){
            FaceConversionUtil.getInstance().getFileText();
            emojis = FaceConversionUtil.getInstance().emojiLists;
        }
        init();
    }

    /**
     * Order matters: initDots needs pageViews built by initEmoticon and ll_dots found by initView,
     * and initData attaches the pager adapter to those pages.
     */
    private void init() {
        initView();
        initEmoticon();
        initDots();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flower:
                if(onSendMessageListener!=null){
                    // The flower button sends a fixed string resource, with no empty check and no
                    // change to the text field.
                    this.onSendMessageListener.onSendMessage(et_message, context.getString(R.string.msg_flower));
                }
                break;
            case R.id.btn_sendMsg:
                String msg = et_message.getText().toString();
                // Whitespace-only text counts as empty and shows a toast instead of calling the
                // listener.
                if (TextUtils.isEmpty(msg.trim())) {
                    ToastUtils.makeToast(((Activity)context).getApplication(), "消息不能为空", Toast.LENGTH_SHORT);
                } else {
                    if(onSendMessageListener!=null){
                        this.onSendMessageListener.onSendMessage(et_message, msg);
                    }
                }
                break;
            case R.id.btn_emoticon:
                // Below Lollipop, the content height is locked before the keyboard is hidden or
                // shown, so the screen does not jump while the panel takes over the keyboard's
                // space.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                    if (isKeyboardShow) {
                        lockContentHeight();
                        unlockContentHeightDelayed();
                        UIUtils.hideSoftInput(context,et_message);
                        rl_chooseEmoticon.getLayoutParams().height = keyboardHeight;
                        showEmoticonLayout(true);
                    } else {
                        if(rl_chooseEmoticon.getVisibility()==View.VISIBLE){
                            lockContentHeight();
                            hideView(rl_chooseEmoticon);
                            showSoftInput();
                            unlockContentHeightDelayed();
                            btn_emoticon.setImageResource(R.drawable.selector_emoticon_live);
                        }else{
                            rl_chooseEmoticon.getLayoutParams().height = keyboardHeight;
                            showEmoticonLayout(true);
                            UIUtils.hideSoftInput(context,et_message);
                        }
                    }
                }else{
                    // From Lollipop on, the panel is already visible under an open keyboard with
                    // its pager hidden; making the pager visible sets needShowEmoticonLayout, so
                    // the panel is kept when the keyboard closes.
                    if(rl_chooseEmoticon.getVisibility()==View.VISIBLE){
                        if(isKeyboardShow){
                            btn_emoticon.setImageResource(R.drawable.selector_keyboard_live);
                            visibleEmoticon();
                            UIUtils.hideSoftInput(context,et_message);
                        }else{
                            showSoftInput();
                        }
                    }else{
                        visibleEmoticon();
                        showEmoticonLayout(true);
                    }
                }
                break;
            case R.id.delete_emoticon:
                // Uses the selection start as the cursor; nothing is deleted when the cursor is at
                // position zero.
                int selectionEnd = et_message.getSelectionStart();// 光标位置
                String text = et_message.getText().toString();
                if(selectionEnd>0){
                    // 光标前是"]"时整体删除一个表情
                    int start = "]".equals(text.substring(selectionEnd - 1, selectionEnd)) ? text.lastIndexOf("[", selectionEnd - 1) : -1;
                    // If the text before the cursor ends in "]", it looks back to the last "[" and
                    // deletes the whole token only when it matches a known emoji code. For
                    // example, "hi[xy]" with the cursor at 6 gives start 2 and deletes four chars
                    // if "[xy]" is known; otherwise only the "]" is removed.
                    if (start >= 0 && isEmojiToken(text.substring(start, selectionEnd))) {
                        et_message.getText().delete(start, selectionEnd);
                    } else {
                        et_message.getText().delete(selectionEnd - 1, selectionEnd);
                    }
                }
                break;
        }
    }

    /**
     * Linear scan over every page of emojis; returns false when no emoji's character string equals
     * the token exactly.
     */
    private boolean isEmojiToken(String token) {
        for (List<ChatEmoji> page : emojis) {
            for (ChatEmoji emoji : page) {
                if (token.equals(emoji.getCharacter())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showSoftInput() {
        et_message.requestFocus();
        // Posting defers the showSoftInput call until after the focus request has been handled on
        // the UI thread.
        et_message.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(et_message,0);
            }
        });
    }

    public void hideView(View view){
        if(view.getVisibility()==VISIBLE){
            view.setVisibility(GONE);
        }
    }


    public void hideFlower(){
        if(btn_flower!=null){
            btn_flower.setVisibility(GONE);
        }
    }

    /**
     * Closes the keyboard and panel, then shows the shade with the given text; its touch listener
     * returns true, so touches on it are consumed.
     */
    public void keepSilence(String keepSilenceWords) {
        UIUtils.hideSoftInput(context, et_message);
        hideEmoticonLayout();
        shade.setVisibility(VISIBLE);
        et_message.clearFocus();
        shade.setText(keepSilenceWords);
        shade.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Hides the shade and removes its touch listener so touches pass through again; the keyboard
     * is also closed.
     */
    public void cancelKeepSilence() {
        UIUtils.hideSoftInput(context, et_message);
        shade.setVisibility(GONE);
        shade.setOnTouchListener(null);
    }

    /**
     * Fixes the content view at its current pixel height with weight 0, so it keeps its size while
     * the keyboard and panel swap. The content view must sit in a LinearLayout, as its params are
     * cast to LinearLayout.LayoutParams.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = contentView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        // After 200 ms the weight returns to 1, letting the content fill the space again once the
        // swap has settled.
        this.postDelayed(new Runnable() {
            public void run() {
                ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    @SuppressLint({ "ClickableViewAccessibility", "NewApi" })
    private void initView() {
        shade = (TextView) findViewById(R.id.shade);
        vp_emoticons = (ViewPager) findViewById(R.id.vp_emoticons);
        et_message = (EditText) findViewById(R.id.et_message);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        // EmojiFilter runs before the length filter, and the length filter cuts input at
        // EDIT_TEXT_MAX_LENGTH chars.
        et_message.setFilters(new InputFilter[] {new EmojiFilter(),new InputFilter.LengthFilter(EDIT_TEXT_MAX_LENGTH)});
        et_message.setOnTouchListener(this);
        rl_chooseEmoticon = (RelativeLayout) findViewById(R.id.rl_chooseEmoticon);
        btn_sendMsg = (TintButton) findViewById(R.id.btn_sendMsg);
        btn_sendMsg.setOnClickListener(this);
        btn_emoticon = (ImageButton) findViewById(R.id.btn_emoticon);
        btn_emoticon.setOnClickListener(this);
        btn_flower = (ImageButton) findViewById(R.id.btn_flower);
        btn_flower.setOnClickListener(this);
        et_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // The keyboard height is taken as the measured height of the activity's base view
                // minus the bottom of the visible window frame. For example, 1920 minus 1120 gives
                // a keyboard height of 800; zero or less means no keyboard.
                Rect r = new Rect();
                getRootView().getWindowVisibleDisplayFrame(r);
                int totalHeight = ((Activity)getContext()).findViewById(R.id.base).getMeasuredHeight();
                int heightDiff = totalHeight - r.bottom;
                if (heightDiff == editTextHeight) {
                    return;
                }
                AppLog.d("Keyboard Size", "Size: " + heightDiff);
                editTextHeight = heightDiff;
                if (editTextHeight > 0) {
                    btn_emoticon.setImageResource(R.drawable.selector_emoticon_live);
                    isKeyboardShow = true;
                    keyboardHeight = editTextHeight;
                    if(onShowKeyBoardOrEmoticonListener!=null){
                        onShowKeyBoardOrEmoticonListener.onShowKeyBoardOrEmoticon(true, keyboardHeight);
                    }
                    // Stores the measured height under "sp-kbh", so later inits size the panel to
                    // the last seen keyboard.
                    SpUtils.getInstance(context).put("sp-kbh", keyboardHeight);
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                        return;
                    }
                    // From Lollipop on, the panel is sized to the keyboard and shown with its
                    // pager hidden, so it already takes that space when the keyboard closes.
                    initEmoticonLayoutHeight();
                    invisibleEmoticon();
                    showEmoticonLayout(false);
                } else {
                    isKeyboardShow = false;
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                        return;
                    }
                    if(onShowKeyBoardOrEmoticonListener!=null){
                        onShowKeyBoardOrEmoticonListener.onShowKeyBoardOrEmoticon(false, keyboardHeight);
                    }
                    // The panel is closed with the keyboard unless the emoticon button asked for
                    // emoticons to be shown.
                    if(!needShowEmoticonLayout){
                        hideEmoticonLayout();
                        btn_emoticon.setImageResource(R.drawable.selector_emoticon_live);
                    }
                }
            }
        });
    }

    private void initEmoticonLayoutHeight() {
        // Reassigning the params makes the new height take effect on the next layout pass.
        ViewGroup.LayoutParams params = rl_chooseEmoticon.getLayoutParams();
        params.height = keyboardHeight;
        rl_chooseEmoticon.setLayoutParams(params);
    }

    /**
     * Returns true only if the panel was visible and this call hid it; from Lollipop on it also
     * hides the pager and clears needShowEmoticonLayout.
     */
    public boolean hideEmoticonLayout() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            invisibleEmoticon();
        }
        if (rl_chooseEmoticon.getVisibility() == VISIBLE) {
            rl_chooseEmoticon.setVisibility(GONE);
            btn_emoticon.setImageResource(R.drawable.selector_emoticon_live);
            return true;
        }
        return false;
    }

    /**
     * The button shows the keyboard icon only when the argument is true; the listener always gets
     * the current keyboard state and stored height.
     */
    public void showEmoticonLayout(boolean isSupportAnimation) {
        if(isSupportAnimation){
            btn_emoticon.setImageResource(R.drawable.selector_keyboard_live);
        }
        if(rl_chooseEmoticon.getVisibility()==View.GONE){
            rl_chooseEmoticon.setVisibility(View.VISIBLE);
        }
        if(onShowKeyBoardOrEmoticonListener!=null){
            onShowKeyBoardOrEmoticonListener.onShowKeyBoardOrEmoticon(isKeyboardShow, keyboardHeight);
        }
    }

    private void invisibleEmoticon(){
        needShowEmoticonLayout = false;
        vp_emoticons.setVisibility(View.INVISIBLE);
        ll_dots.setVisibility(View.INVISIBLE);
    }

    private void visibleEmoticon(){
        needShowEmoticonLayout = true;
        vp_emoticons.setVisibility(View.VISIBLE);
        ll_dots.setVisibility(View.VISIBLE);
    }

    public EditText getEt_message() {
        return et_message;
    }

    /**
     * 初始化表情
     *
     */
    private void initEmoticon() {
        // Pages are padded with a blank view at each end, so n emoji lists give n + 2 pager items,
        // with the real pages at 1 to n.
        pageViews = new ArrayList<>();
        View nothingView1 = new View(context);
        nothingView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nothingView1);
        emoticonAdapters = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            RelativeLayout rl_content = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_emoticon_viewpager, this, false);
            GridView gv_emoticon = (GridView) rl_content.findViewById(R.id.grid_emoticon);
            gv_emoticon.setNumColumns(emoticonNumColumns);
            ImageButton deleteEmoticon = (ImageButton) rl_content.findViewById(R.id.delete_emoticon);
            deleteEmoticon.setOnClickListener(this);
            EmoticonAdapter adapter = new EmoticonAdapter(emojis.get(i));
            emoticonAdapters.add(adapter);
            gv_emoticon.setAdapter(adapter);
            gv_emoticon.setOnItemClickListener(this);
            pageViews.add(rl_content);
        }

        View nothingView2 = new View(context);
        nothingView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nothingView2);
    }

    /**
     * 初始化小圆点
     *
     */
    private void initDots() {
        pointViews = new ArrayList<ImageView>();
        ImageView pointView;
        // One dot per pager item, with the two dots for the padding pages hidden, and the dot for
        // item 1 highlighted to match the first page shown.
        for (int i = 0; i < pageViews.size(); i++) {
            pointView = new ImageView(context);
            pointView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            // Width, height and margins are raw pixels, not dp.
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_dots.addView(pointView, layoutParams);
            if(i==0||i==(pageViews.size()-1)){
                pointView.setVisibility(View.GONE);
            }
            if (i == 1) {
                pointView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(pointView);
        }
    }

    private void initData() {
        vp_emoticons.setAdapter(new ViewPagerAdapter(pageViews));
        // Falls back to the dp388 dimension until a keyboard height has been stored.
        keyboardHeight = SpUtils.getInstance(context).get("sp-kbh", context.getResources().getDimensionPixelOffset(R.dimen.dp388)).intValue();
        initEmoticonLayoutHeight();
        vp_emoticons.setCurrentItem(1);
        current = 0;
        vp_emoticons.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                current = position - 1;
                draw_Point(position);
                // Landing on a padding page sends the pager back one step toward the real pages.
                // For example, with 3 emoji lists, positions 0 and 4 go back to 1 and 3, and that
                // dot is highlighted.
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        vp_emoticons.setCurrentItem(position + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        vp_emoticons.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.d2);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 绘制小圆点
     *
     */
    public void draw_Point(int index) {
        // Starts at 1 because dot 0 belongs to a hidden padding page; only the dot at the index
        // gets d2.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 在光标处插入所选表情，不超过最大长度
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is looked up in the adapter for the current page, so current must
        // match the page on screen.
        ChatEmoji emoji = (ChatEmoji) emoticonAdapters.get(current).getItem(position);
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            SpannableString spannableString = FaceConversionUtil.getInstance().addFace(getContext(), et_message.getTextSize(), emoji.getId(), emoji.getCharacter());
            // Skips the insert when it would push the text past the maximum length. For example,
            // with 295 chars present, a 6-char emoji makes 301 and is dropped.
            if ((et_message.getText().toString().length() + spannableString.length()) <= EDIT_TEXT_MAX_LENGTH) {
                et_message.getText().insert(et_message.getSelectionStart(), spannableString);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Below Lollipop, a tap on the text field closes an open panel with the content height
        // locked; returning false lets the EditText still handle the touch for focus and cursor.
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                if(rl_chooseEmoticon.isShown()){
                    lockContentHeight();
                    hideView(rl_chooseEmoticon);
                    unlockContentHeightDelayed();
                    btn_emoticon.setImageResource(R.drawable.selector_emoticon_live);
                }
            }
        }
        return false;
    }

    private class EmoticonAdapter extends BaseAdapter {
        private List<ChatEmoji> emoticons;

        private EmoticonAdapter(List<ChatEmoji> emoticons) {
            this.emoticons = emoticons;
        }

        @Override
        public int getCount() {
            return emoticons.size();
        }

        @Override
        public Object getItem(int position) {
            return emoticons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return emoticons.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmoticonHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_emoticon, parent, false);
                holder = new EmoticonHolder();
                holder.emoji = (ImageView) convertView.findViewById(R.id.emoji);
                holder.parent = convertView;
                convertView.setTag(holder);
            } else {
                holder = (EmoticonHolder) convertView.getTag();
            }
            holder.emoji.setImageResource(emoticons.get(position).getId());
            // Every row after the first gets a dp30 top padding; with 8 columns, positions 0 to 7
            // form the first row.
            holder.parent.setPadding(0, position / emoticonNumColumns == 0? 0 : getResources().getDimensionPixelOffset(R.dimen.dp30),0,0);
            return convertView;
        }

        class EmoticonHolder {
            ImageView emoji;
            View parent;
        }
    }

    interface OnSendMessageListener{
        void  onSendMessage(EditText editText, String msg);
    }

    //显示或隐藏键盘或表情
    interface OnShowKeyBoardOrEmoticonListener{
        /**
         * Gets whether the keyboard is shown and the height the panel should take.
         */
        void onShowKeyBoardOrEmoticon(boolean isShowKetBoard, int emoticonLayoutHeight);
    }

    public void destroy() {
        // Clears the handler's reference, so any later message falls through its null check and
        // does nothing.
        this.editMsgLayoutHandler.editMsgLayout = null;
    }
}
