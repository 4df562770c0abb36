// Stand-in for cwac-endless's EndlessAdapter (not served by any registry): a ListAdapter wrapper that loads more rows at its end.
package com.commonsware.cwac.endless;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Shows the wrapped adapter's rows plus one pending row at the end. When the pending row is
 * shown, cacheInBackground() runs (on a worker thread, or on the calling thread after
 * setRunInBackground(false)) and appendCachedData() follows on the main thread. In background
 * mode the pending row goes away by itself; otherwise it stays until onDataReady() is called.
 * A false (or failed) cacheInBackground() stops appending and drops the pending row.
 */
public abstract class EndlessAdapter extends BaseAdapter {
    private final ListAdapter wrapped;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View pendingView;
    private boolean keepOnAppending = true;
    private boolean runInBackground = true;

    public EndlessAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    protected abstract View getPendingView(ViewGroup parent);

    protected abstract boolean cacheInBackground() throws Exception;

    protected abstract void appendCachedData();

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    /** No more rows are loaded: the pending row goes at the next notification. */
    public void stopAppending() {
        keepOnAppending = false;
    }

    /** Ends the pending load: the pending row is rebuilt (and loads again) when next shown. */
    public void onDataReady() {
        pendingView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = getPendingView(parent);
            load();
        }
        return pendingView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        wrapped.unregisterDataSetObserver(observer);
    }

    private void load() {
        if (runInBackground) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean more = callCacheInBackground();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            keepOnAppending = more;
                            appendCachedData();
                            onDataReady();
                        }
                    });
                }
            }, "EndlessAdapter").start();
        } else {
            boolean more = callCacheInBackground();
            appendCachedData();
            if (!more) {
                // The row count changes only together with the notification, after this layout pass.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        keepOnAppending = false;
                        onDataReady();
                    }
                });
            }
        }
    }

    private boolean callCacheInBackground() {
        try {
            return cacheInBackground();
        } catch (Exception e) {
            android.util.Log.e("EndlessAdapter", "cacheInBackground failed", e);
            return false;
        }
    }
}
