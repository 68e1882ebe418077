/*
 * Watches the lazy list's layout and feeds the last visible index and the total item count to
 * LoadMoreCollector, which decides whether to request the next page.
 */
package com.cyrizo.geo.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class LoadMoreEffect(
    private val onLoadMore: (() -> Unit)?,
    private val listState: LazyListState,
    private val hasMoreItems: Boolean,
    private val isLoadingMore: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a callback nothing is collected and the effect ends at once.
        if (onLoadMore == null) return

        snapshotFlow {
                val layoutInfo = listState.layoutInfo
                // With nothing visible the index falls back to 0; with 20 items and index 16
                // visible, 16 >= 20 - 4 triggers loading.
                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                lastVisibleItem to layoutInfo.totalItemsCount
            }
            .collect(LoadMoreCollector(hasMoreItems, isLoadingMore, onLoadMore))
    }
}
