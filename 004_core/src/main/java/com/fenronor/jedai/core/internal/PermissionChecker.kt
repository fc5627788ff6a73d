package com.fenronor.jedai.core.internal

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import javax.inject.Inject

class PermissionChecker @Inject constructor(
    internal val context: Context,
    internal val checker: PermissionValidator,
    internal val platformChecker: ActivityMonitor
) {
    private val basePermissions: Array<String> = arrayOf(
        decode("").intern(),
        decode("").intern()
    )

    @RequiresApi(Build.VERSION_CODES.Q)
    private val qPermissions: Array<String> = arrayOf(
        decode("").intern()
    )

    /** Whether the permissions are granted (ActivityTransitionRegistrar's prerequisite). */
    fun checkPermission(context: Context): Boolean = hasPermissions(context, checker)

    /** Whether the platform side is on (ActivityTransitionRegistrar's prerequisite). */
    fun checkEnabled(context: Context): Boolean = isSupported(context, checker, platformChecker)

    @RequiresApi(Build.VERSION_CODES.M)
    internal fun hasPermissions(
        context: Context,
        perms: PermissionValidator
    ): Boolean {
        return if (isQOrLater()) {
            hasAllBasePermissions(context, perms) && hasAllQPermissions(context, perms)
        } else {
            hasAllBasePermissions(context, perms)
        }
    }

    /**
     * Returns true if all base permissions were granted, false otherwise
     *
     * @param context android context
     * @param perms   permission checker
     * @return true if we have all base permissions
     */
    private fun hasAllBasePermissions(
        context: Context,
        perms: PermissionValidator
    ): Boolean {
        for (perm in basePermissions) {
            if (!perms.isGranted(context, perm)) {
                return false
            }
        }
        return true
    }

    /**
     * Checks Q permissions
     *
     * @param context android context
     * @param perms   permission checker
     * @return true if we have all Q required permissions
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun hasAllQPermissions(
        context: Context,
        perms: PermissionValidator
    ): Boolean {
        for (perm in qPermissions) {
            if (!perms.isGranted(context, perm)) {
                return false
            }
        }
        return true
    }

    /**
     * Checks the Q-only permissions
     *
     * @param context android context
     * @param checker permission checker
     * @return true on Q and later if the base permissions are granted but the Q permissions are not
     */
    internal fun checkQ(
        context: Context,
        checker: PermissionValidator
    ): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasAllBasePermissions(context, checker) && !hasAllQPermissions(context, checker)
        } else {
            false
        }
    }

    companion object {
        private const val DECODE_KEY = 6245973662320992467L

        private fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        @JvmStatic
        internal fun isReady(
            context: Context,
            checker: PermissionValidator,
            monitor: ActivityMonitor
        ): Boolean {
            if (!checker.isAvailable(context)) {
                return false
            }
            return if (isQOrLater()) {
                isQReady(context, checker, monitor)
            } else {
                true
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        private fun isQReady(
            context: Context,
            checker: PermissionValidator,
            monitor: ActivityMonitor
        ): Boolean {
            if (!checker.isQAvailable(context)) {
                return false
            }
            return monitor.isActive()
        }

        @JvmStatic
        internal fun isSupported(
            context: Context,
            checker: PermissionValidator,
            monitor: ActivityMonitor
        ): Boolean {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                return monitor.isActive()
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return monitor.isActive() && isQReady(context, checker, monitor)
            }
            return true
        }

        // Decodes a string with the fixed key; the first four chars of the result are skipped.
        private fun decode(value: String?): String {
            val chars = value?.toCharArray()
            val decoded = CharMixer.transform(DECODE_KEY, chars)
            var index = 4
            while (index < decoded.size) {
                decoded[index] = ((decoded[index].code xor decoded[index % 4].code).toLong() xor
                    ((index - 4) * DECODE_KEY)).toInt().toChar()
                index++
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
