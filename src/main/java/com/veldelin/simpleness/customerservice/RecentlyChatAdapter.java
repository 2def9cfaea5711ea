/*
 * Feeds a RecyclerView from the CustomerService conversations, with one layout for the open chat
 * and another, carrying an unread badge and tap handling, for the rest. getItemCount rebuilds the
 * shown list on each call, and getItemViewType and onBindViewHolder read that snapshot by
 * position. Deleted conversations are left out except the one matching otherPartyId. Taps on other
 * rows report the tapped id through the listener; the current row has no tap handler.
 */
package com.veldelin.simpleness.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ItemCurrentChatCustomserviceBinding;
import com.veldelin.cus.qiyijy.databinding.ItemRecentlyChatCustomserviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天页顶部的最近会话头像（横向）：当前会话头像下有蓝线，其他会话显示未读数，
 * 点击其他会话时通过OnCurrentChatChangeListener切换。已删除的会话不显示（当前会话除外）。
 */
public class RecentlyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_CURRENT = 0;
	private static final int TYPE_OTHER = 1;

	private final Context context;
	private long otherPartyId;
	private OnCurrentChatChangeListener onCurrentChatChangeListener;
	/**
	 * Snapshot filled by conversations(); adapter positions index into it, so it must be rebuilt
	 * before rows are typed or bound.
	 */
	private final List<Conversation> shown = new ArrayList<Conversation>();

	public RecentlyChatAdapter(Context context, long otherPartyId) {
		this.context = context;
		this.otherPartyId = otherPartyId;
	}

	/** 当前聊天的对象 */
	public void setOtherPartyId(long otherPartyId) {
		// Only stores the id; rows already on screen keep their old type and filtering until the
		// adapter is told its data changed.
		this.otherPartyId = otherPartyId;
	}

	public void setOnCurrentChatChangeListener(OnCurrentChatChangeListener listener) {
		this.onCurrentChatChangeListener = listener;
	}

	/** 重新取要显示的会话 */
	private List<Conversation> conversations() {
		shown.clear();
		for (Conversation conversation : CustomerService.getInstance().getConversations()) {
			// Example: a conversation with isDelete 1 is skipped unless its id equals
			// otherPartyId, so the open chat stays listed even after deletion.
			if (conversation.getIsDelete() != 1 || conversation.getId() == otherPartyId) {
				shown.add(conversation);
			}
		}
		return shown;
	}

	@Override
	public int getItemViewType(int position) {
		return shown.get(position).getId() == otherPartyId ? TYPE_CURRENT : TYPE_OTHER;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_CURRENT) {
			return new CurrentHolder(ItemCurrentChatCustomserviceBinding.inflate(inflater, parent, false));
		}
		return new OtherHolder(ItemRecentlyChatCustomserviceBinding.inflate(inflater, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final Conversation conversation = shown.get(position);
		if (holder instanceof CurrentHolder) {
			loadPhoto(conversation, ((CurrentHolder) holder).binding.profilePhoto);
			return;
		}
		ItemRecentlyChatCustomserviceBinding binding = ((OtherHolder) holder).binding;
		loadPhoto(conversation, binding.profilePhoto);
		int unread = conversation.getOfflineMessageNum();
		binding.unreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		// Example: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
		binding.unreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCurrentChatChangeListener != null) {
					// conversation is the final local captured at bind time, so the id reported
					// belongs to the row as it was last bound.
					onCurrentChatChangeListener.OnCurrentChatChange(conversation.getId());
				}
			}
		});
	}

	private void loadPhoto(Conversation conversation, ImageView imageView) {
		// One default drawable serves as placeholder and error image, so a null or failing photo
		// address shows it.
		Glide.with(context).load(conversation.getPhotoUrl())
				.transform(new CircleImageTransform(context))
				.placeholder(R.drawable.numbers_default)
				.error(R.drawable.numbers_default)
				.into(imageView);
	}

	@Override
	public int getItemCount() {
		return conversations().size();
	}

	private static class CurrentHolder extends RecyclerView.ViewHolder {
		final ItemCurrentChatCustomserviceBinding binding;

		CurrentHolder(ItemCurrentChatCustomserviceBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	private static class OtherHolder extends RecyclerView.ViewHolder {
		final ItemRecentlyChatCustomserviceBinding binding;

		OtherHolder(ItemRecentlyChatCustomserviceBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	/** 切换当前聊天对象的回调 */
	public interface OnCurrentChatChangeListener {
		void OnCurrentChatChange(long mOtherPartId);
	}
}
