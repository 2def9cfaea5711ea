/*
 * Supplies rows for a list of playback speed labels, one row for each string in the array given at
 * construction. Because rows are recycled, each row's styling is set on every getView call. The
 * row at the player view's current selected position is highlighted, and only the last row shows
 * its bottom divider.
 */
package tv.danmaku.ijk.media.player.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.R;

public class SpeedOptionAdapter extends BaseAdapter {

    private Context mContext;

    private IJKPlayerView ijkPlayerView;

    public SpeedOptionAdapter(Context mContext, String[] speedArray, IJKPlayerView ijkPlayerView) {
        this.mContext = mContext;
        this.speedArray = speedArray;
        this.ijkPlayerView = ijkPlayerView;
    }

    private String[] speedArray;

    @Override
    public int getCount() {
        return speedArray == null ? 0 : speedArray.length;
    }

    @Override
    public Object getItem(int position) {
        return speedArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Its child views are
        // cached in a ViewHolder stored as the tag, and recycled rows read that holder back
        // instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.speed_list_item, null);
            holder.speed_txt = convertView.findViewById(R.id.speed_txt);
            holder.divider_line_bottom = convertView.findViewById(R.id.divider_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Holds only for the last row: with 4 labels, position 3 shows the divider and positions 0
        // to 2 hide it. Both branches set visibility so a recycled row never keeps another row's
        // state.
        if ((speedArray.length - 1) <= position) {
            holder.divider_line_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.divider_line_bottom.setVisibility(View.GONE);
        }
        // Text colour and background are reset in both branches, so a recycled row that was
        // highlighted loses its highlight when shown at another position.
        if (position == ijkPlayerView.getCurrentSelectedPosition()) {
            holder.speed_txt.setText(speedArray[position]);
            holder.speed_txt.setTextColor(mContext.getResources().getColor(R.color.ijk_blue_4993fa));
            holder.speed_txt.setBackgroundColor(mContext.getResources().getColor(R.color.color000000));
        } else {
            holder.speed_txt.setText(speedArray[position]);
            holder.speed_txt.setTextColor(mContext.getResources().getColor(R.color.colorffffff));
            holder.speed_txt.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView speed_txt;
        public View divider_line_bottom;
    }
}
