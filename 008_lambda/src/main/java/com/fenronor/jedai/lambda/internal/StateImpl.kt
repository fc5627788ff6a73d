/*
 * Gives lambda scripts key-value storage backed by Android SharedPreferences, with one preferences
 * file per storage name obtained from the injected factory. The generated State script
 * JSON-encodes values before calling write and JSON-decodes what read returns. It uses
 * "jedai-lambda" when no storage is given. Reads, writes, removals and clears all act on the same
 * preferences for a given name, so scripts and the host-side readState/deleteState see the same
 * data.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import android.content.SharedPreferences
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.state.State
import org.json.JSONObject

internal class StateImpl(
    private val sharedPrefsFactory: ISharedPreferencesFactory,
    private val context: Context,
) : State, LambdaAPIBuilder {
    private val logger = JedAILogger.getLogger(StateImpl::class.java)

    override fun read(key: String, storage: String): String? {
        val sharedPrefrences = sharedPrefsFactory.getPreferences(context, storage)
        // Returns null when the key is absent; stored strings are the JSON text the script wrote.
        val value = sharedPrefrences.getString(key, null)

        logger.fine("$storage js value read key=$key, value=$value")

        return value
    }

    override fun write(key: String, value: String, storage: String) {
        logger.fine("$storage js value write key=$key, value=$value")
        val sharedPreferences = sharedPrefsFactory.getPreferences(context, storage)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read sees the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun remove(key: String, storage: String) {
        logger.fine("$storage js value remove key=${key}")
        val sharedPreferences = sharedPrefsFactory.getPreferences(context, storage)
        sharedPreferences.edit().remove(key).apply()
    }

    override fun clean(storage: String){
        val sharedPreferences = sharedPrefsFactory.getPreferences(context, storage)
        // Removes every key in that storage. deleteState relies on this.
        sharedPreferences.edit().clear().apply()
    }

    // The storage's SharedPreferences, for the host to read every entry of
    fun readState(storage: String): SharedPreferences = sharedPrefsFactory.getPreferences(context, storage)

    fun deleteState(storage: String) = clean(storage)

    override fun readAll(storage: String): String {
        val sharedPreferences = sharedPrefsFactory.getPreferences(context, storage)
        val map = sharedPreferences.all

        // An empty storage gives "" rather than "{}". Otherwise every entry goes into one JSON
        // object, e.g. a value written as 1 appears as {"a":"1"} because it was stored as JSON
        // text.
        return (map.isEmpty()).let { isEmpty ->
            when(isEmpty) {
                true -> null
                false -> JSONObject(map).toString()
            }
        } ?: ""
    }

    override fun getKey(): String {
        return "__stateImpl"
    }

    override fun generate(): String {
        // With an explicit storage, writing undefined removes the key instead of storing it.
        // Without a storage, every call goes to "jedai-lambda".
        return """
            var State = {
                read : function(key, storage) {
                    if (storage == undefined) {
                        return JSON.parse(__stateImpl.read(key, 'jedai-lambda'))
                    }
                    else {
                        return JSON.parse(__stateImpl.read(key, storage))
                    }
                },
                write : function(key, value, storage) {
                    if (storage == undefined) {
                        __stateImpl.write(key, JSON.stringify(value), 'jedai-lambda');
                    }
                    else {
                        if (value != undefined) {
                            __stateImpl.write(key, JSON.stringify(value), storage);
                        }
                        else {
                            __stateImpl.remove(key, storage);
                        }
                    }
                },
                remove : function(key, storage) {
                    if (storage == undefined) {
                        __stateImpl.remove(key, 'jedai-lambda')
                    }
                    else {
                        __stateImpl.remove(key, storage)
                    }
                }
            };
        """
    }

}
