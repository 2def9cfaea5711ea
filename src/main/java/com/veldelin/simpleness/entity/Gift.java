/*
 * Public-field holder for a gift entry, with price kept as text.
 */
package com.veldelin.simpleness.entity;

public class Gift {
    public long id;
    public long num;
    public String price;
    public String type;
    public String url;
    public String title;
    public String gifUrl;
}
