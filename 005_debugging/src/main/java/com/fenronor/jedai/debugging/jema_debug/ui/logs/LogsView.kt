package com.fenronor.jedai.debugging.jema_debug.ui.logs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * Written for this build (the view was missing), like JemaInfoView: a campaign's log, its title, a
 * clear button and the paged log lines.
 */
class LogsView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    private val logsAdapter = LogsAdapter()

    private fun init() {
        inflate(context, R.layout.logs_view_layout, this)
        val recycler = findViewById<RecyclerView>(R.id.logs_recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = logsAdapter
        recycler.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        findViewById<AppCompatTextView>(R.id.logs_clear_btn).setOnClickListener {
            onClearClicked?.invoke()
        }
    }

    /**
     * Shows the lines of the list; the list loads more as they are scrolled to.
     */
    fun update(logs: PagedList<LogLine>) {
        logsAdapter.submitList(logs)
    }

    /**
     * A null handler hides the clear button.
     */
    var onClearClicked: (() -> Unit)? = null
        set(value) {
            val visibility = if (value == null) View.GONE else View.VISIBLE
            findViewById<AppCompatTextView>(R.id.logs_clear_btn).visibility = visibility
            field = value
        }
}
