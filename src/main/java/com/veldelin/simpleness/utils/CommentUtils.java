/*
 * Flattens a list of questions, each with its replies, into display rows: one question row, then
 * up to a capped number of reply rows, then a more row when replies remain. Every row carries its
 * question, its group index, and its group's shown count and more flag.
 */
package com.veldelin.simpleness.utils;

import com.veldelin.simpleness.entity.Comment;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.SecondLayerComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 把"提问 + 回复"两层评论展开成列表用的一行一条：提问行、回复行，以及回复没显示完时的"更多"行。
 */
public class CommentUtils {

    /**
     * 收起时每个提问显示 Comment.REPLY_SHOW_COUNT 条回复，展开后显示两倍；还有没显示的回复时加一个"更多"行。
     * groupPosition 是提问在原列表里的下标，position 是回复在该提问下的下标。
     */
    public static List<Comment> convertComments(List<FirstLayerComment> firstLayerComments) {
        List<Comment> comments = new ArrayList<>();
        // Null input gives an empty list rather than null.
        if (firstLayerComments == null) {
            return comments;
        }
        for (int i = 0; i < firstLayerComments.size(); i++) {
            FirstLayerComment first = firstLayerComments.get(i);
            List<SecondLayerComment> replies = first.getSecondLayerComments();
            // A null reply list counts as zero replies, so the reply loop below never calls get on
            // it.
            int total = replies == null ? 0 : replies.size();
            // If REPLY_SHOW_COUNT were 3 and a question had 10 replies, the collapsed view would
            // show 3 with more, and the expanded view would show 6, still with more.
            int limit = first.isExpand() ? Comment.REPLY_SHOW_COUNT * 2 : Comment.REPLY_SHOW_COUNT;
            int showSize = Math.min(total, limit);
            boolean hasMore = total > showSize;

            Comment question = new Comment();
            question.setType(Comment.TYPE_QUESTION);
            question.setFirstLayerComment(first);
            question.setGroupPosition(i);
            // The question row's position is its own group index, not a reply index.
            question.setPosition(i);
            question.setShowSize(showSize);
            question.setHasMore(hasMore);
            comments.add(question);

            for (int j = 0; j < showSize; j++) {
                Comment answer = new Comment();
                answer.setType(Comment.TYPE_ANSWER);
                answer.setFirstLayerComment(first);
                answer.setSecondLayerComment(replies.get(j));
                answer.setGroupPosition(i);
                answer.setPosition(j);
                answer.setShowSize(showSize);
                answer.setHasMore(hasMore);
                comments.add(answer);
            }

            if (hasMore) {
                Comment more = new Comment();
                more.setType(Comment.TYPE_MORE);
                more.setFirstLayerComment(first);
                more.setGroupPosition(i);
                // The more row takes the next reply index. For example, after replies 0 to 2 it
                // gets 3.
                more.setPosition(showSize);
                more.setShowSize(showSize);
                more.setHasMore(true);
                comments.add(more);
            }
        }
        return comments;
    }
}
