/*
 * Data holder for a list response: a success flag, a total count and a wrapper whose list holds
 * item records. Each item can carry an attachment wrapper with its own list of file records. All
 * types are field-per-property classes with getters and setters and no logic beyond null
 * fallbacks. The outer wrapper getter and the item list getter replace null with a fresh empty
 * object. The attachment getters return null as stored, so callers walking down to the attachment
 * list must check each level.
 */
package com.veldelin.simpleness.mvp.bean;

import java.util.ArrayList;
import java.util.List;

public class InformationListBean {

    private OrgPostDTOsBean orgPostDTOs;
    /**
     * A primitive that defaults to 0 when never set, so a zero count cannot be told apart from an
     * unset one.
     */
    private int totalCount;
    private boolean success;

    public OrgPostDTOsBean getOrgPostDTOs() {
        // The fallback instance is new on each call and is not stored, so calling setList on it
        // changes nothing in this bean. Its getList in turn yields an empty list.
        return orgPostDTOs == null ? new OrgPostDTOsBean() : orgPostDTOs;
    }

    public void setOrgPostDTOs(OrgPostDTOsBean orgPostDTOs) {
        this.orgPostDTOs = orgPostDTOs;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Wrapper holding only the item list, reached through getOrgPostDTOs().getList().
     */
    public static class OrgPostDTOsBean {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            // Returns the stored list itself when set, so changes to it change this bean. When the
            // field is null, a new empty list is returned on each call and not kept.
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * One item record, the type Info.getInfoLists holds. Int and boolean fields default to 0
         * and false when never set, and String and object fields default to null.
         */
        public static class ListBeanX {

            private int id;
            private String titleContent;
            private String titleName;
            private boolean markRed;
            /**
             * These three fields are held as String, unlike the boolean and int fields around
             * them, and no conversion happens here.
             */
            private String hidden;
            private String hasPhoto;
            private String countPhoto;
            private boolean photoShow;
            private String photoUrl;
            private String photoId;
            private String appShowTime;
            private int clickCount;
            private int viewTimes;
            private int helpCount;
            private int notHelpCount;
            private String listSummary;
            private String url;
            private String publishTime;
            private boolean hotArticle;
            private boolean setTop;
            private String seoSyncWithOrgPost;
            private String organizationName;
            private String seoTitle;
            private String seoDescription;
            private String seoKeywords;
            private String picSummary;
            /**
             * May be null, because getAttachmentDtos has no empty fallback.
             */
            private AttachmentDtosBean attachmentDtos;
            /**
             * summary, listSummary and picSummary are three independent fields, and none is
             * derived from another.
             */
            private String summary;
            private int titleId;

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getNotHelpCount() {
                return notHelpCount;
            }

            public void setNotHelpCount(int notHelpCount) {
                this.notHelpCount = notHelpCount;
            }

            public String getSeoKeywords() {
                return seoKeywords;
            }

            public void setSeoKeywords(String seoKeywords) {
                this.seoKeywords = seoKeywords;
            }

            public String getOrganizationName() {
                return organizationName;
            }

            public void setOrganizationName(String organizationName) {
                this.organizationName = organizationName;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public String getCountPhoto() {
                return countPhoto;
            }

            public void setCountPhoto(String countPhoto) {
                this.countPhoto = countPhoto;
            }

            public AttachmentDtosBean getAttachmentDtos() {
                // Returns null when never set, unlike the list getters of the enclosing types.
                return attachmentDtos;
            }

            public void setAttachmentDtos(AttachmentDtosBean attachmentDtos) {
                this.attachmentDtos = attachmentDtos;
            }

            public String getSeoDescription() {
                return seoDescription;
            }

            public void setSeoDescription(String seoDescription) {
                this.seoDescription = seoDescription;
            }

            public String getSeoSyncWithOrgPost() {
                return seoSyncWithOrgPost;
            }

            public void setSeoSyncWithOrgPost(String seoSyncWithOrgPost) {
                this.seoSyncWithOrgPost = seoSyncWithOrgPost;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSeoTitle() {
                return seoTitle;
            }

            public void setSeoTitle(String seoTitle) {
                this.seoTitle = seoTitle;
            }

            public String getHasPhoto() {
                return hasPhoto;
            }

            public void setHasPhoto(String hasPhoto) {
                this.hasPhoto = hasPhoto;
            }

            public String getPhotoId() {
                return photoId;
            }

            public void setPhotoId(String photoId) {
                this.photoId = photoId;
            }

            public boolean isHotArticle() {
                return hotArticle;
            }

            public void setHotArticle(boolean hotArticle) {
                this.hotArticle = hotArticle;
            }

            public boolean isPhotoShow() {
                return photoShow;
            }

            public void setPhotoShow(boolean photoShow) {
                this.photoShow = photoShow;
            }

            public String getPicSummary() {
                return picSummary;
            }

            public void setPicSummary(String picSummary) {
                this.picSummary = picSummary;
            }

            public boolean isSetTop() {
                return setTop;
            }

            /**
             * The setter name follows the field setTop, hence setSetTop.
             */
            public void setSetTop(boolean setTop) {
                this.setTop = setTop;
            }

            public String getAppShowTime() {
                return appShowTime;
            }

            public void setAppShowTime(String appShowTime) {
                this.appShowTime = appShowTime;
            }

            public int getClickCount() {
                return clickCount;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public String getListSummary() {
                return listSummary;
            }

            public void setListSummary(String listSummary) {
                this.listSummary = listSummary;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHelpCount() {
                return helpCount;
            }

            public void setHelpCount(int helpCount) {
                this.helpCount = helpCount;
            }

            public boolean isMarkRed() {
                return markRed;
            }

            public void setMarkRed(boolean markRed) {
                this.markRed = markRed;
            }

            public int getViewTimes() {
                return viewTimes;
            }

            public void setViewTimes(int viewTimes) {
                this.viewTimes = viewTimes;
            }

            public String getHidden() {
                return hidden;
            }

            public void setHidden(String hidden) {
                this.hidden = hidden;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getTitleId() {
                return titleId;
            }

            public void setTitleId(int titleId) {
                this.titleId = titleId;
            }

            /**
             * Wrapper holding the attachment file records for one item.
             */
            public static class AttachmentDtosBean {

                private List<ListBean> list;

                public List<ListBean> getList() {
                    // No null fallback: returns null when never set, so
                    // getAttachmentDtos().getList() can be null even when getAttachmentDtos() is
                    // not.
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One attachment file record. Its fields default to 0, false or null when never
                 * set.
                 */
                public static class ListBean {

                    private int id;
                    private String courseAttachmentContentId;
                    private String courseAttachmentContentUrl;
                    /**
                     * Stored as an int, so it holds values up to 2,147,483,647. modifiedTime is
                     * the only long field here.
                     */
                    private int filesize;
                    private String mimetype;
                    private int downloadTime;
                    private String filename;
                    private String ftpfile;
                    private String displaySize;
                    /**
                     * Boolean fields named with an is prefix get accessors that repeat it, such as
                     * isIsHaveOffline and setIsHaveOffline.
                     */
                    private boolean isHaveOffline;
                    private String uuid;
                    private boolean isGuest;
                    private boolean isNeedBuy;
                    private boolean isOrgAdmin;
                    private boolean isOwner;
                    private boolean isOrgAdminCandRead;
                    /**
                     * Stored and returned as given, with no unit handling or conversion in this
                     * class.
                     */
                    private long modifiedTime;
                    private String snapshotInfoId;
                    private String encoding;

                    public boolean isIsOrgAdminCandRead() {
                        return isOrgAdminCandRead;
                    }

                    public void setIsOrgAdminCandRead(boolean isOrgAdminCandRead) {
                        this.isOrgAdminCandRead = isOrgAdminCandRead;
                    }

                    public String getSnapshotInfoId() {
                        return snapshotInfoId;
                    }

                    public void setSnapshotInfoId(String snapshotInfoId) {
                        this.snapshotInfoId = snapshotInfoId;
                    }

                    public long getModifiedTime() {
                        return modifiedTime;
                    }

                    public void setModifiedTime(long modifiedTime) {
                        this.modifiedTime = modifiedTime;
                    }

                    public boolean isIsOrgAdmin() {
                        return isOrgAdmin;
                    }

                    public void setIsOrgAdmin(boolean isOrgAdmin) {
                        this.isOrgAdmin = isOrgAdmin;
                    }

                    public String getDisplaySize() {
                        return displaySize;
                    }

                    public void setDisplaySize(String displaySize) {
                        this.displaySize = displaySize;
                    }

                    public String getCourseAttachmentContentUrl() {
                        return courseAttachmentContentUrl;
                    }

                    public void setCourseAttachmentContentUrl(String courseAttachmentContentUrl) {
                        this.courseAttachmentContentUrl = courseAttachmentContentUrl;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public boolean isIsGuest() {
                        return isGuest;
                    }

                    public void setIsGuest(boolean isGuest) {
                        this.isGuest = isGuest;
                    }

                    public String getMimetype() {
                        return mimetype;
                    }

                    public void setMimetype(String mimetype) {
                        this.mimetype = mimetype;
                    }

                    public int getFilesize() {
                        return filesize;
                    }

                    public void setFilesize(int filesize) {
                        this.filesize = filesize;
                    }

                    public String getFtpfile() {
                        return ftpfile;
                    }

                    public void setFtpfile(String ftpfile) {
                        this.ftpfile = ftpfile;
                    }

                    public boolean isIsNeedBuy() {
                        return isNeedBuy;
                    }

                    public void setIsNeedBuy(boolean isNeedBuy) {
                        this.isNeedBuy = isNeedBuy;
                    }

                    public int getDownloadTime() {
                        return downloadTime;
                    }

                    public void setDownloadTime(int downloadTime) {
                        this.downloadTime = downloadTime;
                    }

                    public String getCourseAttachmentContentId() {
                        return courseAttachmentContentId;
                    }

                    public void setCourseAttachmentContentId(String courseAttachmentContentId) {
                        this.courseAttachmentContentId = courseAttachmentContentId;
                    }

                    public String getEncoding() {
                        return encoding;
                    }

                    public void setEncoding(String encoding) {
                        this.encoding = encoding;
                    }

                    public String getFilename() {
                        return filename;
                    }

                    public void setFilename(String filename) {
                        this.filename = filename;
                    }

                    public boolean isIsOwner() {
                        return isOwner;
                    }

                    public void setIsOwner(boolean isOwner) {
                        this.isOwner = isOwner;
                    }

                    public String getUuid() {
                        return uuid;
                    }

                    public void setUuid(String uuid) {
                        this.uuid = uuid;
                    }

                    public boolean isIsHaveOffline() {
                        return isHaveOffline;
                    }

                    public void setIsHaveOffline(boolean isHaveOffline) {
                        this.isHaveOffline = isHaveOffline;
                    }
                }
            }
        }
    }
}
