/*
 * Moves focus to the search field's FocusRequester when the effect runs, ignoring the scope it
 * receives.
 */
package com.cyrizo.geo.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class SearchFocusEffect(private val searchFocusRequester: FocusRequester) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchFocusRequester.requestFocus()
    }
}
