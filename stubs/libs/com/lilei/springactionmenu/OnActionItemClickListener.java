// Stand-in for SpringActionMenu's click listener (com.lilei.springactionmenu, not served by Maven Central).
package com.lilei.springactionmenu;

public interface OnActionItemClickListener {
    /** 1 for the first added item, 2 for the second, ... */
    void onItemClick(int index);

    /** After the main button opened (true) or closed (false) the menu. */
    void onAnimationEnd(boolean isOpen);
}
