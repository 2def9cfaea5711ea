/*
 * Category response parsed into nested lists: data holds ChildListBeanX entries, each holding
 * ChildListBean entries, and those hold SubjectSListBean entries. Apart from success, every field
 * can only be read through getters. Any list can be null when the JSON leaves it out, so callers
 * should check before iterating.
 */
package com.veldelin.exam.bean;

import java.util.List;

/**
 * 考试分类（Gson 解析）：data.childList 为一级分类，其 childList 为二级分类，二级分类下为科目 subjectSList。
 */
public class CategoryBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChildListBeanX> childList;

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        /**
         * First level of the tree; each entry carries its own id, its name and its list of
         * second-level entries.
         */
        public static class ChildListBeanX {
            private int categoryId;
            private String categoryName;
            private List<ChildListBean> childList;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            /**
             * Second level; besides id and name it carries a userChioceed flag and the subjects
             * under it.
             */
            public static class ChildListBean {
                private int categoryId;
                private String categoryName;
                private boolean userChioceed;
                private List<SubjectSListBean> subjectSList;

                public int getCategoryId() {
                    return categoryId;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public boolean isUserChioceed() {
                    return userChioceed;
                }

                public List<SubjectSListBean> getSubjectSList() {
                    return subjectSList;
                }

                public static class SubjectSListBean {
                    private int idS;
                    private String nameS;
                    private boolean userChioceed;

                    /**
                     * The only constructor, so entries can also be built in code with all three
                     * values set; there are no setters afterwards.
                     */
                    public SubjectSListBean(int idS, String nameS, boolean userChioceed) {
                        this.idS = idS;
                        this.nameS = nameS;
                        this.userChioceed = userChioceed;
                    }

                    public int getIdS() {
                        return idS;
                    }

                    public String getNameS() {
                        return nameS;
                    }

                    public boolean isUserChioceed() {
                        return userChioceed;
                    }
                }
            }
        }
    }
}
