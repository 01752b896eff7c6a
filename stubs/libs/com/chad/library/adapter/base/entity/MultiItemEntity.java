// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
