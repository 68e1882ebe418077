/*
 * Runs when a row from the result list is tapped: it passes the item to onItemSelected, closes the
 * dialog, clears the stored query and tells any query listener it is now empty.
 */
package com.cyrizo.geo.compose

import androidx.compose.runtime.MutableState

internal class SelectItemFromListAction(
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
