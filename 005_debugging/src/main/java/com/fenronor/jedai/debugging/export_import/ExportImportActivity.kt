/*
 * Hosts the export and import screen by setting activity_export_import as its content, with no
 * logic of its own.
 */
package com.fenronor.jedai.debugging.export_import

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenronor.jedai.debugging.R

class ExportImportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_import)
    }
}
