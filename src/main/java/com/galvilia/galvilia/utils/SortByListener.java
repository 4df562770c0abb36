package com.galvilia.galvilia.utils;

/**
 * Receives the sort order chosen in the sort dialog.
 */
public interface SortByListener {
    String setSortBy(String sortBy);
}
