/*
 * Returns null for every nested item, so no custom key is produced.
 */
package com.cyrizo.geo.compose

object NestedItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
