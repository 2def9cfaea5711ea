/*
 * Models a category tree fixed at three levels by its types. An envelope with a status code,
 * message and success flag holds top-level DataBean nodes. Each DataBean holds ChildListBeanX
 * children, and each of those holds ChildListBean leaves. Every level carries its own id, level
 * number, rank, subject id and two question counts, and the lower two levels add a parent id.
 * Nesting and parent ids are independent, and nothing here sums counts or checks links, so both
 * stay as consistent as whoever fills the tree makes them.
 */
package com.veldelin.exam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 目录信息
 */
public class ProjectItemInfo implements Serializable {
    private int code;
    /**
     * Null until set and stored by reference; the top-level order is whatever order the list was
     * given in.
     */
    private List<DataBean> data;
    private String message;
    private boolean success;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public boolean isSuccess() {
        return success;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    /**
     * The top level is the only one with descriptionIc and the only one without parentIdIc, so its
     * parent comes from its position in the envelope list, not from a field.
     */
    public static class DataBean implements Serializable {
        /**
         * Null when never set rather than empty, so code walking the tree must check for null
         * before iterating. It is kept by reference, and its List implementation must be
         * serializable for the envelope to be written.
         */
        private List<ChildListBeanX> childList;
        private String descriptionIc;
        private boolean enabledIc;
        private int idIc;
        /**
         * Stored as given, not derived from nesting depth; a top node may hold any value here.
         */
        private int levelIc;
        private int levelQuestionTotal;
        private String nameIc;
        /**
         * Not computed from the children. A node whose two children report 5 and 7 keeps whatever
         * questionTotal was set, not 12, and levelQuestionTotal is likewise a separate stored
         * count.
         */
        private int questionTotal;
        private int rankIc;
        private int subjectIdIc;
        public String getDescriptionIc() {
            return descriptionIc;
        }
        public void setDescriptionIc(String descriptionIc) {
            this.descriptionIc = descriptionIc;
        }
        public boolean isEnabledIc() {
            return enabledIc;
        }
        public void setEnabledIc(boolean enabledIc) {
            this.enabledIc = enabledIc;
        }
        public int getIdIc() {
            return idIc;
        }
        public void setIdIc(int idIc) {
            this.idIc = idIc;
        }
        public int getLevelIc() {
            return levelIc;
        }
        public void setLevelIc(int levelIc) {
            this.levelIc = levelIc;
        }
        public int getLevelQuestionTotal() {
            return levelQuestionTotal;
        }
        public void setLevelQuestionTotal(int levelQuestionTotal) {
            this.levelQuestionTotal = levelQuestionTotal;
        }
        public String getNameIc() {
            return nameIc;
        }
        public void setNameIc(String nameIc) {
            this.nameIc = nameIc;
        }
        public int getQuestionTotal() {
            return questionTotal;
        }
        public void setQuestionTotal(int questionTotal) {
            this.questionTotal = questionTotal;
        }
        public int getRankIc() {
            return rankIc;
        }
        public void setRankIc(int rankIc) {
            this.rankIc = rankIc;
        }
        public int getSubjectIdIc() {
            return subjectIdIc;
        }
        public void setSubjectIdIc(int subjectIdIc) {
            this.subjectIdIc = subjectIdIc;
        }
        public List<ChildListBeanX> getChildList() {
            return childList;
        }
        public void setChildList(List<ChildListBeanX> childList) {
            this.childList = childList;
        }
        /**
         * The middle level: it repeats the top-level fields except descriptionIc, and adds
         * parentIdIc plus its own list of leaves.
         */
        public static class ChildListBeanX implements Serializable {
            private List<ChildListBean> childList;
            private boolean enabledIc;
            private int idIc;
            private int levelIc;
            private int levelQuestionTotal;
            private String nameIc;
            /**
             * Not checked against the idIc of the DataBean whose childList contains this node, so
             * a node can sit under one parent while naming another.
             */
            private int parentIdIc;
            private int questionTotal;
            private int rankIc;
            private int subjectIdIc;
            public boolean isEnabledIc() {
                return enabledIc;
            }
            public void setEnabledIc(boolean enabledIc) {
                this.enabledIc = enabledIc;
            }
            public int getIdIc() {
                return idIc;
            }
            public void setIdIc(int idIc) {
                this.idIc = idIc;
            }
            public int getLevelIc() {
                return levelIc;
            }
            public void setLevelIc(int levelIc) {
                this.levelIc = levelIc;
            }
            public int getLevelQuestionTotal() {
                return levelQuestionTotal;
            }
            public void setLevelQuestionTotal(int levelQuestionTotal) {
                this.levelQuestionTotal = levelQuestionTotal;
            }
            public String getNameIc() {
                return nameIc;
            }
            public void setNameIc(String nameIc) {
                this.nameIc = nameIc;
            }
            public int getParentIdIc() {
                return parentIdIc;
            }
            public void setParentIdIc(int parentIdIc) {
                this.parentIdIc = parentIdIc;
            }
            public int getQuestionTotal() {
                return questionTotal;
            }
            public void setQuestionTotal(int questionTotal) {
                this.questionTotal = questionTotal;
            }
            public int getRankIc() {
                return rankIc;
            }
            public void setRankIc(int rankIc) {
                this.rankIc = rankIc;
            }
            public int getSubjectIdIc() {
                return subjectIdIc;
            }
            public void setSubjectIdIc(int subjectIdIc) {
                this.subjectIdIc = subjectIdIc;
            }
            public List<ChildListBean> getChildList() {
                return childList;
            }
            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }
            /**
             * The leaf level has no childList, so this tree can hold at most three levels; any
             * deeper data has no place in these types.
             */
            public static class ChildListBean implements Serializable {
                private boolean enabledIc;
                private int idIc;
                private int levelIc;
                private int levelQuestionTotal;
                private String nameIc;
                /**
                 * As in the middle level, only stored; nothing verifies that it matches the
                 * enclosing node's idIc.
                 */
                private int parentIdIc;
                private int questionTotal;
                private int rankIc;
                private int subjectIdIc;
                public boolean isEnabledIc() {
                    return enabledIc;
                }
                public void setEnabledIc(boolean enabledIc) {
                    this.enabledIc = enabledIc;
                }
                public int getIdIc() {
                    return idIc;
                }
                public void setIdIc(int idIc) {
                    this.idIc = idIc;
                }
                public int getLevelIc() {
                    return levelIc;
                }
                public void setLevelIc(int levelIc) {
                    this.levelIc = levelIc;
                }
                public int getLevelQuestionTotal() {
                    return levelQuestionTotal;
                }
                public void setLevelQuestionTotal(int levelQuestionTotal) {
                    this.levelQuestionTotal = levelQuestionTotal;
                }
                public String getNameIc() {
                    return nameIc;
                }
                public void setNameIc(String nameIc) {
                    this.nameIc = nameIc;
                }
                public int getParentIdIc() {
                    return parentIdIc;
                }
                public void setParentIdIc(int parentIdIc) {
                    this.parentIdIc = parentIdIc;
                }
                public int getQuestionTotal() {
                    return questionTotal;
                }
                public void setQuestionTotal(int questionTotal) {
                    this.questionTotal = questionTotal;
                }
                public int getRankIc() {
                    return rankIc;
                }
                public void setRankIc(int rankIc) {
                    this.rankIc = rankIc;
                }
                public int getSubjectIdIc() {
                    return subjectIdIc;
                }
                public void setSubjectIdIc(int subjectIdIc) {
                    this.subjectIdIc = subjectIdIc;
                }
            }
        }
    }
}
