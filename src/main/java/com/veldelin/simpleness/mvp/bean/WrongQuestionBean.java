/*
 * Holds the parsed wrong-question statistics: a total count and, under result, a list of subjects,
 * each with an id, a subject name and a content value. Only totalCount can be changed after
 * parsing.
 */
package com.veldelin.simpleness.mvp.bean;

import java.util.List;

/**
 * 错题本：按科目统计的错题数量（Gson 解析）。
 */
public class WrongQuestionBean {

    private int totalCount;
    private ResultBean result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个科目：id 为科目 id，content 为错题数量。
         */
        public static class ListBean {
            private int id;
            private String subName;
            private String content;

            public int getId() {
                return id;
            }

            public String getSubName() {
                return subName;
            }

            /**
             * The count arrives as a String, so a caller needing a number must parse it itself.
             */
            public String getContent() {
                return content;
            }
        }
    }
}
