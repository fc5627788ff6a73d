/*
 * Shows a debugging screen with two buttons, one that exports debugging data and one that imports
 * a database. Export starts whatever share intent the JedAIDebugging singleton returns. Import
 * first opens the singleton's file-selection intent, then handles the chosen Uri in
 * onActivityResult. It copies the data in on the IO dispatcher, shows the outcome in a toast, and
 * ends the app process when the import succeeds.
 */
package com.fenronor.jedai.debugging.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.debugging.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DebuggingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_debugging, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is safe here because onViewCreated runs after onCreateView has returned the
        // inflated layout.
        requireView().findViewById<Button>(R.id.exportDatabase).setOnClickListener {
            setupShareDebugIntent()
        }

        requireView().findViewById<Button>(R.id.importDatabase).setOnClickListener {
            openFileSelect()
        }
    }

    private fun setupShareDebugIntent() {
        // If the singleton returns no share intent, the tap does nothing.
        JedAIDebugging.getInstance().getDebuggingDataShareIntent()?.let {
            startActivity(it)
        }
    }

    private fun openFileSelect() {
        val intent = JedAIDebugging.getInstance().getDebuggingDataImportIntent()
        // The request code lets onActivityResult tell this result apart from any other activity
        // result the fragment receives.
        startActivityForResult(intent!!, REQUEST_FILE_SELECTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code is ignored without a message.
        if (requestCode == REQUEST_FILE_SELECTION && resultCode == Activity.RESULT_OK) {
            if (data == null || data.data == null) {
                Toast.makeText(context, "Can not open zip or db file", Toast.LENGTH_LONG).show()
                return
            }
            // The non-null Uri is guaranteed by the check above.
            importDatabase(data.data!!)
        }
    }

    private fun importDatabase(uri: Uri) {
        // The import runs on the IO dispatcher. The toast and the process kill run on Main only
        // after it finishes, also when the screen is left by then: the toast takes the app's context.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val result = async(Dispatchers.IO) {
                val success = JedAIDebugging.getInstance().importDatabase(uri)
                return@async success
            }
            val success = result.await()
            Toast.makeText(appContext, if (success) "Imported successfully" else "Import failed", Toast.LENGTH_LONG).show()
            // After a failed import the process keeps running, so the user can try again.
            if (success) {
                // Terminate the app process after a successful import
                Process.killProcess(Process.myPid())
            }
        }
    }

    companion object {
        /**
         * This value is used only to match the file-selection result.
         */
        private const val REQUEST_FILE_SELECTION = 100

        fun newInstance() = DebuggingFragment()
    }
}
