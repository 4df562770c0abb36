package com.galvilia.galvilia.swiplistviewadapter;

public interface SwipeAdapterInterface {

	/**
	 * return SwipeLayout resource id, int the view item.
	 */
	int getSwipeLayoutResourceId(int position);
	
	/**
	 * Asks the adapter to refresh its rows after the data changes.
	 */
	void notifyDatasetChanged();
}
