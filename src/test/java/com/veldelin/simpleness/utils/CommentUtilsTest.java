/*
 * Checks how CommentUtils.convertComments flattens questions and their replies into one row list.
 * A collapsed question shows at most nine replies followed by a "more" row, and an expanded one at
 * most eighteen.
 */
package com.veldelin.simpleness.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldelin.simpleness.entity.Comment;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.SecondLayerComment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentUtilsTest {

    /**
     * Builds a question holding `replies` empty reply objects; only their count matters to the
     * conversion.
     */
    private static FirstLayerComment question(int replies) {
        FirstLayerComment first = new FirstLayerComment();
        List<SecondLayerComment> list = new ArrayList<>();
        for (int i = 0; i < replies; i++) {
            list.add(new SecondLayerComment());
        }
        first.setSecondLayerComments(list);
        return first;
    }

    @Test
    public void collapsedQuestionsShowNineRepliesThenAMoreRow() {
        FirstLayerComment many = question(20);
        FirstLayerComment few = question(2);

        List<Comment> rows = CommentUtils.convertComments(Arrays.asList(many, few));

        // 1 question + 9 replies + more, then 1 question + 2 replies
        assertEquals(1 + 9 + 1 + 1 + 2, rows.size());
        assertEquals(Comment.TYPE_QUESTION, rows.get(0).getType());
        assertEquals(Comment.TYPE_ANSWER, rows.get(9).getType());
        // Row 9 is the ninth reply, and its position counts replies from 0 within its own
        // question.
        assertEquals(8, rows.get(9).getPosition());
        assertEquals(Comment.TYPE_MORE, rows.get(10).getType());
        // The more row carries the index of its question in the input list, and the next
        // question's rows carry 1.
        assertEquals(0, rows.get(10).getGroupPosition());
        assertEquals(1, rows.get(11).getGroupPosition());
        assertEquals(Comment.TYPE_ANSWER, rows.get(13).getType());

        // expanding shows twice as many before the "more" row
        many.setExpand(true);
        rows = CommentUtils.convertComments(Arrays.asList(many));
        assertEquals(1 + 18 + 1, rows.size());
        // With 20 replies and only 18 shown, the first reply row is marked as having more.
        assertTrue(rows.get(1).isHasMore());
    }
}
