/*
 * Models a three-tier tree of entries for an expandable list built on the com.chad.library adapter
 * entity types, wrapped in a result envelope of code, message, success and a list of top-tier
 * DataBean items. DataBean and ChildListBeanX extend AbstractExpandableItem, so each can carry
 * expand state and sub-items. The bottom tier, ChildListBean, only implements MultiItemEntity and
 * cannot be expanded. Each tier reports a fixed item type of 0, 1 or 2, and the two upper tiers
 * report a fixed level of 0 or 1; none of these values depends on the data. All three tiers repeat
 * the same counters for totals, answered, wrong and collected questions.
 */
package com.veldelin.exam.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ChapterPracticeBean implements Serializable {

    /**
     * The envelope fields code, message and success carry no logic. The bean neither derives
     * success from code nor checks either one before data is used.
     */
    private int code;
    private String message;
    private boolean success;
    /**
     * Top-tier entries. The list is stored and returned by reference, and it is null rather than
     * empty if never set.
     */
    private List<DataBean> data;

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
     * Top tier of the tree. Its generic parameter fixes the sub-item type of the inherited
     * expandable state to ChildListBeanX, so only middle-tier beans can be added as its children.
     */
    public static class DataBean extends AbstractExpandableItem<DataBean.ChildListBeanX> implements MultiItemEntity {

        private boolean enabledIc;
        private int idIc;
        private int levelIc;
        /**
         * levelQuestionTotal and the two level-prefixed user counters below it are independent
         * ints alongside questionTotal. The bean never sums child counts into any of them, so any
         * roll-up must come from whoever fills the bean.
         */
        private int levelQuestionTotal;

        private int levelUserAnsweredQuestionTotal;
        private int levelUserAnsweredWrongQuestionTotal;
        private String nameIc;
        private int questionTotal;
        private int rankIc;
        private int subjectIdIc;
        /**
         * The answered and wrong counts are stored separately. Nothing checks that the wrong count
         * stays at or below the answered count.
         */
        private int userAnsweredQuestionTotal;
        private int userAnsweredWrongQuestionTotal;
        private int userCollectTotal;
        /**
         * childList is an ordinary field. setChildList only stores the list and touches none of
         * the state inherited from AbstractExpandableItem, so filling childList and filling the
         * inherited sub-item list are separate steps.
         */
        private List<ChildListBeanX> childList;

        public int getUserCollectTotal() {
            return userCollectTotal;
        }

        public void setUserCollectTotal(int userCollectTotal) {
            this.userCollectTotal = userCollectTotal;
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

        public int getLevelUserAnsweredQuestionTotal() {
            return levelUserAnsweredQuestionTotal;
        }

        public void setLevelUserAnsweredQuestionTotal(int levelUserAnsweredQuestionTotal) {
            this.levelUserAnsweredQuestionTotal = levelUserAnsweredQuestionTotal;
        }

        public int getLevelUserAnsweredWrongQuestionTotal() {
            return levelUserAnsweredWrongQuestionTotal;
        }

        public void setLevelUserAnsweredWrongQuestionTotal(int levelUserAnsweredWrongQuestionTotal) {
            this.levelUserAnsweredWrongQuestionTotal = levelUserAnsweredWrongQuestionTotal;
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

        public int getUserAnsweredQuestionTotal() {
            return userAnsweredQuestionTotal;
        }

        public void setUserAnsweredQuestionTotal(int userAnsweredQuestionTotal) {
            this.userAnsweredQuestionTotal = userAnsweredQuestionTotal;
        }

        public int getUserAnsweredWrongQuestionTotal() {
            return userAnsweredWrongQuestionTotal;
        }

        public void setUserAnsweredWrongQuestionTotal(int userAnsweredWrongQuestionTotal) {
            this.userAnsweredWrongQuestionTotal = userAnsweredWrongQuestionTotal;
        }

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            this.childList = childList;
        }


        /**
         * Returns 0 for every top-tier entry, whatever its fields hold. ChildListBeanX returns 1
         * and ChildListBean returns 2, so these three constants must stay distinct for a consumer
         * to tell the tiers apart by item type.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Depth that the library's expand and collapse logic reads for this item. This tier
         * returns 0 and ChildListBeanX returns 1.
         */
        @Override
        public int getLevel() {
            // This constant ignores the levelIc field, so the level value held in the data and
            // this depth can differ.
            return 0;
        }


        /**
         * Middle tier, nested inside DataBean, with its sub-item type tied to ChildListBean by the
         * generic parameter. Unlike DataBean, it also carries parentIdIc and descriptionIc.
         */
        public static class ChildListBeanX extends AbstractExpandableItem<ChildListBeanX.ChildListBean> implements MultiItemEntity {

            /**
             * Stored as given. The class keeps no object link to its parent and never compares
             * this value with a DataBean idIc.
             */
            private int parentIdIc;
            private int levelIc;
            private int idIc;
            private int rankIc;
            private boolean enabledIc;
            private String descriptionIc;
            private String nameIc;
            private int questionTotal;
            private int subjectIdIc;
            private int userAnsweredQuestionTotal;
            private int userAnsweredWrongQuestionTotal;
            private int userCollectTotal;
            /**
             * Owned the same way as the top tier's childList: it is stored and returned as the
             * caller's list, and it is separate from the inherited sub-item state.
             */
            private List<ChildListBean> childList;
            private int levelQuestionTotal;
            private int levelUserAnsweredQuestionTotal;
            private int levelUserAnsweredWrongQuestionTotal;


            public int getUserCollectTotal() {
                return userCollectTotal;
            }

            public void setUserCollectTotal(int userCollectTotal) {
                this.userCollectTotal = userCollectTotal;
            }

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

            public int getLevelUserAnsweredQuestionTotal() {
                return levelUserAnsweredQuestionTotal;
            }

            public void setLevelUserAnsweredQuestionTotal(int levelUserAnsweredQuestionTotal) {
                this.levelUserAnsweredQuestionTotal = levelUserAnsweredQuestionTotal;
            }

            public int getLevelUserAnsweredWrongQuestionTotal() {
                return levelUserAnsweredWrongQuestionTotal;
            }

            public void setLevelUserAnsweredWrongQuestionTotal(int levelUserAnsweredWrongQuestionTotal) {
                this.levelUserAnsweredWrongQuestionTotal = levelUserAnsweredWrongQuestionTotal;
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

            public int getUserAnsweredQuestionTotal() {
                return userAnsweredQuestionTotal;
            }

            public void setUserAnsweredQuestionTotal(int userAnsweredQuestionTotal) {
                this.userAnsweredQuestionTotal = userAnsweredQuestionTotal;
            }

            public int getUserAnsweredWrongQuestionTotal() {
                return userAnsweredWrongQuestionTotal;
            }

            public void setUserAnsweredWrongQuestionTotal(int userAnsweredWrongQuestionTotal) {
                this.userAnsweredWrongQuestionTotal = userAnsweredWrongQuestionTotal;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }


            @Override
            public int getItemType() {
                // Item type 1 marks the middle tier. Like the top tier, the value is fixed per
                // class, not per instance.
                return 1;
            }

            @Override
            public int getLevel() {
                // Depth 1, one below DataBean's 0. Like the top tier, it does not read levelIc.
                return 1;
            }


            /**
             * Bottom tier. It implements only MultiItemEntity, so it has no getLevel, holds no
             * sub-items and is always a leaf of the tree.
             */
            public static class ChildListBean implements MultiItemEntity {

                /**
                 * Carries the same counters as the middle tier, but has no descriptionIc and no
                 * childList.
                 */
                private int parentIdIc;
                private int levelIc;
                private int idIc;
                private int rankIc;
                private boolean enabledIc;
                private String nameIc;
                private int questionTotal;
                private int subjectIdIc;
                private int userAnsweredQuestionTotal;
                private int userAnsweredWrongQuestionTotal;
                private int userCollectTotal;
                private int levelQuestionTotal;
                private int levelUserAnsweredQuestionTotal;
                private int levelUserAnsweredWrongQuestionTotal;


                /**
                 * All three tiers expose the same counter getter names but share no interface or
                 * base type for them. Code that reads counters must therefore handle each class
                 * separately.
                 */
                public int getUserCollectTotal() {
                    return userCollectTotal;
                }

                public void setUserCollectTotal(int userCollectTotal) {
                    this.userCollectTotal = userCollectTotal;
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

                public int getLevelUserAnsweredQuestionTotal() {
                    return levelUserAnsweredQuestionTotal;
                }

                public void setLevelUserAnsweredQuestionTotal(int levelUserAnsweredQuestionTotal) {
                    this.levelUserAnsweredQuestionTotal = levelUserAnsweredQuestionTotal;
                }

                public int getLevelUserAnsweredWrongQuestionTotal() {
                    return levelUserAnsweredWrongQuestionTotal;
                }

                public void setLevelUserAnsweredWrongQuestionTotal(int levelUserAnsweredWrongQuestionTotal) {
                    this.levelUserAnsweredWrongQuestionTotal = levelUserAnsweredWrongQuestionTotal;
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

                public int getUserAnsweredQuestionTotal() {
                    return userAnsweredQuestionTotal;
                }

                public void setUserAnsweredQuestionTotal(int userAnsweredQuestionTotal) {
                    this.userAnsweredQuestionTotal = userAnsweredQuestionTotal;
                }

                public int getUserAnsweredWrongQuestionTotal() {
                    return userAnsweredWrongQuestionTotal;
                }

                public void setUserAnsweredWrongQuestionTotal(int userAnsweredWrongQuestionTotal) {
                    this.userAnsweredWrongQuestionTotal = userAnsweredWrongQuestionTotal;
                }

                public boolean isEnabledIc() {
                    return enabledIc;
                }

                public void setEnabledIc(boolean enabledIc) {
                    this.enabledIc = enabledIc;
                }

                @Override
                public int getItemType() {
                    // Item type 2 identifies the leaf tier. A consumer switching on 0, 1 and 2
                    // covers all three classes in this tree.
                    return 2;
                }
            }
        }
    }
}
