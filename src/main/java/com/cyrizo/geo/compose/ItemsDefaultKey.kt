/*
 * Returns null for every item, so no custom key is produced.
 */
package com.cyrizo.geo.compose

object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
