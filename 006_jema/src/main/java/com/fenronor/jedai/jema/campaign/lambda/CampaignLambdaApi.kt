/*
 * Declares one Boolean check that takes a last known location, a zone identifier and a campaign
 * identifier, all as strings.
 */
package com.fenronor.jedai.jema.campaign.lambda

import androidx.annotation.Keep

interface CampaignLambdaApi {
    @Keep
    fun inZone(lastKnownLocation:String, zoneIdentifier:String, campaignIdentifier:String): Boolean
}
