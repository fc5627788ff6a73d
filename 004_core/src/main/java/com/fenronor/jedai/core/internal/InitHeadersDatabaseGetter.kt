/*
 * Returns the helper's readable database on each invocation, exposed with the type Any.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal class InitHeadersDatabaseGetter(private val helper: JedAIDatabaseHelper) :
    () -> Any {

    override fun invoke() = helper.readableDatabase
}
