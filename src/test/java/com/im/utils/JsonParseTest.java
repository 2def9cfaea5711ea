/*
 * Checks two JsonParse routines. getHomeworkList turns a page of homework into rows: a date row of
 * type 0 opens each day and homework rows of type 1 follow it. Its second argument carries the day
 * last shown, so a following page joins that day instead of opening it again.
 * getHomeworkContentList turns a result array of typed entries into HomeworkContentItem objects.
 */
package com.im.utils;

import static org.junit.Assert.assertEquals;

import com.im.bean.GroupHomework;
import com.im.bean.HomeworkContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    /**
     * clear() zeroes every field, so minutes, seconds and milliseconds are all 0. at(d, 0) is that
     * day's local midnight, which the test expects as the stored day of every row on day d.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void homeworkRowsAreGroupedUnderADateRowPerDay() throws Exception {
        // Newest first: two items on day 2 and one on day 1. totalCount 3 is the server's count,
        // not the number of rows built.
        String page = "{\"success\":true,\"totalCount\":3,\"list\":{\"list\":["
                + "{\"id\":1,\"title\":\"a\",\"time\":" + at(2, 9) + "},"
                + "{\"id\":2,\"title\":\"b\",\"time\":" + at(2, 15) + "},"
                + "{\"id\":3,\"title\":\"c\",\"time\":" + at(1, 8) + "}]}}";

        // With -1 as the previous day no day counts as shown, so the first item opens a date row.
        List<GroupHomework> rows = JsonParse.getHomeworkList(page, -1);

        // date, a, b, date, c
        assertEquals(5, rows.size());
        // Traced: date(day 2), a, b, date(day 1), c. Each date row holds its day's midnight, and
        // each homework row's group basis is the same midnight.
        assertEquals(0, rows.get(0).getType());
        assertEquals(at(2, 0), rows.get(0).getTime());
        assertEquals(1, rows.get(1).getType());
        assertEquals(at(2, 0), rows.get(2).getGroupBasis());
        assertEquals(0, rows.get(3).getType());
        assertEquals(3, rows.get(0).getTotalCount());

        // the next page continues the last shown day without a new date row
        String next = "{\"success\":true,\"totalCount\":3,\"list\":{\"list\":[{\"id\":4,\"time\":" + at(1, 7) + "}]}}";
        // Passing day 1's midnight as the last day shown, the 7:00 item on day 1 comes back alone,
        // with no date row before it.
        rows = JsonParse.getHomeworkList(next, at(1, 0));
        assertEquals(1, rows.size());
        assertEquals(4, rows.get(0).getId());
    }

    @Test
    public void homeworkContentComesBackAsSubmittedItems() {
        // One entry of each type 0 to 3: text with an embedded newline, a picture path, a voice
        // path with its length, and an exam paper id with its name and type.
        String content = "{\"result\":[{\"type\":0,\"content\":\"line1\nline2\"},"
                + "{\"type\":1,\"content\":\"/pic/1.png\"},"
                + "{\"type\":2,\"content\":\"/voice/1.amr\",\"voiceTime\":7},"
                + "{\"type\":3,\"content\":12,\"examPaperName\":\"p\",\"examPaperType\":2}]}";

        List<HomeworkContentItem> items = JsonParse.getHomeworkContentList(content);

        assertEquals(4, items.size());
        assertEquals("line1\nline2", items.get(0).getInputContent());
        assertEquals("/pic/1.png", items.get(1).getPicUrlForServer());
        // A picture parsed from content is expected to carry submit state 2.
        assertEquals(2, items.get(1).getSubmitState());
        assertEquals(7, items.get(2).getVoiceTime());
        assertEquals(12, items.get(3).getExamPagerId());
        // Empty content yields an empty list, not null or an exception.
        assertEquals(0, JsonParse.getHomeworkContentList("").size());
    }
}
