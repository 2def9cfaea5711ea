package com.veldelin.simpleness.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.im.bean.GroupItem;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ItemCommunicateMessageBinding;
import com.veldelin.simpleness.customerservice.Conversation;
import com.veldelin.simpleness.customerservice.Message;

import java.util.List;

/**
 * 消息页的会话列表，数据是Communication.getInstance().getCommunicationMessage()：
 * 学习群（300）、客服（301）和系统通知（302）。未读数超过99显示"99+"，
 * 勿扰的会话只显示小红点；置顶的会话背景不同。
 */
public class CommunicateRecyclerViewAdapter extends RecyclerView.Adapter<CommunicateRecyclerViewAdapter.MessageHolder> {
	private static final int TYPE_GROUP = 300;
	private static final int TYPE_CUSTOM_SERVICE = 301;
	private static final int TYPE_NOTICE = 302;

	private final Context context;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public CommunicateRecyclerViewAdapter(Context context) {
		this.context = context;
	}

	private List<CommunicationMessage> messages() {
		return Communication.getInstance().getCommunicationMessage();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	@NonNull
	@Override
	public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new MessageHolder(ItemCommunicateMessageBinding.inflate(LayoutInflater.from(context), parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
		CommunicationMessage message = messages().get(position);
		ItemCommunicateMessageBinding binding = holder.binding;
		int unread = 0;
		switch (message.getType()) {
		case TYPE_GROUP:
			GroupItem groupItem = message.getGroupItem();
			binding.title.setText(groupItem.name);
			binding.subheading.setText(groupItem.msgContent);
			unread = groupItem.msgCount;
			Glide.with(context).load(groupItem.iconUrl)
					.placeholder(groupItem.type == 2 ? R.drawable.numbers_default : R.drawable.group_default)
					.error(groupItem.type == 2 ? R.drawable.numbers_default : R.drawable.group_default)
					.into(binding.icon);
			break;
		case TYPE_CUSTOM_SERVICE:
			Conversation conversation = message.getConversation();
			binding.title.setText(conversation.getName());
			binding.subheading.setText(lastMessageText(conversation));
			unread = conversation.getOfflineMessageNum();
			Glide.with(context).load(conversation.getPhotoUrl())
					.placeholder(R.drawable.numbers_default)
					.error(R.drawable.numbers_default)
					.into(binding.icon);
			break;
		case TYPE_NOTICE:
			NoticeEntity notice = message.getNoticeEntity();
			binding.title.setText(noticeTitle(notice.getEventType()));
			binding.subheading.setText(notice.getEventInfo());
			unread = notice.getUnReadCount();
			binding.icon.setImageResource(R.drawable.notice);
			break;
		}

		if (unread <= 0) {
			binding.redDot.setVisibility(View.GONE);
			binding.redNumDot.setVisibility(View.GONE);
		} else if (message.getIsDisturb() == 1) {
			// 勿扰：只显示小红点
			binding.redDot.setVisibility(View.VISIBLE);
			binding.redNumDot.setVisibility(View.GONE);
		} else {
			binding.redDot.setVisibility(View.GONE);
			binding.redNumDot.setVisibility(View.VISIBLE);
			binding.redNumDot.setText(unread > 99 ? "99+" : String.valueOf(unread));
		}
		binding.getRoot().setBackgroundColor(context.getResources().getColor(
				message.getIsTop() == 1 ? R.color.space_distance : R.color.white_color));
		binding.line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
		// 删除的会话（isDelete）留在数据里，来新消息时恢复；删除期间不画
		binding.getRoot().setVisibility(message.getIsDelete() == 1 ? View.GONE : View.VISIBLE);
		binding.getRoot().getLayoutParams().height = message.getIsDelete() == 1 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** 客服会话最后一条消息的摘要 */
	private static String lastMessageText(Conversation conversation) {
		List<Message> list = conversation.getMessages();
		if (list == null || list.isEmpty()) {
			return "";
		}
		Message last = list.get(list.size() - 1);
		switch (last.getType()) {
		case 502:
			return "[图片]";
		case 601:
			return "[课程]";
		case 603:
			return "[试卷]";
		default:
			return last.getContent();
		}
	}

	/** 通知的类型名称，与系统消息页的标题一致 */
	private static String noticeTitle(String eventType) {
		if (eventType == null) {
			return "通知";
		}
		switch (eventType) {
		case "QA":
			return "答疑";
		case "systemMessage":
			return "系统消息";
		case "allGossip":
			return "留言板";
		case "schoolTimeRemind":
			return "上课提醒";
		case "openClassRemind":
			return "开通提醒";
		default:
			return "通知";
		}
	}

	@Override
	public int getItemCount() {
		return messages() == null ? 0 : messages().size();
	}

	class MessageHolder extends RecyclerView.ViewHolder {
		final ItemCommunicateMessageBinding binding;

		MessageHolder(ItemCommunicateMessageBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
						onItemClickListener.OnItemClick(position);
					}
				}
			});
			binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int position = getAdapterPosition();
					return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
							&& onItemLongClickListener.onItemLongClickListener(position);
				}
			});
		}
	}

	public interface OnItemClickListener {
		void OnItemClick(int position);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClickListener(int position);
	}
}
