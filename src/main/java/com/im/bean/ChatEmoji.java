/*
 * Mutable holder for one emoji, with a no-argument constructor for empty creation, a full
 * constructor, and setters so fields can be filled later.
 */
package com.im.bean;

/**
 * 表情：资源 id、文字形式（如 "[微笑]"）与资源文件名。
 */
public class ChatEmoji {
    private int id;
    private String character;
    private String faceName;

    public ChatEmoji() {
    }

    public ChatEmoji(int id, String character, String faceName) {
        this.id = id;
        this.character = character;
        this.faceName = faceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
