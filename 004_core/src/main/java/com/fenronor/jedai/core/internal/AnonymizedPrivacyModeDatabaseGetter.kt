/*
 * Supplies the helper's readable database each time it is invoked, typed only as Any.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal class AnonymizedPrivacyModeDatabaseGetter(private val helper: JedAIDatabaseHelper) :
    () -> Any {

    override fun invoke() = helper.readableDatabase
}
