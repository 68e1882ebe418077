/*
 * Handles choosing an item: it reports the item to onItemSelected first, then hides the dialog,
 * empties the dialog's query and, if a listener exists, reports an empty query.
 */
package com.cyrizo.geo.compose

import androidx.compose.runtime.MutableState

internal class SelectItemAction(
    private val onItemSelected: (Any) -> Unit,
    private val item: Any,
    private val onSearchQueryChange: ((String) -> Unit)?,
    private val showDialog: MutableState<Boolean>,
    private val dialogSearchQuery: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onItemSelected(item)
        showDialog.value = false
        dialogSearchQuery.value = ""
        onSearchQueryChange?.invoke("")
    }
}
