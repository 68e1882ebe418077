package com.cyrizo.geo.compose

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flags are fixed when this collector is built. For example, with 20 items it calls onLoadMore
 * once the last visible index reaches 16.
 */
internal class LoadMoreCollector(
    private val hasMoreItems: Boolean,
    private val isLoadingMore: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisibleItem, totalItems) = value
        // Ask for the next page once the list is scrolled to within four items of its end
        if (
            hasMoreItems &&
                !isLoadingMore &&
                totalItems > 0 &&
                lastVisibleItem >= totalItems - 4
        ) {
            onLoadMore()
        }
    }
}
