/*
 * Defines the two swipe modes, Single and Multiple, for the swipe item manager.
 */
package com.galvilia.galvilia.swiplistviewadapter;

public class Attributes {
	
	public enum Mode {Single, Multiple}

}
