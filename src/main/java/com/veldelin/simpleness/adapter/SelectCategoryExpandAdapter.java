/*
 * Feeds an ExpandableListView of ThirdF categories, where each group may hold a children list. A
 * selected group index and child index are set from outside; the group and child views color the
 * selected entry and show a check mark on it. Group arrows follow the list view's own expanded
 * state, which is why the list view reference is passed in. Expanding a group that has children
 * also expands or collapses the other groups from index 1 onward.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.ThirdF;

import java.util.ArrayList;

/**
 * 选择分类中间的
 *
 */
public class SelectCategoryExpandAdapter extends BaseExpandableListAdapter{

	/**
	 * Children are read through children.list, which getChildrenCount only touches when hasChild
	 * is true.
	 */
	private ArrayList<ThirdF> list;
	private LayoutInflater mInflater;
	private ExpandableListView listView;
	/**
	 * Both selection indices start at -1, which matches no position, so nothing is shown as
	 * selected until the setters run.
	 */
	private int expand_group_postion = -1;
	private int expand_child_postion = -1;
	private Context context;
	
	public SelectCategoryExpandAdapter(Context context,ArrayList<ThirdF> list, ExpandableListView listView) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.listView = listView;
	}

	public void setExpand_group_postion(int expand_group_postion) {
		this.expand_group_postion = expand_group_postion;
	}

	



	@Override
	public int getGroupCount() {
		return list.size();
	}


	/**
	 * Swaps the list reference without notifying, so the caller must trigger notifyDataSetChanged
	 * for the rows to refresh.
	 */
	public void update(ArrayList<ThirdF> list) {
		this.list = list;
	}

	
	public void setExpand_child_postion(int expand_child_postion) {
		this.expand_child_postion = expand_child_postion;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group without the hasChild flag reports zero children, so its children list is never
		// read for counting.
		if (list.get(groupPosition).hasChild) {
			return list.get(groupPosition).children.list.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).children.list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		View view = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			view = mInflater.inflate(R.layout.expand_group_list_item, parent, false);
			hodler.img_group = (ImageView) view.findViewById(R.id.img_group);
			hodler.image_checked = (ImageView) view.findViewById(R.id.image_checked);
			hodler.group_title = (TextView) view.findViewById(R.id.group_title);
			view.setTag(hodler);
		}else {
			view = convertView;
			hodler = (ViewHodler) view.getTag();
		}
		hodler.group_title.setText(list.get(groupPosition).categoryName);
		//控制箭头图标
		if (groupPosition == 0) {
			hodler.img_group.setVisibility(View.VISIBLE);
		}
		if (list.get(groupPosition).hasChild) {
			hodler.img_group.setVisibility(View.VISIBLE);
			// The arrow is chosen from the list view's state at bind time, so it follows expand
			// and collapse only when the group rows are redrawn.
			if (listView.isGroupExpanded(groupPosition)) {
				hodler.img_group.setImageResource(R.drawable.expand_list_expand_down);
			}else {
				hodler.img_group.setImageResource(R.drawable.packup);
			}
		}else {
			hodler.img_group.setVisibility(View.GONE);
		}
		//获取选择的子分类
		if (groupPosition == expand_group_postion) {//选择
			hodler.group_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
			//子标题，是否显示左边的图标，
			if (list.get(groupPosition).hasChild) {//选择的没有选中的，显示
				hodler.image_checked.setVisibility(View.GONE);
			}else {
				hodler.image_checked.setVisibility(View.VISIBLE);
			}
		}else {
			hodler.group_title.setTextColor(context.getResources().getColor(R.color.font_content_color));
			hodler.image_checked.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		View view = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			view = mInflater.inflate(R.layout.expand_child_list_item, parent, false);
			hodler.img_child = (ImageView) view.findViewById(R.id.img_child);
			hodler.child_title = (TextView) view.findViewById(R.id.child_title);
			hodler.image_checked = (ImageView) view.findViewById(R.id.image_checked);
			view.setTag(hodler);
		}else {
			view = convertView;
			hodler = (ViewHodler) view.getTag();
		}
		hodler.child_title.setText(list.get(groupPosition).children.list.get(childPosition).categoryName);
		//控制箭头图标
		if (childPosition == 0) {
			hodler.img_child.setVisibility(View.VISIBLE);
			if (list.get(groupPosition).hasChild) {
				if ("全部".equals(list.get(groupPosition).children.list.get(childPosition).categoryName)) {
				}else {
				}
			}else {
			}
		}else {
			hodler.img_child.setVisibility(View.GONE);
		}
		//获取选择的子分类
		if (groupPosition == expand_group_postion && childPosition == expand_child_postion) {//选择
			hodler.child_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
			hodler.image_checked.setVisibility(View.VISIBLE);
		}else {
			hodler.child_title.setTextColor(context.getResources().getColor(R.color.font_content_color));
			hodler.image_checked.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder type serves both layouts: group rows fill img_group, group_title and
	 * image_checked, and child rows fill img_child, child_title and image_checked.
	 */
	private class ViewHodler {
		
		ImageView img_group;
		TextView group_title;
		ImageView image_checked;
		

		ImageView img_child;
		TextView child_title;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Expanding group 0, or a group without children, leaves the other groups as they are.
		if (groupPosition == 0) {//如果是全部的，那么就不要闭合了
		}else {
			if (list.get(groupPosition).hasChild) {
				// The loop starts at 1, so group 0 is never changed. The group just expanded
				// reports itself as expanded, so every other group from 1 on is collapsed and the
				// expanded one gets expandGroup again; for example, expanding group 3 of 5
				// collapses groups 1, 2 and 4.
				for (int i = 1; i < getGroupCount(); i++) {
					//如果当前item 不等于指定的i，并且当前item 已展开
					if ((groupPosition != i) && listView.isGroupExpanded(groupPosition)) {
						listView.collapseGroup(i);
					}else {
						listView.expandGroup(i);
					}
				}
			}
		}
	}

}
