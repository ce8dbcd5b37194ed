/* Stand-in for the RollViewPager library's page tap callback; position is the real (unlooped) page index. */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
