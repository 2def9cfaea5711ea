/*
 * Renders one customer-service conversation in a RecyclerView. The message list and the other
 * party's photo URL are fetched from CustomerService for the current otherPartyId, and each
 * message's numeric type picks both the inflated layout and the bind routine. Types 500–603 use
 * the send layouts and the current user's photo; 1500–1603 use the receive layouts and the stored
 * other-party photo. A 1024 item at index 0 is added or removed by handleData, and it forces a
 * time header on the item after it. Own picture messages still in the sending state start an
 * upload from bind, picture taps go to an OnImageClickListener, and links in text open through
 * WebActivity.
 */
package com.veldelin.simpleness.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.PaperDetailActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.im.utils.FaceConversionUtil;
import com.im.utils.GlideRoundTransform;
import com.im.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AppContext appContext;
    /**
     * Keys the message and conversation lookups, picture uploads and load-more requests.
     */
    private long otherPartyId;
    /**
     * Set only in handleData from the conversation and used as the avatar on every receive-side
     * row.
     */
    private String otherPartyProfilePhotoUrl;
    /**
     * Holds the list returned by CustomerService for otherPartyId. handleData inserts or removes
     * the 1024 item in this same object, so index 0 is not always a real message.
     */
    private List<Message> messages;
    /**
     * Passed to FaceConversionUtil on every text bind. One map exists per adapter and it is kept
     * when otherPartyId changes.
     */
    private ArrayMap<Integer, Drawable> emojiCache;

    private OnImageClickListener mOnImageClickListener;
    /**
     * Time of the last course-card tap, shared by all course rows, so a second tap on any card
     * within 500 ms is ignored.
     */
    private long lastClickTime;

    /**
     * The Activity's Application must be an AppContext because of the cast. handleData runs at
     * once and dereferences the conversation for otherPartyId without a null check.
     */
    public ChatAdapter(Activity activity, long otherPartyId) {
        this.activity = activity;
        this.appContext = (AppContext) activity.getApplication();
        emojiCache = new ArrayMap<>();

        this.otherPartyId = otherPartyId;
        handleData();
    }

    /**
     * Reloads the messages and photo for the new id but does not notify the adapter, so the caller
     * must refresh the list itself.
     */
    public void changeOtherPartyId(long otherPartyId) {
        this.otherPartyId = otherPartyId;
        handleData();
    }

    /**
     * The placeholder is only managed when the list is non-empty. For example, canLoadMore true
     * with [A,B] gives [1024,A,B]; a later false turns it back into [A,B]. The type check on index
     * 0 stops repeated calls from adding a second placeholder.
     */
    private void handleData() {
        messages = CustomerService.getCustomServiceMsgsById(otherPartyId);
        Conversation conversation = CustomerService.getConversationById(otherPartyId);
        otherPartyProfilePhotoUrl = conversation.getPhotoUrl();

        AppLog.d("conversation.isCanLoadMore()", "" + conversation.isCanLoadMore());

        // 1024 is the "load more" placeholder item kept at the top of the list
        if (conversation.isCanLoadMore()) {
            if (messages.size() > 0 && messages.get(0).getType() != 1024) {
                Message message = new Message();
                message.setType(1024);
                messages.add(0, message);
            }
        } else {
            if (messages.size() > 0 && messages.get(0).getType() == 1024) {
                messages.remove(0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so onCreateViewHolder and onBindViewHolder
        // must handle the same set of codes.
        return messages.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each send and receive pair shares one holder class and differs only in layout; 601–603
        // and 1601–1603 all share the course holder. Codes not listed reach the default branch.
        switch (viewType) {
            case 500: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_normal_send_customerservice, parent, false);
                return new NormalMsgViewHolder(view);
            }
            case 501: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_audio_send_customerservice, parent, false);
                return new AudioMsgViewHolder(view);
            }
            case 502: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_picture_send_customerservice, parent, false);
                return new PictureMsgViewHolder(view);
            }
            case 601:
            case 602:
            case 603: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_course_send_customerservice, parent, false);
                return new CourseMsgViewHolder(view);
            }
            case 1500: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_normal_receive_customerservice, parent, false);
                return new NormalMsgViewHolder(view);
            }
            case 1501: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_audio_receive_customerservice, parent, false);
                return new AudioMsgViewHolder(view);
            }
            case 1502: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_picture_receive_customerservice, parent, false);
                return new PictureMsgViewHolder(view);
            }
            case 1601:
            case 1602:
            case 1603: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_course_receive_customerservice, parent, false);
                return new CourseMsgViewHolder(view);
            }
            case 701: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_tips_customerservice, parent, false);
                return new TipsViewHolder(view);
            }
            case 1024: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_loadmore_customerservice, parent, false);
                return new LoadMoreViewHolder(view);
            }
            default: {
                break;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The boolean marks the row as the current user's: true for 500–603, false for 1500–1603.
        // Each cast relies on onCreateViewHolder having built the matching holder for the same
        // code.
        switch (getItemViewType(position)) {
            case 500: {
                bindNormalMsgHolderView((NormalMsgViewHolder) holder, position, true);
                break;
            }
            case 501: {
                bindAudioMsgHolderView((AudioMsgViewHolder) holder, position, true);
                break;
            }
            case 502: {
                bindPictureMsgHolderView((PictureMsgViewHolder) holder, position, true);
                break;
            }
            case 601:
            case 602:
            case 603: {
                bindCourseMsgHolderView((CourseMsgViewHolder) holder, position, true);
                break;
            }
            case 1500: {
                bindNormalMsgHolderView((NormalMsgViewHolder) holder, position, false);
                break;
            }
            case 1501: {
                bindAudioMsgHolderView((AudioMsgViewHolder) holder, position, false);
                break;
            }
            case 1502: {
                bindPictureMsgHolderView((PictureMsgViewHolder) holder, position, false);
                break;
            }
            case 1601:
            case 1602:
            case 1603: {
                bindCourseMsgHolderView((CourseMsgViewHolder) holder, position, false);
                break;
            }
            case 701: {
                bindTipsHolderView((TipsViewHolder) holder, position);
                break;
            }
            case 1024: {
                bindLoadMoreHolderView((LoadMoreViewHolder) holder, position);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Content is HTML-escaped first and then turned into a span with emoji drawables sized from
     * the TextView's text size. Any URLSpan in the displayed text then gets a MyURLSpan laid over
     * the same range, so taps reach WebFragmentUtils.
     */
    private void bindNormalMsgHolderView(NormalMsgViewHolder holder, int position, boolean self) {
        Message message = messages.get(position);

        String profilePhotoUrl;
        if (self) {
            // Read from AppContext on every bind, so a changed own photo shows the next time the
            // row is bound.
            profilePhotoUrl = appContext.getUserInfo().getProfilePhoto();
        } else {
            profilePhotoUrl = otherPartyProfilePhotoUrl;
        }
        handleProfilePhotoUrl(holder.profilePhoto, profilePhotoUrl);

        SpannableString span = FaceConversionUtil.getInstance().getExpressionString(appContext, holder.content.getTextSize(), StringUtils.escapeSpecialHTML(message.getContent()), emojiCache);
        holder.content.setText(span);

        //去除超链接选中时的背景色
        holder.content.setHighlightColor(appContext.getResources().getColor(android.R.color.transparent));

        CharSequence text = holder.content.getText();
        // Guards the cast below: only a Spannable can be searched for URLSpans and their start and
        // end offsets.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) holder.content.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableString style = new SpannableString(text);
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // The new span's range is copied from the matching URLSpan, so both cover the same
                // characters.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.content.setText(style);
        }

        handleChatTime(holder.chat_time, position);
        handleLastMessageUI(position, holder.parent);
    }

    /**
     * A message carries no audio length, so only the profile photo and the time header are bound.
     */
    private void bindAudioMsgHolderView(AudioMsgViewHolder holder, int position, boolean self) {
        String profilePhotoUrl;
        if (self) {
            profilePhotoUrl = appContext.getUserInfo().getProfilePhoto();
        } else {
            profilePhotoUrl = otherPartyProfilePhotoUrl;
        }
        handleProfilePhotoUrl(holder.profilePhoto, profilePhotoUrl);

        handleChatTime(holder.chat_time, position);
        handleLastMessageUI(position, holder.parent);
    }

    /**
     * Any exception during bind is caught and printed, so the row is left partly bound instead of
     * failing the whole list.
     */
    private void bindPictureMsgHolderView(PictureMsgViewHolder holder, int position, boolean self) {
        try {
            Message message = messages.get(position);

            String profilePhotoUrl;
            if (self) {
                profilePhotoUrl = appContext.getUserInfo().getProfilePhoto();
            } else {
                profilePhotoUrl = otherPartyProfilePhotoUrl;
            }
            handleProfilePhotoUrl(holder.profilePhoto, profilePhotoUrl);

            String pictureUrl;
            // A non-empty local path wins over the remote URL; getPictureUrl is used only when the
            // path is null or empty.
            if (TextUtils.isEmpty(message.getPictureLocalPath())) {
                pictureUrl = message.getPictureUrl();
            } else {
                pictureUrl = message.getPictureLocalPath();
            }
            // The same drawable serves as placeholder and error image, and dontAnimate turns off
            // Glide's transition.
            Glide.with(activity).load(pictureUrl)
                    .dontAnimate()
                    .error(R.drawable.default_load_school_ico)
                    .placeholder(R.drawable.default_load_school_ico)
                    .into(holder.image);

            handleChatTime(holder.chat_time, position);

            if (self) {
                // Send state is handled only for own messages. 10002 shows the spinner and starts
                // an upload unless the id is already in the current sending set, so rebinding
                // during an upload does not send twice. 10003 hides only the spinner and leaves
                // send_fail as it was; 10004 hides both.
                switch (message.getSendState()) {
                    case 10002: {
                        holder.sending.setVisibility(View.VISIBLE);
                        holder.send_fail.setVisibility(View.GONE);

                        if (!CustomerServiceMsgUtils.getCurrentSendingMsgs().contains(message.getId())) {
                            CustomerServiceMsgUtils.getInstance().sendPictureMsg(appContext, message, otherPartyId);
                        }
                        break;
                    }
                    case 10003: {
                        holder.sending.setVisibility(View.GONE);
                        break;
                    }
                    case 10004: {
                        holder.sending.setVisibility(View.GONE);
                        holder.send_fail.setVisibility(View.GONE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // Captured by the click listener. Each bind installs a new listener, so a recycled row
            // reports the URL of the message it now shows.
            String finalImageUrl = pictureUrl;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onImageClick(holder.image, finalImageUrl);
                    }
                }
            });

            handleLastMessageUI(position, holder.parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    /**
     * Sets the card photo with a rounded transform, the id with an "ID:" prefix, the title and the
     * price. A non-numeric price throws in parseDouble; the catch below prints it, and the price
     * and last-row steps are then skipped for that bind.
     */
    private void bindCourseMsgHolderView(CourseMsgViewHolder holder, int position, boolean self) {
        try {
            Message message = messages.get(position);

            String profilePhotoUrl;
            if (self) {
                profilePhotoUrl = appContext.getUserInfo().getProfilePhoto();
            } else {
                profilePhotoUrl = otherPartyProfilePhotoUrl;
            }
            handleProfilePhotoUrl(holder.profilePhoto, profilePhotoUrl);

            String coursePhotoUrl = message.getCoursePhotoUrl();
            Glide.with(activity).load(coursePhotoUrl)
                    .error(R.drawable.img_default_load_course)
                    .placeholder(R.drawable.img_default_load_course)
                    .transform(new GlideRoundTransform(appContext, 5, coursePhotoUrl))
                    .into(holder.imageView_coursePhoto);

            handleChatTime(holder.chat_time, position);

            holder.textView_courseId.setText("ID:" + message.getCourseId());
            holder.textView_courseTitle.setText(message.getCourseTitle());
            holder.layout_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // lastClickTime is updated even when a tap is ignored. So taps at 0, 400 and
                    // 800 ms open a screen only at 0, because each gap is under 500 ms.
                    boolean isFastClick = System.currentTimeMillis() - lastClickTime < 500;
                    lastClickTime = System.currentTimeMillis();
                    if (isFastClick) {
                        return;
                    }

                    // Types 601 and 1601 open the course detail with the id as a string. Types 603
                    // and 1603 open the paper detail and need the id to parse as an int. 602 and
                    // 1602 match neither test, so a tap on them does nothing.
                    if ((message.getType() == 1601)
                            || (message.getType() == 601)) {
                        ExitAppUtils.getInstance().clearRepeatedActivity(CustomServiceActivity.class);
                        Intent intent = new Intent(appContext, CourseDetailActivity.class);
                        intent.putExtra("course_id", message.getCourseId());
                        holder.layout_course.getContext().startActivity(intent);
                    } else if ((message.getType() == 1603)
                            || (message.getType() == 603)) {
                        ExitAppUtils.getInstance().clearRepeatedActivity(CustomServiceActivity.class);
                        Intent intent = new Intent(appContext, PaperDetailActivity.class);
                        intent.putExtra("exam_paperId", Integer.parseInt(message.getCourseId()));
                        holder.layout_course.getContext().startActivity(intent);
                    }
                }
            });

            // An exact zero test on the parsed value: "0" and "0.00" both show the fixed label in
            // green. Any other value is shown with two decimals in the default locale, e.g. "12.5"
            // becomes ￥12.50.
            if (Double.parseDouble(message.getCoursePrice()) == 0) {
                holder.textView_coursePrice.setText("免费");
                holder.textView_coursePrice.setTextColor(ContextCompat.getColor(appContext, R.color.green_22aa55));
            } else {
                holder.textView_coursePrice.setText("￥" + String.format("%.2f", Double.parseDouble(message.getCoursePrice())));
                holder.textView_coursePrice.setTextColor(ContextCompat.getColor(appContext, R.color.course_list_money));
            }

            handleLastMessageUI(position, holder.parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tips rows have no avatar and no emoji or link handling; the content is set as plain text.
     */
    private void bindTipsHolderView(TipsViewHolder holder, int position) {
        handleChatTime(holder.chat_time, position);
        holder.content.setText(messages.get(position).getContent());
        handleLastMessageUI(position, holder.parent);
    }

    /**
     * The retry link shows only when the placeholder is flagged as a failed load; otherwise the
     * spinner shows. Retry switches back to the spinner at once and asks for older messages keyed
     * by the id of index 1 in the list fetched again from CustomerService.
     */
    private void bindLoadMoreHolderView(LoadMoreViewHolder holder, int position) {
        if (messages.get(position).isLoadMoreFail()) {
            holder.clickRetry.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            holder.clickRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.clickRetry.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    CustomerServiceMsgUtils.getInstance().loadMoreMsgsByTimeStamp(appContext, otherPartyId,
                            CustomerService.getCustomServiceMsgsById(otherPartyId).get(1).getId(), true);
                }
            });
        } else {
            holder.clickRetry.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CircleCrop makes the avatar round, and the default circle drawable covers both loading and
     * failure. Exceptions raised by Glide here, such as from Glide.with on a destroyed activity,
     * are caught and printed.
     */
    private void handleProfilePhotoUrl(ImageView profilePhoto, String profilePhotoUrl) {
        try {
            Glide.with(activity).load(profilePhotoUrl)
                    .dontAnimate()
                    .error(R.drawable.customservice_user_circle_default)
                    .placeholder(R.drawable.customservice_user_circle_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(profilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleChatTime(TextView chat_time_textView, int position) {
        if (isShowChatTime(position)) {
            chat_time_textView.setVisibility(View.VISIBLE);
            chat_time_textView.setText(formatChatTime(position));
        } else {
            chat_time_textView.setVisibility(View.GONE);
        }
    }

    /**
     * A header shows for the first item, for the item right after the 1024 placeholder, and when
     * the gap to the previous item is more than one minute in either direction. For example,
     * 10:00:00 then 10:00:50 shows no second header, but 10:00:00 then 10:01:30 does.
     */
    private boolean isShowChatTime(int position) {
        if (position == 0) {
            return true;
        }

        if (messages.get(position - 1).getType() == 1024
                || (Math.abs(messages.get(position - 1).getSendTime() - messages.get(position).getSendTime()) > 1 * 60 * 1000)) {
            return true;
        }

        return false;
    }

    /**
     * The TimeUtils checks run in this order and the first match wins: today, yesterday with a
     * fixed prefix, weekday within the week, month and day within the year, and the full date
     * otherwise. Each call builds its own SimpleDateFormat in the default locale.
     */
    private String formatChatTime(int position) {
        long sendTime = messages.get(position).getSendTime();
        Date time = new Date(sendTime);
        if (TimeUtils.isToday(sendTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dateFormat.format(time);
        } else if (TimeUtils.isYesterday(sendTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return "昨天  " + dateFormat.format(time);
        } else if (TimeUtils.isWeek(sendTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("E HH:mm", Locale.getDefault());
            return dateFormat.format(time);
        } else if (TimeUtils.isYear(sendTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
            return dateFormat.format(time);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            return dateFormat.format(time);
        }
    }

    private void handleLastMessageUI(int position, View parent) {
    }

    /**
     * Serves both text layouts (500 and 1500); each layout is expected to provide the
     * profilePhoto, chat_time and content ids.
     */
    private class NormalMsgViewHolder extends RecyclerView.ViewHolder {

        private View parent;

        private ImageView profilePhoto;

        private TextView chat_time;

        private TextView content;

        public NormalMsgViewHolder(View itemView) {
            super(itemView);

            parent = itemView;

            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            chat_time = itemView.findViewById(R.id.chat_time);
            content = itemView.findViewById(R.id.content);
        }
    }

    private class AudioMsgViewHolder extends RecyclerView.ViewHolder {

        private View parent;

        private ImageView profilePhoto;

        private TextView chat_time;

        private TextView audioTime;
        private ImageView audioAnim;

        public AudioMsgViewHolder(View itemView) {
            super(itemView);

            parent = itemView;

            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            chat_time = itemView.findViewById(R.id.chat_time);
            audioTime = itemView.findViewById(R.id.audioTime);
            audioAnim = itemView.findViewById(R.id.audioAnim);
        }
    }

    /**
     * Serves 502 and 1502; sending and send_fail are changed only when the row is the user's own.
     */
    private class PictureMsgViewHolder extends RecyclerView.ViewHolder {

        private View parent;

        private ImageView profilePhoto;

        private TextView chat_time;

        private ImageView image;
        private ProgressBar sending;
        private ImageButton send_fail;

        public PictureMsgViewHolder(View itemView) {
            super(itemView);

            parent = itemView;

            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            chat_time = itemView.findViewById(R.id.chat_time);
            image = itemView.findViewById(R.id.image);
            sending = itemView.findViewById(R.id.sending);
            send_fail = itemView.findViewById(R.id.send_fail);
        }
    }

    /**
     * layout_course is the tappable card; one holder serves all six course codes.
     */
    private class CourseMsgViewHolder extends RecyclerView.ViewHolder {

        private View parent;

        private RelativeLayout layout_course;

        private ImageView profilePhoto;

        private TextView chat_time;

        private TextView textView_courseId;
        private TextView textView_coursePrice;
        private TextView textView_courseTitle;
        private ImageView imageView_coursePhoto;

        public CourseMsgViewHolder(View itemView) {
            super(itemView);

            parent = itemView;

            layout_course = itemView.findViewById(R.id.layout_item_course_chat_customerservice);

            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            chat_time = itemView.findViewById(R.id.chat_time);

            textView_courseId = itemView.findViewById(R.id.textView_courseId);
            textView_coursePrice = itemView.findViewById(R.id.textView_coursePrice);
            textView_courseTitle = itemView.findViewById(R.id.textView_courseTitle);
            imageView_coursePhoto = itemView.findViewById(R.id.imageView_coursePhoto);
        }
    }

    private class TipsViewHolder extends RecyclerView.ViewHolder {

        private View parent;

        private TextView chat_time;

        private TextView content;

        public TipsViewHolder(View itemView) {
            super(itemView);

            parent = itemView;

            chat_time = itemView.findViewById(R.id.chat_time);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Has no parent view or time header; the spinner and the retry text swap visibility between
     * loading and failed states.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView clickRetry;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            clickRetry = itemView.findViewById(R.id.clickRetry);
        }
    }

    /**
     * On tap, the URL first goes through WebFragmentUtils.fragmentJump with the adapter's
     * activity. Only a non-empty returned string opens WebActivity, with pageType 0 and that
     * string as webUrl; an empty result opens nothing here.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            String url = WebFragmentUtils.fragmentJump(0, activity, mUrl, -1, -1);
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(appContext, WebActivity.class);
                intent.putExtra("pageType", 0);
                intent.putExtra("webUrl", url);
                widget.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Set by the host to handle picture taps. It receives the tapped ImageView and whichever local
     * path or remote URL the bind chose.
     */
    public interface OnImageClickListener {
        void onImageClick(ImageView imageView, String url);
    }
}
