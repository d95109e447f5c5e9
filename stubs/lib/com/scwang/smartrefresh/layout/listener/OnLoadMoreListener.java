// Private minimal copy of the SmartRefreshLayout replacement's load-more listener (issue 5 writes the full one).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
