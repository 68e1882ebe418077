/*
 * Renders a bordered label that opens a dialog holding a search field above a lazy result list
 * when clicked. Two remembered states link the parts: showDialog decides whether the dialog
 * exists, and dialogSearchQuery both feeds the text field and decides whether the featured section
 * is emitted. Each edit is stored locally and also forwarded, so the caller can pass filtered
 * items on the next recomposition. Two effects run only while the dialog is shown.
 */
package com.cyrizo.geo.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A field showing label that opens a dialog with a search field and the results: featured items
 * first while the query is empty, then items. The caller filters items by the query reported
 * through onSearchQueryChange; onLoadMore is called as the list nears its end.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchableDropdown(
    label: String,
    items: List<Any>,
    itemLabel: (Any?) -> String,
    onItemSelected: (Any?) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    featuredItems: List<Any> = emptyList(),
    key: (Any) -> Any? = ItemsDefaultKey,
    contentType: (Any) -> Any? = ItemsDefaultKey,
    onLoadMore: (() -> Unit)? = null,
    hasMoreItems: Boolean = false,
    isLoadingMore: Boolean = false,
) {
    val showDialog = remember { mutableStateOf(false) }
    val dialogSearchQuery = remember { mutableStateOf("") }
    BasicText(label, Modifier.border(1.dp, Color.Gray).clickable { showDialog.value = true }.padding(12.dp))
    // The early return takes the Dialog out of composition, so its focus requester and list state
    // are rebuilt on every opening, while dialogSearchQuery, remembered above this line, outlives
    // the close.
    if (!showDialog.value) return
    Dialog(onDismissRequest = { showDialog.value = false }) {
        val requester = remember { FocusRequester() }
        val listState = rememberLazyListState()
        Column(Modifier.background(Color.White)) {
            BasicTextField(
                dialogSearchQuery.value,
                {
                    // The local copy is what the field displays and what gates the featured
                    // section; the caller sees the text only through onSearchQueryChange.
                    dialogSearchQuery.value = it
                    onSearchQueryChange(it)
                },
                Modifier.fillMaxWidth().border(1.dp, Color.Gray).padding(12.dp).focusRequester(requester),
            )
            LazyColumn(state = listState) {
                if (dialogSearchQuery.value.isEmpty()) {
                    // Emitted only while the query is empty, so typing one character drops the
                    // featured rows and clearing the field brings them back.
                    val featured = DropdownItemsContent(
                        featuredItems,
                        showAllSection = items.isNotEmpty(),
                        featuredItems,
                        itemLabel,
                        onItemSelected,
                        onSearchQueryChange,
                        showDialog,
                        dialogSearchQuery,
                    )
                    // The cast to (Int) -> Any is unchecked, which the suppression on this
                    // function silences. LazyColumn needs keys to be unique across both sections.
                    items(
                        featuredItems.size,
                        NestedItemsKeyLookup(key, featuredItems) as (Int) -> Any,
                        NestedItemsContentTypeLookup(contentType, featuredItems),
                    ) { featured(this, it) }
                }
                val content = DropdownItemContent(
                    items,
                    itemLabel,
                    onItemSelected,
                    onSearchQueryChange,
                    showDialog,
                    dialogSearchQuery,
                )
                items(
                    items.size,
                    ItemsKeyLookup(key, items) as (Int) -> Any,
                    ItemsContentTypeLookup(contentType, items),
                ) { content(this, it) }
            }
        }
        // Keyed on requester, which is new on each opening, so this effect starts once every time
        // the dialog appears.
        LaunchedEffect(requester, block = SearchFocusEffect(requester))
        // Restarts only when listState, hasMoreItems or isLoadingMore changes. A new onLoadMore
        // lambda with unchanged flags leaves the running effect on the one it captured.
        LaunchedEffect(
            listState,
            hasMoreItems,
            isLoadingMore,
            block = LoadMoreEffect(onLoadMore, listState, hasMoreItems, isLoadingMore),
        )
    }
}
