/*
 * Routes a call, keyed by an elapsedRealtime value, to one of thirteen injected handlers and
 * returns that handler's list result for the given getWritableDatabaseSafe argument. setVersion is
 * the entry point and forwards to resolve. resolve picks a case by looking up the value's ordinal
 * in a table held by Response. A handler is fetched from its Provider only when its case is
 * chosen.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Being a singleton does not make handlers shared; each dispatch calls get() again.
 */
@Singleton
class addHeader @Inject constructor(
    private val generateProvider: Provider<generate>,
    private val filePathProvider: Provider<getFilePath>,
    private val requestProvider: Provider<createRequest>,
    private val locationHistoryProvider: Provider<LocationHistory>,
    private val userAidProvider: Provider<getUserAID>,
    private val uniqueUserIdProvider: Provider<getUniqueUserId>,
    private val locationByIdProvider: Provider<getLocationById>,
    private val headersProvider: Provider<initHeaders>,
    private val binaryPayloadProvider: Provider<getBinaryPayload>,
    private val reportIdProvider: Provider<generateReportId>,
    private val responseCodeProvider: Provider<getResponseCode>,
    private val payloadProvider: Provider<getPayload>,
    private val privacyModeProvider: Provider<isAnonymizedPrivacyMode>
) {
    fun setVersion(realtime: elapsedRealtime, safe: getWritableDatabaseSafe): List<FenronorDateUtils>? {
        return resolve(realtime, safe)
    }

    // Dispatches to the provider that handles the given kind; one kind has no provider and yields null.
    private fun resolve(realtime: elapsedRealtime, safe: getWritableDatabaseSafe): List<FenronorDateUtils>? =
        when (Response.`$SwitchMap$com$fenronor$jedai$core$internal$elapsedRealtime`[realtime.ordinal]) {
            // Each handler receives safe unchanged, though the method names differ from branch to
            // branch.
            1 -> generateProvider.get().resolve(safe)
            2 -> filePathProvider.get().clearVersion(safe)
            3 -> requestProvider.get().getSize1(safe)
            4 -> locationHistoryProvider.get().getVersion(safe)
            5 -> userAidProvider.get().getSize1(safe)
            6 -> uniqueUserIdProvider.get().getVersion(safe)
            7 -> locationByIdProvider.get().clearVersion(safe)
            8 -> headersProvider.get().clearVersion(safe)
            9 -> binaryPayloadProvider.get().getVersion(safe)
            10 -> reportIdProvider.get().clearVersion(safe)
            11 -> responseCodeProvider.get().resolve(safe)
            12 -> null
            13 -> payloadProvider.get().setVersion(safe)
            14 -> privacyModeProvider.get().clearVersion(safe)
            else -> throw NoWhenBranchMatchedException()
        }
}
