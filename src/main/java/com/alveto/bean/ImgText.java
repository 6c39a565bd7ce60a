/*
 * Pair of an int image id and a text, both set once in the constructor and only read afterwards.
 */
package com.alveto.bean;

/**
 * 图标与文字 (我的页面菜单)
 */
public class ImgText {
    private int imgId;
    private String text;

    public ImgText(int imgId, String text) {
        this.imgId = imgId;
        this.text = text;
    }

    public int getImgId() {
        return imgId;
    }

    public String getText() {
        return text;
    }
}
