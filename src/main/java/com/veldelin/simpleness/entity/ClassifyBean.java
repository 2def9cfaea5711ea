/*
 * Top of a three-level category tree: result.list holds ClassifyOneBean entries, alongside a
 * success flag and id.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class ClassifyBean {

    public boolean success;
    public int id;
    public ResultEntity result;

    public static class ResultEntity {
        public ArrayList<ClassifyOneBean> list;

    }
}
