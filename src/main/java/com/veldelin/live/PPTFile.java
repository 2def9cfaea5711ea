/*
 * Mutable record for one courseware file. It holds the file's identity (id, name, size, md5,
 * owner) and its download state (server index in use, percent, error flag and code).
 * FileDwnManager looks files up by id and advances currentUseServerIndex on the same object when a
 * server fails.
 */
package com.veldelin.live;

/**
 * 直播课件（PPT）文件及其下载状态。
 */
public class PPTFile {
    private long id;
    private long fileSize;
    private String name;
    private String md5;
    private String ownerId;
    /**
     * Index into the download manager's document-server list. It starts at 0, the first server,
     * and FileDwnManager raises it by one per server error while servers remain.
     */
    private int currentUseServerIndex;
    /**
     * No range check: setDownloadPercent stores any int it is given.
     */
    private int downloadPercent;
    private boolean error;
    /**
     * Kept apart from the error flag; setting one leaves the other unchanged.
     */
    private int errorCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getCurrentUseServerIndex() {
        return currentUseServerIndex;
    }

    public void setCurrentUseServerIndex(int currentUseServerIndex) {
        this.currentUseServerIndex = currentUseServerIndex;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
