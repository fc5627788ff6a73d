package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.StatusInfoAdapter

class JemaInfoView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.campaign_info_view_layout, this)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = statusAdapter
        recycler.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // The listener reads onClearClicked at click time, so a callback assigned later still
        // fires.
        findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).setOnClickListener {
            onClearClicked?.invoke()
        }
        statusAdapter.onItemClicked = onItemClicked
    }

    fun setModel(model: CampaignInfoModel) {
        findViewById<AppCompatTextView>(R.id.campaign_details_info_title).text = model.title
        statusAdapter.update(model.data)
    }

    var onClearClicked: (() -> Unit)? = null
        set(value) {
            // Assigning null hides the button, so it shows only while a callback exists. The null
            // initializer writes the field directly and does not run this setter.
            val visibility = if (value == null) View.GONE else View.VISIBLE
            findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).visibility = visibility
            field = value
        }

    private val statusAdapter = StatusInfoAdapter()

    var onItemClicked: ((InfoModel) -> Unit)? = null
        set(value) {
            // Null is not passed on, so the adapter keeps any earlier callback.
            if (value != null) {
                statusAdapter.onItemClicked = value
            }
            field = value
        }


    fun update(data: List<InfoModel>) {
        statusAdapter.update(data)
    }

}
