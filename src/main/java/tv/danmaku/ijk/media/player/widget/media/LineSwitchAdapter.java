/*
 * Fills a RecyclerView with the line names from the shared LineSwitch instance, with an optional
 * header view at position 0 that shifts every data row down by one. Each row shows an entry's full
 * name, highlighted when its index matches the player view's current line position. Taps on a row
 * are reported as a data index through OnItemClickListener, and taps on the header go to
 * OnClickListener. Listeners are attached during binding, so a listener set after a row is bound
 * does not reach that row until it is bound again.
 */
package tv.danmaku.ijk.media.player.widget.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import tv.danmaku.ijk.media.player.R;
import tv.danmaku.ijk.media.player.entity.LineSwitch;

public class LineSwitchAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEAD = 0;
    //这是我的headerView的view
    private View mHeadView;
    private IJKPlayerView ijkPlayerView;

    public LineSwitchAdapter(Context context, IJKPlayerView ijkPlayerView) {
        this.mContext = context;
        this.ijkPlayerView = ijkPlayerView;
    }

    //创建ViewHolder的时候会根据viewType去获取holder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(mHeadView);
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lineswitch_list_item, parent, false));
        }
    }

    //你只要设置了HeaderView，我们就认为是整体的数据源增加了一个
    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeadView == null) {
            return TYPE_NORMAL;
        } else if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_NORMAL;
        }
    }

    //你没设置mHeadView，mHearview为null，一切和原来一直
    //你设置了mHeadView，mHeadView不为null，获取Type的时候它返回的是TYPE_HEAD
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            if (onClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.OnClickListener();
                    }
                });
            }
        } else {
            int realPosition = getRealPosition(holder);
            setData((ViewHolder) holder, realPosition);
        }
    }

    /**
     * Converts a layout position into an index into the idc list. With a header, layout position 3
     * maps to index 2; without one, it maps to 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeadView == null ? position : position - 1;
    }


    /**
     * The position here is already a data index, so it is used directly to fetch the entry and to
     * compare with the player view's current line position.
     */
    private void setData(final ViewHolder holder, int position) {
        holder.text.setText(LineSwitch.getInstance().getIdcLists().get(position).getIdcFullname());
        if (ijkPlayerView.getCurrentLineSwitchPosition() == position) {
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.ijk_blue_4993fa));
        } else {
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.colorffffff));
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is worked out from the adapter position at tap time, not captured
                    // at bind time, so it stays correct if rows have moved since binding.
                    int pos = mHeadView == null ? holder.getAdapterPosition() : holder.getAdapterPosition() - 1;
                    onItemClickListener.OnItemClick(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so the idc list must be non-null whenever the
        // RecyclerView asks. With a header and 4 entries, this returns 5.
        return mHeadView == null ? LineSwitch.getInstance().getIdcLists().size() : LineSwitch.getInstance().getIdcLists().size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HeadViewHolder(View headView) {
            super(headView);
            textView = headView.findViewById(R.id.autoTest);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnClickListener {
        void OnClickListener();
    }

    private OnClickListener onClickListener;
}
