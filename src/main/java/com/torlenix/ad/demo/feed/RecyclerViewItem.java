/*
 * Empty abstract base for items placed in a feed list.
 */
package com.torlenix.ad.demo.feed;

public abstract class RecyclerViewItem {
}
