/*
 * A plain holder for one test paper, with public fields only.
 */
package com.veldelin.simpleness.entity;

public class TestPaperList {
    public int id;
    public String name;
    public String photoUrl;
    public int questionCount;
    public double price;

}
