/*
 * Describes an encryption key line of a playlist: the key's file path, its IV and a size filled in
 * later. It reports type KEY, so M3U8 counts it as a downloadable file alongside the TS segments.
 * fileSize stays 0 until setFileSize is called.
 */
package com.veldelin.m3u8.bean;

/**
 * M3U8文件中的秘钥信息
 */
public class M3U8Key implements M3U8Item {
    private String filePath;
    private long fileSize;
    private String iv;

    public M3U8Key(String filePath, String iv) {
        this.filePath = filePath;
        this.iv = iv;
    }

    @Override
    public int getType() {
        return TYPE.KEY;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * Takes the text after the last '/' and drops any query part. For example, "a/b/k.key?t=1"
     * gives "k.key". A path with no '/' gives index -1 + 1 = 0, so the whole string is used.
     */
    @Override
    public String getFileName() {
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

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getIv() {
        return iv;
    }

    @Override
    public String toString() {
        return "M3U8Key{" +
                "filePath='" + filePath + '\'' +
                ", iv='" + iv + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
