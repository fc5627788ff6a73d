/*
 * Shows a confirmation dialog for a clearing action, using string resources looked up through the
 * application context. The caller's action runs only when the user taps the positive button; the
 * cancel button just closes the dialog.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fenronor.jedai.debugging.R

object DialogHelper {
    fun actionDialog(context: Context, action: () -> Unit) {
        AlertDialog.Builder(context)
            .apply {
                setTitle(context.applicationContext.getString(R.string.dialog_clear_title))
                setMessage(context.applicationContext.getString(R.string.dialog_clear_msg))
                // Back press and taps outside the dialog do not close it, so the user must choose
                // one of the two buttons.
                setCancelable(false)
                setPositiveButton(context.applicationContext.getString(R.string.dialog_action_yes)) { dialogInterface, _ ->
                    action()
                    dialogInterface.dismiss()
                }
                setNegativeButton(context.applicationContext.getString(R.string.dialog_action_cancel)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            }
            .show()
    }
}
