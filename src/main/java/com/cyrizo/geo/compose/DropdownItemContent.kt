/*
 * Draws one dropdown result row for a lazy list index: it reads items[index], which must be in
 * range, labels it with itemLabel, and gives DropdownResultRow a SelectItemFromListAction that
 * selects the item and resets the dialog.
 */
package com.cyrizo.geo.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DropdownItemContent(
    private val items: List<Any>,
    private val itemLabel: (Any) -> String,
    private val onItemSelected: (Any) -> Unit,
    private val onSearchQueryChange: ((String) -> Unit)?,
    private val showDialog: MutableState<Boolean>,
    private val dialogSearchQuery: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val label = itemLabel(item)
        // remember keeps the same action instance across recompositions until the selection
        // callback, the item or the query callback changes.
        val onSelect =
            remember(onItemSelected, item, onSearchQueryChange) {
                SelectItemFromListAction(onItemSelected, item, onSearchQueryChange, showDialog, dialogSearchQuery)
            }

        DropdownResultRow(label, onSelect)
    }
}
