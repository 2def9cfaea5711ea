/*
 * Feeds a RecyclerView from the hosting activity's chatMessages list, which it reads directly on
 * every call and does not copy. getItemViewType picks one of three row types by comparing a
 * message's content with the flower and gift strings. In full-screen mode only the last three
 * messages are shown. Every method that touches a message therefore turns the adapter position
 * into a list index with the same offset. Binding fills the row for its type, sets its vertical
 * margins and attaches listeners. Long-pressing a normal row opens a copy/report dialog, and
 * tapping any row calls back into the activity.
 */
package com.veldelin.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.MD5Util;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.LiveCopyAndReportDialog;
import com.im.utils.FaceConversionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

class LiveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owns everything this adapter reads: chatMessages, emojiCache, appContext, resources, the
     * fragment manager, and the report and panel callbacks. setContext can replace it.
     */
    private BaseLiveActivity mContext;
    /**
     * Selects the full-screen variant: last-three window, lighter text colors, teacher background,
     * smaller flower image and narrower gift name.
     */
    private boolean isFullScreenListView;//是否是全屏的消息栏
    /**
     * Both the cap in getItemCount and the index offset use this value, so changing it changes
     * which messages appear.
     */
    private static final int FULL_SCREEN_SHOW_COUNT = 3;//全屏显示3条消息

    LiveMessageAdapter(BaseLiveActivity activity, boolean isFullScreenListView) {
        this.mContext = activity;
        this.isFullScreenListView = isFullScreenListView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_normal_live, parent, false);
                holder = new NormalMsgViewHolder(normalView);
                break;
            case 1:
                View flowerView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_flower_live, parent,false);
                holder = new FlowerMsgViewHolder(flowerView);
                break;
            case 2:
                View giftView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_gift_live, parent, false);
                holder = new GiftMsgViewHolder(giftView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.LayoutParams params = null;
        switch (getItemViewType(position)) {
            case 0:
                NormalMsgViewHolder normalMsgViewHolder = (NormalMsgViewHolder) holder;
                bindNormalMsgHolderView(normalMsgViewHolder, position);
                params = (RecyclerView.LayoutParams) normalMsgViewHolder.parent.getLayoutParams();
                // Only normal rows get the long-press dialog. The listener keeps the position from
                // this bind.
                setOnLongClickListener(normalMsgViewHolder.parent, position);
                setOnClickListener(normalMsgViewHolder.parent);
                break;
            case 1:
                FlowerMsgViewHolder flowerMsgViewHolder = (FlowerMsgViewHolder) holder;
                bindFlowerMsgHolderView(flowerMsgViewHolder, position);
                params = (RecyclerView.LayoutParams)  flowerMsgViewHolder.parent.getLayoutParams();
                setOnClickListener(flowerMsgViewHolder.parent);
                break;
            case 2:
                GiftMsgViewHolder giftMsgViewHolder = (GiftMsgViewHolder) holder;
                bindGiftMsgHolderView(giftMsgViewHolder, position);
                params = (RecyclerView.LayoutParams) giftMsgViewHolder.parent.getLayoutParams();
                setOnClickListener(giftMsgViewHolder.parent);
                break;

        }
        // params stays null only when the view type matched no case.
        if (params != null) {
            // First row gets 15dp above and 5dp below, last row 5dp above and 15dp below, all
            // others 5dp each side. A single row counts as first, so it gets 15dp top and 5dp
            // bottom.
            if (position == 0) {
                params.setMargins(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp15),
                                0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp5));
            } else {
                if (position == getItemCount() - 1) {
                    params.setMargins(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp5),
                                    0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp15));
                } else {
                    params.setMargins(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp5),
                                    0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp5));
                }
            }
        }
    }

    private void bindNormalMsgHolderView(NormalMsgViewHolder normalMsgViewHolder, int position) {
        int newPos = position;//全屏时只显示最后几条消息
        // With 10 messages in full-screen mode the offset is 10 - 3 = 7, so positions 0, 1, 2 show
        // messages 7, 8, 9. With 3 or fewer messages the offset is 0.
        if (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT) {
            newPos +=  (mContext.chatMessages.size() - FULL_SCREEN_SHOW_COUNT);
        }
        // colorId is a color resource id for the screen name and is resolved only at the end. The
        // content color is set inside each case.
        int colorId;
        String text;
        String time;
        // Identities 0 to 4 each set the avatar, content color and background explicitly. Any
        // other identity sets only colorId, so those views keep whatever a recycled holder last
        // showed.
        int identity = mContext.chatMessages.get(newPos).getIdentity();
        switch (identity) {
            case 0:
                //identity：身份（0表示系统消息、1表示老师、2助教、3其他、4本人）
                colorId = R.color.color_live_msg_system;
                normalMsgViewHolder.profilePhoto.setImageResource(R.drawable.live_message);
                normalMsgViewHolder.profilePhoto.setVisibility(View.VISIBLE); // a recycled row may have hidden it
                normalMsgViewHolder.tv_content.setTextColor(ApiUtils.getColor(mContext, R.color.color_live_msg_system));
                normalMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            case 1: // 老师
                colorId = R.color.color_live_msg_teacher;
                normalMsgViewHolder.parent.setBackgroundColor( isFullScreenListView ?
                                ApiUtils.getColor(mContext, R.color.bac_live_msg_teacher_fullscreen) : ApiUtils.getColor(mContext,R.color.bac_live_msg_teacher));
                normalMsgViewHolder.profilePhoto.setImageResource(R.drawable.live_teacher);
                normalMsgViewHolder.profilePhoto.setVisibility(View.VISIBLE);
                normalMsgViewHolder.tv_content.setTextColor(
                        isFullScreenListView ? ApiUtils.getColor(mContext,R.color.gray_cccccc) : ApiUtils.getColor(mContext,R.color.gray_666666));
                break;
            case 2: // 助教
                colorId = R.color.color_live_msg_teacher;
                normalMsgViewHolder.parent.setBackgroundColor( isFullScreenListView ?
                        ApiUtils.getColor(mContext, R.color.bac_live_msg_teacher_fullscreen) : ApiUtils.getColor(mContext,R.color.bac_live_msg_teacher));
                normalMsgViewHolder.profilePhoto.setImageResource(R.drawable.live_teacher);
                normalMsgViewHolder.profilePhoto.setVisibility(View.VISIBLE);
                normalMsgViewHolder.tv_content.setTextColor(
                        isFullScreenListView ? ApiUtils.getColor(mContext,R.color.gray_cccccc) : ApiUtils.getColor(mContext,R.color.gray_666666));
                break;
            case 3:
                // Identities 3 and 4 hide the avatar and use a transparent background. Their name
                // color follows the full-screen mode.
                colorId = isFullScreenListView ? R.color.gray_cccccc : R.color.gray_666666;
                normalMsgViewHolder.profilePhoto.setVisibility(View.GONE);
                normalMsgViewHolder.tv_content.setTextColor(isFullScreenListView ? ApiUtils.getColor(mContext,R.color.gray_cccccc) : ApiUtils.getColor(mContext,R.color.gray_666666));
                normalMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            case 4:
                colorId = isFullScreenListView ? R.color.white_color : R.color.black;
                normalMsgViewHolder.profilePhoto.setVisibility(View.GONE);
                normalMsgViewHolder.tv_content.setTextColor(isFullScreenListView ? ApiUtils.getColor(mContext,R.color.white_color) : ApiUtils.getColor(mContext,R.color.black));
                normalMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            default:
                colorId = R.color.color_live_msg_male;
                break;
        }
        // Shadows on name, time and content are cleared only outside full-screen mode. In
        // full-screen mode the time just turns light gray.
        if (isFullScreenListView) {
            normalMsgViewHolder.tv_time.setTextColor(ApiUtils.getColor(mContext, R.color.gray_cccccc));
        } else {
            normalMsgViewHolder.tv_screenName.setShadowLayer(0, 0, 0, R.color.transparent);
            normalMsgViewHolder.tv_time.setShadowLayer(0, 0, 0, R.color.transparent);
            normalMsgViewHolder.tv_time.setTextColor(ApiUtils.getColor(mContext,R.color.font_other_color));
            normalMsgViewHolder.tv_content.setShadowLayer(0, 0, 0, R.color.transparent);
        }

        // Identities 1 and 2 get a bracketed role tag in front of the screen name, for example
        // "[老师]" + name. All others show the bare name.
        if (identity == 1) { //老师
            text = "[老师]" + mContext.chatMessages.get(newPos).getScreenName();
        } else if (identity == 2) { //助教
            text = "[助教]" + mContext.chatMessages.get(newPos).getScreenName();
        } else {
            text = mContext.chatMessages.get(newPos).getScreenName();
        }
        normalMsgViewHolder.tv_screenName.setText(text);
        time = mContext.chatMessages.get(newPos).getTime();
        normalMsgViewHolder.tv_time.setText(time);
        // The content is first passed through StringUtils.escapeSpecialHTML. FaceConversionUtil
        // then builds a spannable sized to tv_content's text size, using the activity's
        // emojiCache.
        SpannableString spannableString = FaceConversionUtil.getInstance().getExpressionString(
                mContext, normalMsgViewHolder.tv_content.getTextSize(), StringUtils.escapeSpecialHTML(mContext.chatMessages.get(newPos).getContent()), mContext.emojiCache);
        normalMsgViewHolder.tv_content.setText(spannableString);
        normalMsgViewHolder.tv_screenName.setTextColor(ApiUtils.getColor(mContext, colorId));
    }

    private void bindFlowerMsgHolderView(FlowerMsgViewHolder flowerMsgViewHolder, int position) {
        int newPos = position;//全屏时只显示最后几条消息
        if (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT) {
            newPos += (mContext.chatMessages.size() - FULL_SCREEN_SHOW_COUNT);
        }
        int colorId;
        String text;
        //identity：身份（0表示系统消息、1表示老师、2助教、3其他、4本人）
        int identity = mContext.chatMessages.get(newPos).getIdentity();
        // Identity 2 has no case here and falls to default, so only its name color is set and the
        // avatar, background and visibility come from the recycled holder.
        switch (identity) {
            case 0:
                colorId = R.color.color_live_msg_system;
                flowerMsgViewHolder.profilePhoto.setImageResource(R.drawable.live_message);
                flowerMsgViewHolder.profilePhoto.setVisibility(View.VISIBLE); // a recycled row may have hidden it
                flowerMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            case 1: // 老师
                colorId = R.color.color_live_msg_teacher;
                flowerMsgViewHolder.parent.setBackgroundColor(isFullScreenListView ?
                        ApiUtils.getColor(mContext, R.color.bac_live_msg_teacher_fullscreen) : ApiUtils.getColor(mContext,R.color.bac_live_msg_teacher));
                flowerMsgViewHolder.profilePhoto.setImageResource(R.drawable.live_teacher);
                flowerMsgViewHolder.profilePhoto.setVisibility(View.VISIBLE);
                break;
            case 3:
                colorId = isFullScreenListView ? R.color.gray_cccccc : R.color.gray_666666;
                flowerMsgViewHolder.profilePhoto.setVisibility(View.GONE);
                flowerMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            case 4:
                colorId = isFullScreenListView ? R.color.white_color : R.color.black;
                flowerMsgViewHolder.profilePhoto.setVisibility(View.GONE);
                flowerMsgViewHolder.parent.setBackgroundColor(ApiUtils.getColor(mContext, R.color.transparent));
                break;
            default:
                colorId = R.color.color_live_msg_male;
                break;
        }
        // The flower image is resized in place: 32dp high by 37dp wide in full-screen mode,
        // otherwise 98dp by 112dp.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flowerMsgViewHolder.iv_flower.getLayoutParams();
        if (isFullScreenListView) {
            flowerMsgViewHolder.tv_time.setTextColor(ApiUtils.getColor(mContext, R.color.gray_cccccc));
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp32);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp37);
        } else {
            flowerMsgViewHolder.tv_time.setTextColor(ApiUtils.getColor(mContext,R.color.font_other_color));
            flowerMsgViewHolder.tv_screenName.setShadowLayer(0, 0, 0, R.color.transparent);
            flowerMsgViewHolder.tv_time.setShadowLayer(0, 0, 0, R.color.transparent);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp98);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp112);
        }
        
        // Flower rows show only the plain screen name and time, with no role tag and no content
        // text.
        text = mContext.chatMessages.get(newPos).getScreenName();
        flowerMsgViewHolder.tv_screenName.setText(text);
        String time = mContext.chatMessages.get(newPos).getTime();
        flowerMsgViewHolder.tv_time.setText(time);
        flowerMsgViewHolder.tv_screenName.setTextColor(ApiUtils.getColor(mContext, colorId));
    }

    private void bindGiftMsgHolderView(GiftMsgViewHolder giftMsgViewHolder, int position) {
        int newPos = position;//全屏时只显示最后几条消息
        if (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT) {
            newPos += (mContext.chatMessages.size() - FULL_SCREEN_SHOW_COUNT);
        }
        if (isFullScreenListView) {
            // The screen name's maximum width is 210dp in full-screen mode and 340dp otherwise.
            giftMsgViewHolder.tv_screenName.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp210));
        } else {
            giftMsgViewHolder.tv_screenName.setMaxWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp340));
        }
        // One gray tone is applied to the name, hint and gift count alike, lighter in full-screen
        // mode.
        int giftColor = isFullScreenListView ? ApiUtils.getColor(mContext,R.color.gray_cccccc) : ApiUtils.getColor(mContext,R.color.gray_666666);
        giftMsgViewHolder.tv_screenName.setTextColor(giftColor);
        giftMsgViewHolder.tv_hint.setTextColor(giftColor);
        giftMsgViewHolder.tv_gifts.setTextColor(giftColor);
        giftMsgViewHolder.tv_screenName.setText(mContext.chatMessages.get(newPos).getScreenName());
        // Count and title are joined by "个", so num 3 and title "X" render as "3个X".
        giftMsgViewHolder.tv_gifts.setText(mContext.chatMessages.get(newPos).getGift().num + "个" + mContext.chatMessages.get(newPos).getGift().title);
        // The tag under R.id.imageloader_uri holds the MD5 of the gifUrl last requested for this
        // ImageView. When it matches, the load is skipped so rebinding the same gift does not
        // restart Glide.
        Object iv_gift_object = giftMsgViewHolder.img_gift.getTag(R.id.imageloader_uri);
        // A cached gift is looked for under GiftUtil.path, named by the URL's MD5 plus ".gif".
        String filePath = GiftUtil.path + MD5Util.getMD5(mContext.chatMessages.get(newPos).getGift().gifUrl) + ".gif";
        if (iv_gift_object == null || !iv_gift_object.equals(MD5Util.getMD5(mContext.chatMessages.get(newPos).getGift().gifUrl))) {
            giftMsgViewHolder.img_gift.setTag(R.id.imageloader_uri,MD5Util.getMD5(mContext.chatMessages.get(newPos).getGift().gifUrl));
            // A local file is loaded if present, otherwise the remote URL. asBitmap decodes a
            // single still frame, dontAnimate turns off the transition, and failures show
            // live_gift_lost.
            if (FileUtils.fileIsExists(filePath)) {
                Glide.with(mContext).asBitmap()
                        .load("file://" + filePath)
                        .dontAnimate()
                        .error(R.drawable.live_gift_lost)
                        .into(giftMsgViewHolder.img_gift);
            } else {
                Glide.with(mContext).asBitmap()
                        .load(mContext.chatMessages.get(newPos).getGift().gifUrl)
                        .dontAnimate()
                        .error(R.drawable.live_gift_lost)
                        .into(giftMsgViewHolder.img_gift);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the list are typed as normal before the full-screen offset is
        // applied.
        if (position > mContext.chatMessages.size() - 1) {
            return 0;
        }
        int newPos = position;//全屏时只显示最后几条消息
        if (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT) {
            newPos +=  (mContext.chatMessages.size() - FULL_SCREEN_SHOW_COUNT);
        }
        int type;
        // The type depends on an exact match of the whole content with the msg_flower or msg_gift
        // string. Any other content, including an empty one, is a normal row.
        if(mContext.chatMessages.get(newPos).getContent().equals(mContext.getString(R.string.msg_flower)))
            type = 1;
        else if(mContext.chatMessages.get(newPos).getContent().equals(mContext.getString(R.string.msg_gift)))
            type = 2;
        else
            type = 0;
        return type;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the activity or its list is null. In full-screen mode it returns at most
        // 3, otherwise the full list size, so 2 messages in full-screen mode give 2.
        return mContext != null && mContext.chatMessages != null ?
                (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT ?
                        FULL_SCREEN_SHOW_COUNT :
                        mContext.chatMessages.size()) :
                0;
    }

    /**
     * Looks up the normal row's views once per holder. parent is the item root whose layout params
     * onBindViewHolder casts to RecyclerView.LayoutParams.
     */
    private class NormalMsgViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private ImageView profilePhoto;
        private TextView tv_screenName;
        private TextView tv_time;
        private TextView tv_content;

        NormalMsgViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_screenName = itemView.findViewById(R.id.tv_screenName);
        }
    }

    /**
     * Holds the flower row's views. iv_flower's layout params must be RelativeLayout.LayoutParams
     * for the cast in bindFlowerMsgHolderView.
     */
    private class FlowerMsgViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private ImageView profilePhoto;
        private ImageView iv_flower;
        private TextView tv_time;
        private TextView tv_screenName;
        FlowerMsgViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            profilePhoto = itemView.findViewById(R.id.profilePhoto);
            iv_flower = itemView.findViewById(R.id.iv_flower);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_screenName = itemView.findViewById(R.id.tv_screenName);
        }
    }

    /**
     * Holds the gift row's views. img_gift also carries the loaded-URL tag checked before each
     * image load.
     */
    private class GiftMsgViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private TextView tv_screenName;
        private TextView tv_hint;
        private TextView tv_gifts;
        private ImageView img_gift;

        GiftMsgViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            tv_screenName = itemView.findViewById(R.id.tv_screenName);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_gifts = itemView.findViewById(R.id.tv_gifts);
            img_gift = itemView.findViewById(R.id.img_gift);
        }
    }

    private void setOnLongClickListener(final View view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new dialog is created and shown on each long press, and its listener is
                // attached right after show.
                final LiveCopyAndReportDialog dialog = new LiveCopyAndReportDialog();
                dialog.show(mContext.getSupportFragmentManager(), "dialog");
                dialog.setClickListener(new LiveCopyAndReportDialog.ClickListener(){

                    @Override
                    public void onCopy() {
                        // The type is checked again at click time because the list may have
                        // changed since bind. The dialog is dismissed only for normal rows, so
                        // otherwise it stays open.
                        if(LiveMessageAdapter.this.getItemViewType(position) == 0){
                            // The failure text stays unless the lookup and clipboard write both
                            // finish without throwing.
                            String text = "复制失败";
                            try {
                                // The message index is recomputed from the list size at click
                                // time, not at bind time.
                                int newPos = position;//全屏时只显示最后几条消息
                                if (isFullScreenListView && mContext.chatMessages.size() > FULL_SCREEN_SHOW_COUNT) {
                                    newPos += (mContext.chatMessages.size() - FULL_SCREEN_SHOW_COUNT);
                                }
                                String mContent = mContext.chatMessages.get(newPos).getContent();
                                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData textClip = ClipData.newPlainText(null, mContent);
                                clip.setPrimaryClip(textClip);
                                text = "复制成功";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ToastUtils.makeToast(mContext.appContext, text ,Toast.LENGTH_SHORT);
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onReport() {
                        // report is called with no message argument, so it gets nothing to
                        // identify which row was pressed.
                        if(LiveMessageAdapter.this.getItemViewType(position) == 0){
                            mContext.report();
                            dialog.dismiss();
                        }
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    private void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on any row calls the activity to hide both the edit layout and the gift
                // panel.
                mContext.showOrHideEditLayout(false);
                mContext.showOrHideGift(false);
            }
        });
    }

    public void setContext(LiveDetailActivity activity){
        // Later binds read chatMessages and resources from the new activity. Nothing here
        // refreshes rows that are already bound.
        mContext = activity;
    }
}
