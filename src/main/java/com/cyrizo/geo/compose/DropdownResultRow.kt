/*
 * Draws one selectable result line for the dropdown list.
 */
package com.cyrizo.geo.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One full-width result row: clicking anywhere on it calls onClick, and a thin divider lies under
 * it when showDivider is true.
 */
@Composable
fun DropdownResultRow(label: String, onClick: () -> Unit, showDivider: Boolean = true) {
    // The clickable modifier sits on the whole Column, so a tap on the padding or on the divider
    // also calls onClick.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        BasicText(label, Modifier.padding(16.dp))
        if (showDivider) {
            // A 1 dp light gray strip the width of the row; with showDivider false, the row is
            // only the padded text.
            Box(Modifier.fillMaxWidth().height(1.dp).background(Color.LightGray))
        }
    }
}
