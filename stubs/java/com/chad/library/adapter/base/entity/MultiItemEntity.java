// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the item type an entity
// reports to BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
