/*
 * Nested bean with two private String fields and no constructors or accessors.
 */
package com.veldelin.simpleness.entity;

@SuppressWarnings("unused")
public class MainTabAttributeEntity {

    public static class MainTabAttributeListBean {

        private String text;
        private String type;

    }
}
