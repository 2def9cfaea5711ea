// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served here): a list of the
// adapter's entities grouped under the first letter of their index field's pinyin (A-Z, then #),
// below the header sections, with a bar of the indexes on the right that jumps to a section (and,
// with setOverlayStyle_Center, shows the index being touched in the middle).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexableLayout extends FrameLayout {
    /** Sorted by index letter only, keeping the given order inside a letter. */
    public static final int MODE_FAST = 0;

    private static Transliterator sToLatin;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndexBar;
    private final TextView mOverlay;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private IndexableAdapter<?> mAdapter;
    private final List<SimpleHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private int mCompareMode = MODE_FAST;
    private boolean mShowOverlay;
    private final Map<String, Integer> mSectionRows = new LinkedHashMap<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // No section title stays pinned at the top while the list scrolls here; the library keeps
        // the current section's title stuck there by default.
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams((int) (24 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onIndexBarTouch(event);
            }
        });

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(32);
        GradientDrawable overlayBg = new GradientDrawable();
        overlayBg.setCornerRadius(8 * density);
        overlayBg.setColor(0xAA000000);
        mOverlay.setBackground(overlayBg);
        mOverlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        mHeaders.add(headerAdapter);
        rebuild();
    }

    public <T extends IndexableEntity> void removeHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        mHeaders.remove(headerAdapter);
        rebuild();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    public void setOverlayStyle_Center() {
        mShowOverlay = true;
    }

    // ---------------------------------------------------------------- rows

    private static final class Row {
        final IndexableAdapter<?> source;
        final String title;          // title row when entity == null
        final IndexableEntity entity;
        final int originalPosition;

        Row(IndexableAdapter<?> source, String title, IndexableEntity entity, int originalPosition) {
            this.source = source;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private static final class Item {
        final IndexableEntity entity;
        final int originalPosition;
        final String pinyin;
        final String letter;

        Item(IndexableEntity entity, int originalPosition, String pinyin) {
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
            char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            this.letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
    }

    /**
     * Rows and the index bar are rebuilt at once on the calling thread, on every change of data,
     * headers or mode; the library works out the pinyin and sort on a worker thread and shows the
     * rows afterwards.
     */
    void rebuild() {
        List<Row> rows = new ArrayList<>();
        List<IndexableAdapter<?>> sources = new ArrayList<>();
        mSectionRows.clear();
        for (SimpleHeaderAdapter<?> header : mHeaders) {
            if (header.mDatas == null || header.mDatas.isEmpty()) {
                continue;
            }
            mSectionRows.put(header.mIndex, rows.size());
            rows.add(new Row(header.mAdapter, header.mIndexTitle, null, -1));
            for (int i = 0; i < header.mDatas.size(); i++) {
                rows.add(new Row(header.mAdapter, null, header.mDatas.get(i), i));
            }
        }
        if (mAdapter != null) {
            List<? extends IndexableEntity> datas = mAdapter.getItems();
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String pinyin = toPinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                items.add(new Item(entity, i, pinyin));
            }
            Collections.sort(items, new Comparator<Item>() {
                @Override
                public int compare(Item a, Item b) {
                    int byLetter = letterOrder(a.letter) - letterOrder(b.letter);
                    if (byLetter != 0 || mCompareMode == MODE_FAST) {
                        return byLetter;
                    }
                    return a.pinyin.compareToIgnoreCase(b.pinyin);
                }
            });
            String section = null;
            for (Item item : items) {
                if (!item.letter.equals(section)) {
                    section = item.letter;
                    mSectionRows.put(section, rows.size());
                    rows.add(new Row(mAdapter, section, null, -1));
                }
                rows.add(new Row(mAdapter, null, item.entity, item.originalPosition));
            }
        }
        for (Row row : rows) {
            if (!sources.contains(row.source)) {
                sources.add(row.source);
            }
        }
        mRowAdapter.set(rows, sources);
        buildIndexBar();
    }

    private static int letterOrder(String letter) {
        return "#".equals(letter) ? 27 : letter.charAt(0) - 'A';
    }

    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (sToLatin == null) {
                sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return sToLatin.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        } catch (Throwable e) {
            // When ICU's Han-Latin transliteration can't be had (android.icu.text.Transliterator
            // needs Android 10) the text is kept as is, so a Chinese name then falls under #; the
            // library turns Chinese into pinyin with its own converter on any version.
            return text;
        }
    }

    private void buildIndexBar() {
        mIndexBar.removeAllViews();
        for (String index : mSectionRows.keySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(index);
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER);
            mIndexBar.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean onIndexBarTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mOverlay.setVisibility(GONE);
            return true;
        }
        for (int i = 0; i < mIndexBar.getChildCount(); i++) {
            View child = mIndexBar.getChildAt(i);
            if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                String index = ((TextView) child).getText().toString();
                Integer row = mSectionRows.get(index);
                if (row != null) {
                    mLayoutManager.scrollToPositionWithOffset(row, 0);
                }
                if (mShowOverlay) {
                    mOverlay.setText(index);
                    mOverlay.setVisibility(VISIBLE);
                }
                break;
            }
        }
        return true;
    }

    private static final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Row> mRows = new ArrayList<>();
        private List<IndexableAdapter<?>> mSources = new ArrayList<>();

        void set(List<Row> rows, List<IndexableAdapter<?>> sources) {
            mRows = rows;
            mSources = sources;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            return mSources.indexOf(row.source) * 2 + (row.entity == null ? 0 : 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            IndexableAdapter<?> source = mSources.get(viewType / 2);
            if (viewType % 2 == 0) {
                return source.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = source.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        click(mRows.get(position), v, position);
                    }
                }
            });
            return holder;
        }

        @SuppressWarnings("unchecked")
        private static <T extends IndexableEntity> void click(Row row, View v, int position) {
            IndexableAdapter<T> source = (IndexableAdapter<T>) row.source;
            if (source.getOnItemContentClickListener() != null) {
                source.getOnItemContentClickListener().onItemClick(v, row.originalPosition, position, (T) row.entity);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            IndexableAdapter<IndexableEntity> source = (IndexableAdapter<IndexableEntity>) row.source;
            if (row.entity == null) {
                source.onBindTitleViewHolder(holder, row.title);
            } else {
                source.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
