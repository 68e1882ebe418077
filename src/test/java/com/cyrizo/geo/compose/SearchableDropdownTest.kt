/*
 * Drives SearchableDropdown through a compose test rule the way a caller would: set content, click
 * the label to open the dialog, then type, click or scroll. The open helper covers the plain
 * cases. The load-more and key tests set content themselves, because they change inputs through
 * snapshot state after opening, which recomposes the dropdown with new arguments.
 */
package com.cyrizo.geo.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test

/**
 * Each job of SearchableDropdown, driven as a caller uses it.
 */
class SearchableDropdownTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The BasicTextField is the only node with a set-text action, so this getter finds the search
     * field on every use without a tag.
     */
    private val searchField get() = rule.onNode(hasSetTextAction())

    private fun open(
        items: List<Any>,
        featuredItems: List<Any> = emptyList(),
        onItemSelected: (Any?) -> Unit = {},
        onSearchQueryChange: (String) -> Unit = {},
    ) {
        rule.setContent {
            SearchableDropdown("Pick", items, { it as String }, onItemSelected, onSearchQueryChange, featuredItems)
        }
        rule.onNodeWithText("Pick").performClick()
    }

    @Test
    fun pickingResultReportsItemClosesDialogAndClearsQuery() {
        var picked: Any? = null
        val queries = mutableListOf<String>()
        // The stub onSearchQueryChange does not filter, so Berlin stays listed while the dialog is
        // open, and its absence later proves the dialog closed.
        open(listOf("Berlin", "Paris"), onItemSelected = { picked = it }, onSearchQueryChange = { queries += it })
        searchField.performTextInput("Par")
        rule.onNodeWithText("Paris").performClick()
        assertEquals("Paris", picked)
        // The trailing empty string shows that picking a result sends a cleared query to the
        // caller.
        assertEquals(listOf("Par", ""), queries)
        rule.onNodeWithText("Berlin").assertDoesNotExist()
    }

    @Test
    fun featuredItemsShowOnlyWhileQueryIsEmpty() {
        var picked: Any? = null
        open(listOf("Berlin"), featuredItems = listOf("Rome"), onItemSelected = { picked = it })
        searchField.performTextInput("B")
        rule.onNodeWithText("Rome").assertDoesNotExist()
        searchField.performTextClearance()
        rule.onNodeWithText("Rome").performClick()
        assertEquals("Rome", picked)
        // Berlin's absence after picking Rome shows that featured rows also close the dialog.
        rule.onNodeWithText("Berlin").assertDoesNotExist()
    }

    @Test
    fun searchFieldIsFocusedOnOpen() {
        open(listOf("Berlin"))
        searchField.assertIsFocused()
    }

    @Test
    fun scrollingNearEndLoadsMoreOnlyWhenAllowed() {
        var loads = 0
        var hasMoreItems by mutableStateOf(true)
        var isLoadingMore by mutableStateOf(false)
        rule.setContent {
            SearchableDropdown(
                "Pick",
                (1..50).map { "City $it" },
                { it as String },
                {},
                {},
                onLoadMore = { loads++ },
                hasMoreItems = hasMoreItems,
                isLoadingMore = isLoadingMore,
            )
        }
        rule.onNodeWithText("Pick").performClick()
        rule.waitForIdle()
        assertEquals(0, loads)
        // While isLoadingMore is true, scrolling to index 46 of 50 must not load. Setting
        // hasMoreItems to false must then block loading after isLoadingMore clears.
        isLoadingMore = true
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(46)
        rule.waitForIdle()
        hasMoreItems = false
        isLoadingMore = false
        rule.waitForIdle()
        assertEquals(0, loads)
        // Turning hasMoreItems back on while still near the end restarts the effect, and exactly
        // one load follows.
        hasMoreItems = true
        rule.waitForIdle()
        assertEquals(1, loads)
    }

    @Test
    fun callerKeyReachesBothSectionsWhileDefaultKeyIsPosition() {
        var key by mutableStateOf<(Any) -> Any?>(ItemsDefaultKey)
        rule.setContent {
            SearchableDropdown("Pick", listOf("Rome"), { it as String }, {}, {}, listOf("Rome"), key)
        }
        rule.onNodeWithText("Pick").performClick()
        // Under the default key, the same string in both sections renders twice without a
        // duplicate-key failure.
        rule.onAllNodesWithText("Rome").assertCountEquals(2)
        key = { it }
        // With the identity key, Rome becomes the key in both sections, and LazyColumn rejects the
        // duplicate on the next frame.
        assertThrows(IllegalArgumentException::class.java) { rule.waitForIdle() }
    }
}
