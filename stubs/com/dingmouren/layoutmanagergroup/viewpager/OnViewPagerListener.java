// Stand-in for LayoutManagerGroup (not served by any registry): the page events of ViewPagerLayoutManager.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {

    /** The first layout with at least one page is done. */
    void onInitComplete();

    /** A page left the screen; isNext is true when paging forward. */
    void onPageRelease(boolean isNext, int position);

    /** A snap settled on a new page; isBottom is true for the last one. */
    void onPageSelected(int position, boolean isBottom);
}
