// Stand-in for hjy's PinnedHeaderListView (not served by any registry): a ListView for a PinnedHeaderAdapter; headers scroll with the rows (not pinned).
package com.hjy.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
