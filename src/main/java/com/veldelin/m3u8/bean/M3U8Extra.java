/*
 * Keeps one playlist line's text exactly as given. getType returns TYPE.EXTRA, so callers can tell
 * it apart from other line types by type code.
 */
package com.veldelin.m3u8.bean;

/**
 * M3U8文件中的其他行（#EXTM3U、#EXT-X-... 等），原样保留
 */
public class M3U8Extra implements M3U8Line {
    private String content;

    public M3U8Extra(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE.EXTRA;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "M3U8Extra{" +
                "content='" + content + '\'' +
                '}';
    }
}
