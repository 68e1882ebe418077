/*
 * Renders one dropdown row for a lazy list index, with a click handler that reports the item,
 * clears both search queries and closes the dialog. The handler is stored by hand in the
 * composer's remembered slot and reused across recompositions.
 */
package com.cyrizo.geo.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

class DropdownItemsContent(
    private val items: List<Any?>,
    private val showAllSection: Boolean,
    private val featuredItems: List<Any?>,
    private val itemLabel: (Any?) -> String,
    private val onItemSelected: (Any?) -> Unit,
    private val onSearchQueryChange: (String) -> Unit,
    private val showDialog: MutableState<Boolean>,
    private val dialogSearchQuery: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val composer = currentComposer
        // The index must be within items.
        val item = items[index]
        // When showAllSection is true, featuredItems must be non-empty. The divider is hidden only
        // after an item equal to the last featured one.
        val isLastFeaturedItem = showAllSection && item == featuredItems.last()
        val label = itemLabel(item)
        // Cached click handler is rebuilt only when the callbacks or the item change
        val invalid = composer.changed(onItemSelected) or
            composer.changedInstance(item) or
            composer.changed(onSearchQueryChange)
        val remembered = composer.rememberedValue()
        val onClick =
            if (invalid || remembered === Composer.Empty) {
                val value = {
                    onItemSelected(item)
                    onSearchQueryChange("")
                    showDialog.value = false
                    dialogSearchQuery.value = ""
                }
                composer.updateRememberedValue(value)
                value
            } else {
                remembered
            }
        // The remembered value comes back as Any?, so it is cast back to the handler type.
        @Suppress("UNCHECKED_CAST")
        DropdownResultRow(label, onClick as () -> Unit, !isLastFeaturedItem)
    }
}
