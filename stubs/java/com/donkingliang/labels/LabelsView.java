// Stand-in for LabelsView (com.donkingliang.labels, not served here): a view that lays its labels
// (TextViews) out in wrapping lines, reports clicks, and keeps a selection.
// The layout may set, when the app declares these attrs: selectType (1 none, the default; 2 single;
// 3 single that a click can't clear, the first label chosen when set; 4 multi), maxSelect (multi: 0 = no limit), labelTextColor,
// labelTextSize, labelBackground, wordMargin, lineMargin. Without them labels are dark text on light
// grey, white on blue when selected.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int NONE = 1;
    private static final int SINGLE = 2;
    private static final int SINGLE_IRREVOCABLY = 3;
    private static final int MULTI = 4;

    private int mSelectType = NONE;
    private int mMaxSelect = 0;
    private ColorStateList mTextColor;
    private float mTextSize;
    private int mBackgroundRes;
    private int mWordMargin;
    private int mLineMargin;

    private final List<Object> mLabels = new ArrayList<>();
    private final List<Integer> mSelects = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mWordMargin = (int) (8 * density);
        mLineMargin = (int) (8 * density);
        mTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        mTextColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.parseColor("#333333")});
        if (attrs != null) {
            readAttrs(context, attrs);
        }
    }

    /**
     * Attributes are looked up by name among those the app's own package declares, and any the app
     * does not declare are skipped, so a layout can only set them if the app declares them; the
     * library reads them from the attributes it declares itself.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        String[] names = {"selectType", "maxSelect", "labelTextColor", "labelTextSize", "labelBackground", "wordMargin", "lineMargin"};
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        for (int i = 0; i < names.length; i++) {
            if (ids[i] == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ids[i]});
            if (a.hasValue(0)) {
                switch (i) {
                    case 0: mSelectType = a.getInt(0, NONE); break;
                    case 1: mMaxSelect = a.getInt(0, 0); break;
                    case 2: mTextColor = a.getColorStateList(0); break;
                    case 3: mTextSize = a.getDimension(0, mTextSize); break;
                    case 4: mBackgroundRes = a.getResourceId(0, 0); break;
                    case 5: mWordMargin = a.getDimensionPixelSize(0, mWordMargin); break;
                    case 6: mLineMargin = a.getDimensionPixelSize(0, mLineMargin); break;
                    default: break;
                }
            }
            a.recycle();
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        mSelects.clear();
        mLabels.clear();
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel(i);
            label.setText(provider.getLabelText(label, i, data));
            mLabels.add(data);
            addView(label);
        }
        if (mSelectType == SINGLE_IRREVOCABLY) {
            setSelects(0);
        }
    }

    private TextView newLabel(final int position) {
        final TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        label.setTextColor(mTextColor);
        // The label padding is fixed here at 12dp across and 6dp down, whereas the library lets
        // the layout set the label padding through its attributes.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        int v = (int) (6 * getResources().getDisplayMetrics().density);
        label.setPadding(h, v, h, v);
        if (mBackgroundRes != 0) {
            label.setBackgroundResource(mBackgroundRes);
        } else {
            label.setBackground(defaultBackground());
        }
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabelClicked(label, position);
            }
        });
        return label;
    }

    private Drawable defaultBackground() {
        float radius = 4 * getResources().getDisplayMetrics().density;
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(Color.parseColor("#00AAFF"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.parseColor("#F2F4F7"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    private void onLabelClicked(TextView label, int position) {
        boolean selected = mSelects.contains(position);
        switch (mSelectType) {
            case SINGLE:
                if (selected) {
                    setSelect(position, false);
                } else {
                    clearSelectsExcept(-1);
                    setSelect(position, true);
                }
                break;
            case SINGLE_IRREVOCABLY:
                if (!selected) {
                    clearSelectsExcept(-1);
                    setSelect(position, true);
                }
                break;
            case MULTI:
                if (selected) {
                    setSelect(position, false);
                } else if (mMaxSelect <= 0 || mSelects.size() < mMaxSelect) {
                    setSelect(position, true);
                }
                break;
            default:
                break;
        }
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
    }

    private void clearSelectsExcept(int keep) {
        for (Integer p : new ArrayList<>(mSelects)) {
            if (p != keep) {
                setSelect(p, false);
            }
        }
    }

    private void setSelect(int position, boolean select) {
        if (position < 0 || position >= getChildCount() || mSelects.contains(position) == select) {
            return;
        }
        if (select) {
            mSelects.add(position);
        } else {
            mSelects.remove((Integer) position);
        }
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (mLabelSelectChangeListener != null) {
            mLabelSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), select, position);
        }
    }

    /** Selects these labels (only the first of them unless multi-select), clearing the others. */
    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int p : positions) {
            list.add(p);
        }
        setSelects(list);
    }

    public void setSelects(List<Integer> positions) {
        List<Integer> wanted = new ArrayList<>();
        for (Integer p : positions) {
            if (p != null && p >= 0 && p < getChildCount() && !wanted.contains(p)) {
                wanted.add(p);
            }
        }
        if (mSelectType != MULTI && wanted.size() > 1) {
            wanted = wanted.subList(0, 1);
        } else if (mSelectType == MULTI && mMaxSelect > 0 && wanted.size() > mMaxSelect) {
            wanted = wanted.subList(0, mMaxSelect);
        }
        for (Integer p : new ArrayList<>(mSelects)) {
            if (!wanted.contains(p)) {
                setSelect(p, false);
            }
        }
        for (Integer p : wanted) {
            setSelect(p, true);
        }
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(mSelects);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mLabelSelectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            x += mWordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
