// Stand-in for androidtagview (co.lujun.androidtagview, not served here): one tag of a
// TagContainerLayout, a rounded TextView, and the listener its clicks go to.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * Never called in this stub, which draws no cross on a tag; the library calls it when a
         * tag's cross is tapped.
         */
        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine();
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        setTextSize(14);
        int h = (int) (10 * density);
        int v = (int) (5 * density);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(Color.parseColor("#F2F4F7"));
        background.setStroke((int) density, Color.parseColor("#DDDDDD"));
        setBackground(background);
    }
}
