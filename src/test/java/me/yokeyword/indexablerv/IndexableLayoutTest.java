/*
 * Builds an IndexableLayout in a 1080x1920 activity with five members, one header group and a
 * content click listener, then reads the text of each child of its RecyclerView in order. Member
 * indexes by its raw name and ignores both setters, and Rows draws titles as [letter] and content
 * as the name in plain TextViews, so the visible rows can be compared as one list of strings.
 */
package me.yokeyword.indexablerv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group member list: managers on top, then members under the first letter of their name's pinyin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexableLayoutTest {

    static class Member implements IndexableEntity {
        final String name;

        Member(String name) {
            this.name = name;
        }

        @Override
        public String getFieldIndexBy() {
            return name;
        }

        /**
         * Left empty, so whatever the layout tries to store is dropped and getFieldIndexBy keeps
         * returning the raw name.
         */
        @Override
        public void setFieldIndexBy(String indexField) {
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
        }
    }

    static class Rows extends IndexableAdapter<Member> {
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        /**
         * Brackets tell title rows from member names in the expected list.
         */
        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            ((TextView) holder.itemView).setText("[" + indexTitle + "]");
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Member entity) {
            ((TextView) holder.itemView).setText(entity.name);
        }
    }

    @Test
    public void membersAreGroupedByPinyinLetterBelowTheHeaderAndClicksReportTheMember() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        IndexableLayout layout = new IndexableLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(1080, 1920));
        Rows rows = new Rows();
        layout.setAdapter(rows);
        // Original positions are 0 to 4 in this order; the click check below reports from them.
        List<Member> members = Arrays.asList(new Member("张三"), new Member("bob"), new Member("李四"), new Member("123"), new Member("白云"));
        rows.setDatas(members);
        layout.setCompareMode(0);
        final List<String> clicked = new ArrayList<>();
        rows.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<Member>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, Member entity) {
                clicked.add(originalPosition + ":" + entity.name);
            }
        });
        layout.addHeaderAdapter(new SimpleHeaderAdapter<>(rows, "管", "管理员", Arrays.asList(new Member("王老师"))));
        // Lets posted layout and adapter work finish before the children are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        List<String> shown = new ArrayList<>();
        // Only laid-out children are read, so the 1920 px height is expected to fit all eleven
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("[管理员]", "王老师", "[B]", "bob", "白云", "[L]", "李四", "[Z]", "张三", "[#]", "123"), shown);

        // Child 6 is 李四; the listener gets 2, its index in members, not its shown position 6.
        list.getChildAt(6).performClick();
        assertEquals(Arrays.asList("2:李四"), clicked);
    }
}
