/*
 * Integer constants naming image modes of feed ads.
 */
package com.torlenix.ad.demo.feed;

public class ImageMode {
    // 大图
    public static final int BIG_IMAGE = 1;

    public static final int VIDEO = 2;

    public static final int HTML = 6;
}
