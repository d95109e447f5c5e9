// Small working replacement for SmartRefreshLayout's RefreshLayout interface (the library is not served).
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as the refresh and load-more callbacks receive it. */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
