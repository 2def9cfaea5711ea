/*
 * Holds the parsed reply for second-level information categories: the top object carries dtos,
 * which carries a list of items, each with an id, a category name and a hidden flag. Only the
 * category name has a setter, so callers can relabel an item after parsing.
 */
package com.veldelin.simpleness.mvp.bean;

import java.util.List;

/**
 * 资讯二级分类（Gson 解析）。
 */
public class InformationSecondCategoryBean {

    private DtosBean dtos;

    public DtosBean getDtos() {
        return dtos;
    }

    public static class DtosBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String categoryName;
            private boolean isHidden;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public boolean isHidden() {
                return isHidden;
            }
        }
    }
}
