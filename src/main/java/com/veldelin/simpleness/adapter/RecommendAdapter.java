/*
 * Fills a grid with recommended courses from one CourseRecommendEntity, showing each course's
 * photo, full title and an optional price. The grid is empty unless the entity exists and reports
 * success. getView reads each course by position from the entity's course list and rebinds every
 * field, so recycled cells show the new course.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class RecommendAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	private Context mcontext;
	private CourseRecommendEntity mcomment;
	
	public RecommendAdapter(Context context,CourseRecommendEntity commend){
		mcontext = context;
	    mcomment = commend;
		inflate=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null or unsuccessful entity gives 0 cells, so getView is never asked for a view in
		// that case.
		if(mcomment!=null&&mcomment.isSuccess()){
			return mcomment.getCourseRecommendDtoCount();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		return mcomment.getCourseRecommends().get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mholder;
		if(convertView==null){
			mholder=new ViewHolder();
			convertView=inflate.inflate(R.layout.commend_gridview_layout, null);
			mholder.mbaseimage=(RoundedImageView)convertView.findViewById(R.id.comment_item_imagecourse);
			mholder.mPrice = (TextView) convertView.findViewById(R.id.comment_item_text);
			mholder.mTitle = (TextView) convertView.findViewById(R.id.comment_item_coursedetail);
			convertView.setTag(mholder);
		}else{
			mholder=(ViewHolder)convertView.getTag();
		}
		// Glide loads the photo without a fade and shows the default course image both while
		// loading and if loading fails.
		Glide.with(mcontext).load(((CourseRecommendEntity.CourseRecommend) mcomment.getCourseList().get(position)).getCoursePhotoUrl()).dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(mholder.mbaseimage);
		mholder.mTitle.setText(((CourseRecommendEntity.CourseRecommend) mcomment.getCourseList().get(position)).getFullTitle());
		// Price visibility is set on every bind because cells are recycled; INVISIBLE rather than
		// GONE keeps the price's space in the layout.
		if (((CourseRecommendEntity.CourseRecommend) mcomment.getCourseList().get(position)).isShowPrice()){
		    mholder.mPrice.setVisibility(View.VISIBLE);
            // Only a nonzero price shows a value, formatted with two decimals: 12.5 becomes
            // "¥12.50".
            if (((CourseRecommendEntity.CourseRecommend) mcomment.getCourseList().get(position)).getPrice()!=0){
                String pricestr = String.format("%.2f", ((CourseRecommendEntity.CourseRecommend) mcomment.getCourseList().get(position)).getPrice());
                mholder.mPrice.setText("¥"+pricestr);
            }else{
                // A zero price clears any text left over from a recycled cell.
                mholder.mPrice.setText("");
            }
        }else{
            mholder.mPrice.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}
	/**
	 * Holds the three views found when a cell is first inflated, so later binds skip the lookups.
	 */
	private class ViewHolder{
		public RoundedImageView mbaseimage;
		public TextView mTitle;
		public TextView mPrice;
	}

}
