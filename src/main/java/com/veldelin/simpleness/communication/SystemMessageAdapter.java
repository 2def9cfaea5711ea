/*
 * Binds each message entity to a row showing its time, text, an unread red dot and a "check" area.
 * The check area is visible only for types that the activity's tap handler acts on. The adapter
 * shares its list reference with the activity, which adds and removes entries and then calls
 * notifyDataSetChanged. Tap and long-press callbacks are attached while rows are bound and report
 * the row's current layout position. A touch listener records the last raw touch point, which the
 * long-press callback passes on.
 */
package com.veldelin.simpleness.communication;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.TimeUtils;

import java.util.List;

/**
 * 系统消息的展示
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    private AppContext appContext;
    /**
     * This is the same list object the activity mutates. Nothing here copies or changes it.
     */
    private List<SystemMessage.SystemMessageEntity> datas;

    public SystemMessageAdapter(AppContext appContext, List<SystemMessage.SystemMessageEntity> datas) {
        this.appContext = appContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView sizes and adds the row
        // itself.
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_systemmessage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The time goes through TimeUtils.getDetailTime before display.
        holder.time.setText(TimeUtils.getDetailTime(datas.get(position).getTime()));
        holder.content.setText(datas.get(position).getEventInfo());
        //消息已读
        if (datas.get(position).isUsed()) {
            holder.redPoint.setVisibility(View.GONE);
        } else {
            holder.redPoint.setVisibility(View.VISIBLE);
        }
        // The check area is shown for the systemMessage child types awardActivity, courseShare and
        // memberCheck, and for schoolTimeRemind and openClassRemind. These match the cases the
        // activity opens a screen for.
        switch (datas.get(position).getEventType()) {
            case "systemMessage":
                if (datas.get(position).getChildEventType().equals("awardActivity")
                        || datas.get(position).getChildEventType().equals("courseShare")
                        || datas.get(position).getChildEventType().equals("memberCheck")) {
                    holder.layout_check.setVisibility(View.VISIBLE);
                } else {
                    holder.layout_check.setVisibility(View.GONE);
                }
                break;
            case "schoolTimeRemind":
                holder.layout_check.setVisibility(View.VISIBLE);
                break;
            case "openClassRemind":
                holder.layout_check.setVisibility(View.VISIBLE);
                break;
            default:
                holder.layout_check.setVisibility(View.GONE);
                break;
        }
        //消息已读
        if (datas.get(position).isUsed()) {
            holder.redPoint.setVisibility(View.GONE);
        } else {
            holder.redPoint.setVisibility(View.VISIBLE);
        }
        //以下为item相关点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound position, so it stays
                    // correct after rows are inserted above.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.OnItemClick(layoutPosition);
                }
            });
        }
        if (onItemLongClickListener!=null)
        {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Raw coordinates are screen-based. Every touch overwrites the shared fields,
                    // so a long press reports where its own press began.
                    longClickX = (int)motionEvent.getRawX();
                    longClickY = (int)motionEvent.getRawY();
                    // Returning false lets the same touch go on to the click and long-click
                    // listeners.
                    return false;
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemLongClickListener.onItemLongClickListener(v,layoutPosition,longClickX,longClickY);
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
    /**
     * One shared pair for all rows, updated by each row's touch listener.
     */
    private int longClickX;
    private int longClickY;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemLongClickListener
    {
        boolean onItemLongClickListener(View view,  int position, int x, int y);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their content and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //时间
        private TextView time;
        //内容
        private TextView content;
        //小红点
        private TextView redPoint;
        //跳往提醒页或者是活动页
        private RelativeLayout layout_check;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            redPoint = (TextView) itemView.findViewById(R.id.redPoint);
            layout_check = (RelativeLayout) itemView.findViewById(R.id.layout_check);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
