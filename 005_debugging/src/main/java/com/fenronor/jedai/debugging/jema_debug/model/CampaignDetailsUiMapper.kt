/*
 * Builds the details screen model from a jema campaign: id and title pass through, the state
 * section gets a localized title but no entries, and the rules fill the simulate section.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.RulesModel
import javax.inject.Inject

class CampaignDetailsUiMapper @Inject constructor(private val context: Context) : Mapper<CampaignModel, CampaignDetailsUiModel> {

    override fun mapFrom(source: CampaignModel): CampaignDetailsUiModel {
        return CampaignDetailsUiModel(
            source.identifier,
            source.title,
            CampaignInfoModel(context.getString(R.string.current_state_title), emptyList()),
            source.rules.toRulesUiModel()
        )
    }

    /**
     * Each rule becomes one entry of identifier and trigger, in list order; an empty rule list
     * gives a titled section with no entries.
     */
    private fun List<RulesModel>.toRulesUiModel(): CampaignInfoModel {
        return CampaignInfoModel(
            context.getString(R.string.simulate_rules_title),
            this.map { InfoModel(it.identifier, it.trigger) }
        )
    }
}
