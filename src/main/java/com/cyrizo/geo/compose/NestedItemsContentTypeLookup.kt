/*
 * Maps a lazy list index to the content type of that nested item.
 */
package com.cyrizo.geo.compose

class NestedItemsContentTypeLookup(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
