/*
 * Maps a lazy list index to the key computed for that nested item.
 */
package com.cyrizo.geo.compose

class NestedItemsKeyLookup(private val key: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
