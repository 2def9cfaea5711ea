// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an item that BaseQuickAdapter
// can expand (insert its sub-items after it) and collapse (remove them again).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
