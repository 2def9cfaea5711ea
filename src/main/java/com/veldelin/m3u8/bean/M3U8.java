/*
 * Holds a parsed playlist as an ordered list of lines, with a base URL and a courseware id, and
 * answers progress questions over it. Downloadable entries are the lines whose type is TS or KEY:
 * getFileTotalCount counts them, and getCurrentFilePosition gives one entry's zero-based index
 * among them, so together they give download progress. getNextFile walks the same list to find the
 * item after a given one. isValid needs at least one M3U8Ts line.
 */
package com.veldelin.m3u8.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * M3U8类
 */
public class M3U8 {
    private int coursewareId;
    private String baseUrl;
    /**
     * Keeps playlist order, which every lookup below depends on; addLine appends to the end.
     */
    private List<M3U8Line> lines = new ArrayList<>();

    public int getCourseWareId() {
        return coursewareId;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addLine(M3U8Line line) {
        lines.add(line);
    }

    public List<M3U8Line> getLines() {
        return lines;
    }

    public void setLines(List<M3U8Line> lines) {
        this.lines = lines;
    }

    public int getFileTotalCount() {
        int count = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getType() == M3U8Line.TYPE.TS || lines.get(i).getType() == M3U8Line.TYPE.KEY) {
                count++;
            }
        }
        return count;
    }

    /**
     * Compares with each line's equals. For example, with lines [EXTRA, KEY, TS, TS] and item
     * equal to the last TS, EXTRA is skipped and KEY and the first TS bump position to 2, so 2 is
     * returned; the total count is 3. Returns -1 if nothing matches.
     */
    public int getCurrentFilePosition(M3U8Item item) {
        int position = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getType() == M3U8Line.TYPE.TS || lines.get(i).getType() == M3U8Line.TYPE.KEY) {
                if (lines.get(i).equals(item)) {
                    return position;
                }
                position++;
            }
        }
        return -1;
    }

    /**
     * Filters with instanceof M3U8Item, not getType. Returns the first item after the match,
     * skipping other lines, or null when the item is last or absent.
     */
    public M3U8Item getNextFile(M3U8Item item) {
        boolean next = false;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i) instanceof M3U8Item) {
                if (lines.get(i).equals(item)) {
                    next = true;
                } else if (next) {
                    return (M3U8Item) lines.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first M3U8Ts found; an empty list or one with only key and extra lines gives
     * false.
     */
    public boolean isValid() {
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) instanceof M3U8Ts) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "M3U8{" +
                "coursewareId=" + coursewareId +
                ", baseUrl='" + baseUrl + '\'' +
                ", lines=" + lines +
                '}';
    }
}
