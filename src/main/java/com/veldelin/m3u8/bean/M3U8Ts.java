/*
 * Describes one ts segment of a playlist: its path or URL, its duration in the units given to the
 * constructor, and a size field.
 */
package com.veldelin.m3u8.bean;

/**
 * M3U8文件中的ts分片信息
 */
public class M3U8Ts implements M3U8Item {
    private String filePath;
    private float duration;
    private long fileSize;

    public M3U8Ts(String filePath, float duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE.TS;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * Takes the text after the last "/" and drops any query part, like M3U8Key.
     */
    @Override
    public String getFileName() {
        // lastIndexOf returns -1 when there is no slash, so +1 gives 0 and the whole path is kept.
        // For example, "a/b/seg1.ts?t=5" gives "seg1.ts". A slash inside the query part would
        // count as the last slash.
        String name = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (name.contains("?")) {
            return name.substring(0, name.indexOf("?"));
        }
        return name;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "M3U8Ts{" +
                "filePath='" + filePath + '\'' +
                ", duration=" + duration +
                ", fileSize=" + fileSize +
                '}';
    }
}
