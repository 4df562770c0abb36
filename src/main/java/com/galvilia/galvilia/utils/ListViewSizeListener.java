package com.galvilia.galvilia.utils;

/**
 * Listener an adapter keeps for changes of its list's size.
 */
public interface ListViewSizeListener {
}
