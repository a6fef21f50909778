package com.torlenix.ad.demo;

/**
 * A screen that looks up and wires its views in one place.
 */
public interface SimpleViewBinding {
    void bindViews();
}
