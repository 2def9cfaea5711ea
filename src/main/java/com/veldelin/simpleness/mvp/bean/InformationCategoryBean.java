/*
 * Gson maps the reply's result.list into nested ResultBean and ListBean objects. Each ListBean
 * holds an id and a category name, and only the name has a setter.
 */
package com.veldelin.simpleness.mvp.bean;

import java.util.List;

/**
 * 资讯一级分类（Gson 解析）。
 */
public class InformationCategoryBean {

    /**
     * Null when the reply has no result field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String categoryName;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
