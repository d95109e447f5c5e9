// Private minimal copy of the SmartRefreshLayout replacement's RefreshLayout (issue 5 writes the full one).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
