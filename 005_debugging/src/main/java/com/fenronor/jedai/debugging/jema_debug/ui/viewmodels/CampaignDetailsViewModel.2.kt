package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import org.json.JSONArray
import org.json.JSONObject

// Recursively converts a JSONObject into a map; arrays become lists and JSONObject.NULL becomes null.
internal fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith {
    when(val value = get(it)){
        is JSONArray -> {
            // Wraps the array in an object keyed by index so nested values get the same
            // conversion, then keeps only the values.
            val map = (0 until value.length()).associate { Pair(it.toString(), value.get(it)) }
            JSONObject(map).toMap().values.toList()
        }
        is JSONObject ->  value.toMap()
        JSONObject.NULL -> null
        else -> value
    }
}
