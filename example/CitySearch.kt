/*
 * Runs a desktop window whose dropdown lists the command-line arguments containing the typed
 * query, ignoring case, capped at shown entries; each load-more request adds 20, and the first two
 * arguments are featured.
 */
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.cyrizo.geo.compose.SearchableDropdown

/**
 * Opens a window with a searchable dropdown over the city names given as arguments, 20 at a time.
 */
fun main(args: Array<String>) = application {
    var query by remember { mutableStateOf("") }
    // Visible page size of the matches. A new query resets it to 20, and hasMoreItems turns false
    // once it reaches matches.size: with 45 matches it goes 20, 40, then 60, where loading stops.
    var shown by remember { mutableStateOf(20) }
    var picked by remember { mutableStateOf("Pick a city") }
    val matches = args.filter { it.contains(query, ignoreCase = true) }
    Window(onCloseRequest = ::exitApplication, title = "City search") {
        SearchableDropdown(
            label = picked,
            items = matches.take(shown),
            itemLabel = { it as String },
            onItemSelected = {
                picked = it as String
                println("Picked $it")
            },
            onSearchQueryChange = {
                query = it
                shown = 20
            },
            featuredItems = args.take(2),
            onLoadMore = { shown += 20 },
            hasMoreItems = shown < matches.size,
        )
    }
}
