package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.View
import com.fenronor.jedai.debugging.R

/**
 * Stand-in for the missing row-colour helper of the microsegments lists: the background colour of
 * a row by its view type, white for 17 and the odd-row colour for the others, as TimerangesAdapter
 * colours its rows.
 */
internal fun bgColor(view: View, viewType: Int): Int =
    view.context.resources.getColor(if (viewType == 17) R.color.white else R.color.microsegment_item_value_odd_bg_color)
