/*
 * Base for list rows, each reporting one of two type constants.
 */
package com.galvilia.galvilia.model.productmodel;

public abstract class ListItem {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SPECIFICATION = 1;

    abstract public int getType();
}
