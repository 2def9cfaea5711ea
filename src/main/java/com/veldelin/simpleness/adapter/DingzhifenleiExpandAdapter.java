/*
 * Backs a two-level expandable list in which each group is a CustomerDingzhifeilei and its
 * children come from getDingzhifenleis(). Two category ids, set from outside through the setters,
 * mark the selected group and the selected child. Each row compares its categoryId with them to
 * choose the title colour and which mark icon to show. Group rows also ask the ExpandableListView
 * given to the constructor whether they are expanded, so that view must be the one this adapter
 * serves. The setters only store the id, and rows show a new selection when they are next bound.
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
import com.veldelin.simpleness.entity.CustomerDingzhifeilei;

import java.util.List;

public class DingzhifenleiExpandAdapter extends BaseExpandableListAdapter{

	private List<CustomerDingzhifeilei> list;
	private Context context;
	private LayoutInflater	mInflater;
	/**
	 * Compared with each group's categoryId in getGroupView. A match turns that group's title
	 * theme blue.
	 */
	private String selectedSecondCategoryId ="";
	/**
	 * Compared with each child's categoryId in getChildView. A match shows img_child and turns the
	 * child title blue.
	 */
	private String selectedThirdCategoryId = "";
	/**
	 * Used only to read each group's expanded state, so the arrow icon matches what the list
	 * shows.
	 */
	private ExpandableListView listView;
	
	
	public DingzhifenleiExpandAdapter(Context context,
			List<CustomerDingzhifeilei> list,ExpandableListView listView) {
		this.context = context;
		this.mInflater		= LayoutInflater.from(context);
		this.list = list;
		this.listView = listView;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires getDingzhifenleis() to be non-null for every group, because this call
		// dereferences it without a check.
		return list.get(groupPosition).getDingzhifenleis().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getDingzhifenleis().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. With hasStableIds() returning true, they stay consistent only
		// while the group order does not change.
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
		ViewHodler hodler;
		// The group layout is inflated once per recycled view and its three views are cached in
		// the tag. Later binds reuse the holder and skip findViewById.
		if(convertView == null){
			hodler = new ViewHodler();
			convertView        = this.mInflater.inflate(R.layout.dingzhi_expand_group_list_item, parent, false);
			hodler.img_group = (ImageView) convertView.findViewById(R.id.img_group);
			hodler.image_checked = (ImageView)convertView.findViewById(R.id.image_checked);
			hodler.group_title = (TextView)convertView.findViewById(R.id.group_title);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		
		hodler.group_title.setText(list.get(groupPosition).showName);
		
		// For the selected group, a group with children shows the expand arrow and a leaf group
		// shows image_checked instead. For example, if selectedSecondCategoryId matches a group
		// whose hasChildren is false, image_checked becomes visible and img_group is gone.
		if(list.get(groupPosition).categoryId.equals(selectedSecondCategoryId)){
			hodler.group_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
			if(list.get(groupPosition).hasChildren){
				hodler.image_checked.setVisibility(View.GONE);
				hodler.img_group.setVisibility(View.VISIBLE);
				// The arrow follows the list's own expanded state: open when expanded, packup when
				// collapsed.
				if(listView.isGroupExpanded(groupPosition)){
					hodler.img_group.setImageResource(R.drawable.open);
				}else{
					hodler.img_group.setImageResource(R.drawable.packup);
				}
			}else{
				hodler.image_checked.setVisibility(View.VISIBLE);
				hodler.img_group.setVisibility(View.GONE);
			}
		}else{
			// An unselected group always hides the check mark, and it shows the arrow only when it
			// has children.
			hodler.group_title.setTextColor(context.getResources().getColor(R.color.font_content_color));
			hodler.image_checked.setVisibility(View.GONE);
			if(list.get(groupPosition).hasChildren){
				hodler.img_group.setVisibility(View.VISIBLE);
				if(listView.isGroupExpanded(groupPosition)){
					hodler.img_group.setImageResource(R.drawable.open);
				}else{
					hodler.img_group.setImageResource(R.drawable.packup);
				}
			}else{
				hodler.img_group.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if(convertView == null){
			hodler = new ViewHodler();
			convertView        = this.mInflater.inflate(R.layout.dingzhi_expand_list_item, parent, false);
			hodler.img_child = (ImageView) convertView.findViewById(R.id.img_child);
			hodler.child_title = (TextView) convertView.findViewById(R.id.child_title);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		// If the child list is null, the title is not set and the condition below falls to the
		// else branch, which resets the row to the unselected look.
		if(list.get(groupPosition).getDingzhifenleis() != null){
			hodler.child_title.setText(list.get(groupPosition).getDingzhifenleis().get(childPosition).showName);
		}
		
		// A child is marked only when its categoryId equals selectedThirdCategoryId. Every other
		// child is explicitly reset, so a recycled view doesn't keep an old highlight.
		if((list.get(groupPosition).getDingzhifenleis() != null) && list.get(groupPosition).getDingzhifenleis().get(childPosition).categoryId.equals(selectedThirdCategoryId)){
			hodler.img_child.setVisibility(View.VISIBLE);
			hodler.child_title.setTextColor(context.getResources().getColor(R.color.theme_blue));
		}else{
			hodler.img_child.setVisibility(View.GONE);
			hodler.child_title.setTextColor(context.getResources().getColor(R.color.font_content_color));
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder type serves both layouts. Group rows fill only img_group, image_checked and
	 * group_title, and child rows fill only img_child and child_title.
	 */
	private class ViewHodler{
		ImageView img_group;
		ImageView image_checked;
		TextView group_title;
		ImageView img_child;
		TextView child_title;
	}

	public void setSelectedSecondCategoryId(String selectedSecondCategoryId) {
		this.selectedSecondCategoryId = selectedSecondCategoryId;
	}

	public void setSelectedThirdCategoryId(String selectedThirdCategoryId) {
		this.selectedThirdCategoryId = selectedThirdCategoryId;
	}

	
}
