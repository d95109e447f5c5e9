// Private minimal copy of the SmartRefreshLayout replacement's refresh listener (issue 5 writes the full one).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
