/*
 * Inflates the chat bottom bar through its view binding into a plain activity, then checks
 * FaceRelativeLayout's panels, send button and face keys. The listener appends each callback's
 * name to calls, so the order of callbacks can be compared with the order of clicks. Panels and
 * buttons are read through the bar's own fields. Face pages come from FaceConversionUtil's
 * emojiLists, where the last entry of a page acts as the delete key.
 */
package com.im.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.im.bean.ChatEmoji;
import com.im.utils.FaceConversionUtil;
import com.veldelin.cus.qiyijy.databinding.ChatBottomBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRelativeLayoutTest {
    private ChatBottomBinding binding;
    private FaceRelativeLayout bar;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = ChatBottomBinding.inflate(LayoutInflater.from(activity));
        activity.setContentView(binding.getRoot());
        // Idling the main looper runs work posted during inflation before any click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        bar = binding.FaceRelativeLayout;
        bar.setOnCHatAddListener(new FaceRelativeLayout.CHatAddListener() {
            @Override public void onPic() { calls.add("pic"); }
            @Override public void onPhoto() { calls.add("photo"); }
            @Override public void onClass() { calls.add("class"); }
            @Override public void onTeastpaper() { calls.add("paper"); }
            @Override public void onHomeWork() { calls.add("homework"); }
            @Override public void onChatAdd() { calls.add("add"); }
        });
    }

    @Test
    public void plusOpensItsPanelAndEntriesReachTheListener() {
        // Opening faces first lets the test show that opening the more panel then hides them.
        binding.btnFace.performClick();
        assertEquals(View.VISIBLE, bar.chooseEmoticon.getVisibility());

        binding.btnAdd.performClick();
        assertEquals(View.VISIBLE, bar.chooseMore.getVisibility());
        assertEquals("the two panels never show together", View.GONE, bar.chooseEmoticon.getVisibility());

        binding.chatAddPic.performClick();
        binding.chatAddPhoto.performClick();
        binding.chatAddClass.performClick();
        binding.chatAddHomework.performClick();
        binding.chatAddTeastpaper.performClick();
        // "add" comes first because pressing btnAdd itself reports onChatAdd, before the five
        // entries in click order.
        assertEquals(java.util.Arrays.asList("add", "pic", "photo", "class", "homework", "paper"), calls);

        // A second press on add closes its panel again.
        binding.btnAdd.performClick();
        assertEquals(View.GONE, bar.chooseMore.getVisibility());
    }

    @Test
    public void sendShowsOnlyWhileThereIsText() {
        // With an empty field only add shows. Text swaps in send and turns add INVISIBLE, not
        // GONE, so add keeps its space.
        assertEquals(View.GONE, bar.sendMsg.getVisibility());
        bar.et_sendmessage.setText("你好");
        assertEquals(View.VISIBLE, bar.sendMsg.getVisibility());
        assertEquals(View.INVISIBLE, bar.chatAdd.getVisibility());
        bar.et_sendmessage.setText("");
        assertEquals(View.GONE, bar.sendMsg.getVisibility());
        assertEquals(View.VISIBLE, bar.chatAdd.getVisibility());
    }

    @Test
    public void emojiKeysInsertAndDeleteWholeTokens() {
        List<ChatEmoji> page = FaceConversionUtil.getInstance().emojiLists.get(0);
        // With the caret at the end, the chosen face's code is inserted at the caret.
        bar.et_sendmessage.setText("ab");
        bar.et_sendmessage.setSelection(2);
        bar.onFaceClick(page.get(0));
        assertEquals("ab" + page.get(0).getCharacter(), bar.et_sendmessage.getText().toString());

        // The first delete removes the whole face code. The second, with no face left before the
        // caret, removes one character.
        ChatEmoji delete = page.get(page.size() - 1);
        bar.onFaceClick(delete);
        assertEquals("ab", bar.et_sendmessage.getText().toString());
        bar.onFaceClick(delete);
        assertEquals("a", bar.et_sendmessage.getText().toString());
    }

    /** A typed "]" that closes no face goes alone on the delete key, as one face would. */
    @Test
    public void theDeleteKeyTakesATypedBracketAlone() {
        List<ChatEmoji> page = FaceConversionUtil.getInstance().emojiLists.get(0);
        // The caret sits after "]". "[1]" is expected to match no face, so delete takes only the
        // bracket.
        bar.et_sendmessage.setText("see [1]");
        bar.et_sendmessage.setSelection(7);
        bar.onFaceClick(page.get(page.size() - 1));
        assertEquals("see [1", bar.et_sendmessage.getText().toString());
    }

    /** The picker pages all 100 faces, 20 a page: its last page ends with the last face, [激动]. */
    @Test
    public void theLastFaceIsOnTheLastPage() {
        binding.btnFace.performClick();
        ViewPager pager = binding.vpContains;
        // Jumps to the last page without scrolling, then idles so the pager lays that page out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps neighbouring pages as children. The one whose left edge equals scrollX
        // is the page on screen.
        GridView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? (GridView) pager.getChildAt(i) : page;
        }
        // Position 19, the twentieth cell of the page, is expected to be the last face.
        page.performItemClick(null, 19, 0);
        assertEquals("[激动]", bar.et_sendmessage.getText().toString());
    }
}
