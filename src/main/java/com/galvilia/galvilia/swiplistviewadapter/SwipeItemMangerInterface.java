package com.galvilia.galvilia.swiplistviewadapter;

import java.util.List;

/**
 * Tracks which swipe rows are open, both by position and by layout, and opens or closes them on
 * request.
 */
public interface SwipeItemMangerInterface {

	/**
	 * Open item
	 */
	public void openItem(int position);

	/**
	 * close item
	 */
	public void closeItem(int position);

	/**
	 * close all items except the given layout
	 */
	public void closeAllExcept(SwipeLayout layout);

	/**
	 * close all items
	 */
	public void closeAllItems();

	/**
	 * @return the open items list
	 */
	public List<Integer> getOpenItems();

	/**
	 * @return the open layouts list
	 */
	public List<SwipeLayout> getOpenLayouts();

	/**
	 * notify current item layout was changed.
	 */
	public void removeShownLayouts(SwipeLayout layout);
	
	/**
	 * @return whether the item at position is in open state.
	 */
	public boolean isOpen(int position);
	
	public Attributes.Mode getMode();
	
	/**
	 * Pairs with getMode to switch between the Single and Multiple modes.
	 */
	public void setMode(Attributes.Mode mode);

}
