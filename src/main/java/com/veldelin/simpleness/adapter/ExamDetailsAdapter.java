/*
 * Lays out an exam summary in a RecyclerView. Position 0 is a header built from name_description,
 * and each later position n describes question group n-1 from three parallel lists: question
 * count, score and type code. getItemCount is typeLists.size()+1 because of the header, so
 * scoreLists and question_type must be at least as long as typeLists. updateData only swaps the
 * references, so the caller has to tell the RecyclerView to refresh. Scores are shown through
 * oneDecimalPlaces, which drops a trailing .0.
 */
package com.veldelin.simpleness.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;

import java.util.List;
import java.util.Locale;

/*
 * 考试的适配器*/
public class ExamDetailsAdapter extends RecyclerView.Adapter{
	private List<Integer> typeLists;
	private List<Double> scoreLists;
	/**
	 * Read by index: [0] title, [1] description, [2] total score text, [3] answer time in minutes.
	 * The array therefore needs at least four entries.
	 */
	private String[] name_description;
	private List<Integer> question_type;
	
	public ExamDetailsAdapter(List<Integer> typeLists, List<Double> scoreLists, List<Integer> question_type, String[] name_description){
		this.typeLists        = typeLists;
		this.scoreLists       = scoreLists;
		this.question_type    = question_type;
		this.name_description = name_description;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		// View type 0 is the header layout. Every other type uses the per-question-group layout.
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.examdetails_item_title, parent, false);
			return new DescribeViewHolder(view);
		}else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.examdetails_item, parent, false);
			return new NormalViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		if (getItemViewType(position)==0){
			setTitleData((DescribeViewHolder) holder,position);
		}else{
			setNormalData((NormalViewHolder) holder, position);
		}
	}

	/*正文的数据填充*/
	private void setNormalData(NormalViewHolder holder,int position){
		// The list index is position-1 because the header takes position 0. For example, position
		// 1 with type 1 and score 2.0 gives "01  单选题  (2分)".
		holder.question_type.setText("0" + position + "  " + getType(question_type.get(position - 1)) + "  (" + oneDecimalPlaces(scoreLists.get(position - 1)) + ")");
		// Shows the number of questions in this group, followed by the unit 道.
		holder.question_num.setText(typeLists.get(position - 1)+"道");
	}

	/*标题的数据填充*/
	private void setTitleData(DescribeViewHolder holder,int position){
		holder.title.setText(name_description[0]);
		// An empty total score is shown as 0分. Otherwise the text goes through Double.parseDouble,
		// which throws if the text is not numeric.
		if (TextUtils.isEmpty(name_description[2])){
			holder.score_time.setText("(总分"+oneDecimalPlaces(0)+"    答题时间"+name_description[3]+"分钟)");
		}else{
			holder.score_time.setText("(总分"+oneDecimalPlaces(Double.parseDouble(name_description[2]))+"    答题时间"+name_description[3]+"分钟)");
		}
		holder.description.setText(name_description[1]);
	}

	/*
	 *数据的刷新
	 * */
	public void updateData(List<Integer> typeLists, List<Double> scoreLists, List<Integer> question_type, String[] name_description){
		this.typeLists        = typeLists;
		this.scoreLists       = scoreLists;
		this.name_description = name_description;
		this.question_type    = question_type;
	}

	@Override
	public int getItemCount(){
		// The +1 is the header row at position 0.
		return typeLists.size()+1;
	}

	/*只显示一位小数*/
	public String oneDecimalPlaces(double sum){
		// Locale.US keeps '.' as the decimal point so parseDouble can read the result back. For
		// example 3.0 gives "3分", 2.46 gives "2.5分", and 0.5 gives "0.5分".
		double dou =Double.parseDouble(String.format(Locale.US, "%.1f", sum));
		// The integer part, used when the rounded value has no fractional digit.
		int sc = (int) dou;
		if (dou*10==0){
			return "0分";
		}else if (dou*10%10>0){
			return dou+"分";
		}else{
			return sc+"分";
		}
	}

	/*视图布局绑定*/
	static class DescribeViewHolder extends RecyclerView.ViewHolder{
		private TextView title,score_time,description;
		public DescribeViewHolder(View itemView){
			super(itemView);
			title      = (TextView) itemView.findViewById(androidx.media.R.id.title);
			score_time = (TextView) itemView.findViewById(R.id.score_time);
			description = (TextView) itemView.findViewById(R.id.description);
		}
	}

	/*视图布局绑定*/
	static class NormalViewHolder extends RecyclerView.ViewHolder{
		private TextView question_type, question_num;
		public NormalViewHolder(View itemView){
			super(itemView);
			question_type = (TextView) itemView.findViewById(R.id.question_type);
			question_num  = (TextView) itemView.findViewById(R.id.question_num);
		}
	}

	/*题型*/
	private String getType(int type) {
		// Type codes 1 to 7 map to question-type names. Any other code gives an empty string in
		// the row text.
		String str = "";
		switch (type) {
		case 1:
			str = "单选题";
			break;
		case 2:
			str = "多选题";
			break;
		case 3:
			str = "判断题";
			break;
		case 4:
			str = "填空题";
			break;
		case 5:
			str = "问答题";
			break;
		case 6:
			str = "完形填空题";
			break;
		case 7:
			str = "综合题";
			break;
		}
		return str;
	}

	/*标示是标题还是正文*/
	@Override
	public int getItemViewType(int position){
		// Only the first position is the header. All other positions use view type 1.
		if (position==0){
			return 0;
		}else{
			return 1;
		}
	}
}
