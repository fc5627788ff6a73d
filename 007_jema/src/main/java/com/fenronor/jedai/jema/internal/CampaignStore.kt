package com.fenronor.jedai.jema.internal

import android.content.SharedPreferences
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.INetworkFactory
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.GeofenceProviderModel
import com.fenronor.jedai.jema.PrerModel
import com.fenronor.jedai.jema.RulePrerequisitesModel
import com.fenronor.jedai.jema.RulesModel
import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.Notification
import com.fenronor.jedai.jema.models.JedAIJemaModel
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The campaigns of the source (a manifest URL): fetched with the SDK's network calls, kept with
 * their assets under filesDir/jema, read back from there.
 *
 * The manifest is {"campaigns": [campaign, ...]}, a campaign as [CampaignModel] (identifier, title,
 * startDate, endDate, rules [{identifier, trigger, prerequisites}], modificationDate, version,
 * prer {metrics}, triggeredCount, assets [{name, type, md5}], notification). An asset's URL is its
 * name resolved against the source URL. A rule's script is the campaign's asset named
 * "<rule identifier>.js": a lambda function body run with the rule's trigger event as `event`.
 * Dates are ISO 8601 ("2025-01-31T10:00:00Z") or days ("2025-01-31", UTC, the end day included).
 */
internal class CampaignStore(
    private val directory: File,
    private val networkFactory: INetworkFactory,
    private val preferences: SharedPreferences,
) {

    private val logger = JedAILogger.getLogger(CampaignStore::class.java)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The manifest URL, kept across restarts.
     */
    var source: String?
        get() = preferences.getString(SOURCE_KEY, null)
        set(value) {
            preferences.edit().putString(SOURCE_KEY, value).apply()
        }

    /**
     * The campaigns stored, in the manifest's order; none when nothing was synced yet.
     */
    @Synchronized
    fun stored(): List<CampaignModel> {
        val file = File(directory, CAMPAIGNS_FILE)
        if (!file.exists()) {
            return emptyList()
        }
        return try {
            parse(JSONObject(file.readText()).getJSONArray(CAMPAIGNS))
        } catch (e: JSONException) {
            logger.error(e) { "stored campaigns unreadable: ${e.message}" }
            emptyList()
        }
    }

    /**
     * The stored campaigns whose dates hold the time.
     */
    fun active(now: Long): List<CampaignModel> = stored().filter { isActive(it, now) }

    /**
     * Fetches the source's manifest and the assets of the campaigns that changed (all of them when
     * enforced) and stores them; campaigns gone from the manifest are deleted. A campaign whose
     * assets cannot be had keeps its stored copy, if any. Throws IOException when there is no
     * source or its manifest cannot be had.
     */
    @Synchronized
    fun sync(enforce: Boolean): List<CampaignModel> {
        val source = source ?: throw IOException("no campaign source set")
        val manifest = try {
            JSONObject(fetch(source)).getJSONArray(CAMPAIGNS)
        } catch (e: JSONException) {
            throw IOException("campaign manifest at $source unreadable: ${e.message}", e)
        }
        val stored = storedJson()
        val kept = JSONArray()
        val identifiers = HashSet<String>()
        for (i in 0 until manifest.length()) {
            val campaignJson = manifest.getJSONObject(i)
            val campaign = try {
                campaign(campaignJson)
            } catch (e: Exception) {
                logger.error(e) { "campaign $i of $source skipped: ${e.message}" }
                continue
            }
            val campaignDirectory = campaignDirectory(campaign.identifier)
            if (campaignDirectory == null || !identifiers.add(campaign.identifier)) {
                logger.warning("campaign skipped, bad or repeated identifier: ${campaign.identifier}")
                continue
            }
            val old = stored[campaign.identifier]
            val upToDate = !enforce && old != null && old.optInt("version") == campaign.version &&
                old.optString("modificationDate") == campaign.modificationDate &&
                campaign.assets.orEmpty().all { File(campaignDirectory, it.name).exists() }
            when {
                upToDate -> kept.put(old)
                download(source, campaign, campaignDirectory) -> kept.put(campaignJson)
                old != null -> kept.put(old)
            }
        }
        // Campaigns no longer served go with their files.
        directory.listFiles()?.filter { it.isDirectory && it.name !in identifiers }?.forEach { it.deleteRecursively() }
        write(File(directory, CAMPAIGNS_FILE), JSONObject().put(SOURCE, source).put(CAMPAIGNS, kept).toString())
        return parse(kept)
    }

    /**
     * Deletes every stored campaign with its files.
     */
    @Synchronized
    fun clear() {
        directory.deleteRecursively()
    }

    /**
     * The script of the rule, or null when the campaign has none stored for it.
     */
    @Synchronized
    fun script(campaign: CampaignModel, rule: RulesModel): String? {
        val file = File(campaignDirectory(campaign.identifier) ?: return null, "${rule.identifier}.js")
        return if (file.exists()) file.readText() else null
    }

    /**
     * A stamp that changes when the campaign or its stored files do.
     */
    @Synchronized
    fun signature(campaign: CampaignModel): String {
        val files = campaignDirectory(campaign.identifier)?.listFiles()?.sortedBy { it.name }
            ?.joinToString { "${it.name}:${it.length()}:${it.lastModified()}" }
        return "${campaign.version}|${campaign.modificationDate}|$files"
    }

    private fun storedJson(): Map<String, JSONObject> {
        val file = File(directory, CAMPAIGNS_FILE)
        if (!file.exists()) {
            return emptyMap()
        }
        return try {
            val stored = JSONObject(file.readText())
            // Campaigns of another source are not this source's.
            if (stored.optString(SOURCE) != source) return emptyMap()
            val campaigns = stored.getJSONArray(CAMPAIGNS)
            (0 until campaigns.length()).map { campaigns.getJSONObject(it) }.associateBy { it.optString("identifier") }
        } catch (e: JSONException) {
            emptyMap()
        }
    }

    // Fetches every asset, checks its md5 when the manifest gives one, then replaces the stored
    // files; false when one cannot be had.
    private fun download(source: String, campaign: CampaignModel, campaignDirectory: File): Boolean {
        val files = HashMap<String, String>()
        for (asset in campaign.assets.orEmpty()) {
            val name = File(asset.name).name
            if (name != asset.name || name.isEmpty()) {
                logger.warning("campaign ${campaign.identifier}: asset name not a file name: ${asset.name}")
                return false
            }
            val body = try {
                fetch(URL(URL(source), name).toString())
            } catch (e: IOException) {
                logger.error(e) { "campaign ${campaign.identifier}: asset $name not fetched: ${e.message}" }
                return false
            }
            if (asset.md5.isNotEmpty() && !asset.md5.equals(md5(body), ignoreCase = true)) {
                logger.warning("campaign ${campaign.identifier}: asset $name does not match its md5")
                return false
            }
            files[name] = body
        }
        campaignDirectory.deleteRecursively()
        if (!campaignDirectory.mkdirs()) {
            logger.warning("campaign ${campaign.identifier}: no folder $campaignDirectory")
            return false
        }
        files.forEach { (name, body) -> write(File(campaignDirectory, name), body) }
        return true
    }

    private fun fetch(url: String): String {
        val response = try {
            networkFactory.createCall(CampaignRequest(url)).execute().get(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (e: Exception) {
            throw IOException("$url: ${e.cause?.message ?: e.message}", e)
        }
        return response?.body() ?: throw IOException("$url: no answer")
    }

    private fun campaignDirectory(identifier: String): File? {
        if (identifier.isEmpty() || File(identifier).name != identifier || identifier == "." || identifier == "..") {
            return null
        }
        return File(directory, identifier)
    }

    private fun write(file: File, text: String) {
        file.parentFile?.mkdirs()
        val temporary = File(file.path + ".tmp")
        temporary.writeText(text)
        if (!temporary.renameTo(file)) {
            throw IOException("cannot write $file")
        }
    }

    private fun parse(campaigns: JSONArray): List<CampaignModel> =
        (0 until campaigns.length()).map { campaign(campaigns.getJSONObject(it)) }

    private fun campaign(campaign: JSONObject) = CampaignModel(
        identifier = campaign.getString("identifier"),
        title = campaign.optString("title"),
        startDate = campaign.getString("startDate"),
        endDate = campaign.getString("endDate"),
        rules = campaign.optJSONArray("rules").objects().map { rule(it) },
        modificationDate = campaign.optString("modificationDate"),
        version = campaign.optInt("version"),
        prer = PrerModel(campaign.optJSONObject("prer")?.optJSONArray("metrics")?.strings()),
        triggeredCount = campaign.optLong("triggeredCount"),
        assets = campaign.optJSONArray("assets")?.let { assets ->
            assets.objects().map { json.decodeFromString(Asset.serializer(), it.toString()) }
        },
        notification = campaign.optJSONObject("notification")?.let {
            json.decodeFromString(Notification.serializer(), it.toString())
        },
    )

    private fun rule(rule: JSONObject) = RulesModel(
        identifier = rule.getString("identifier"),
        trigger = rule.getString("trigger"),
        prerequisites = rule.optJSONObject("prerequisites")?.let { prerequisites ->
            RulePrerequisitesModel(prerequisites.optJSONArray("geofenceProviders")?.objects()?.map {
                GeofenceProviderModel(it.getString("identifier"), it.getString("type"), it.optJSONArray("poiTypes")?.strings())
            })
        },
    )

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

    private fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }

    /**
     * The SDK's request for a campaign file (the manifest or an asset).
     */
    private class CampaignRequest(url: String) : BaseRequest(url) {
        override fun read(): String = "jema_campaign"

        // Nothing to do once it is complete: the file goes to the store.
        override fun ActivityDAO() {
        }
    }

    companion object {
        private const val SOURCE_KEY = "JemaCampaignSource"
        private const val CAMPAIGNS_FILE = "campaigns.json"
        private const val CAMPAIGNS = "campaigns"
        private const val SOURCE = "source"
        private const val TIMEOUT_SECONDS = 30L

        /**
         * The trigger a rule names: a [JedAIJemaModel.RuleTrigger] name, or "pulse" as the debug
         * screens name the pulse; null for any other.
         */
        fun trigger(rule: RulesModel): JedAIJemaModel.RuleTrigger? =
            JedAIJemaModel.RuleTrigger.values().firstOrNull { it.name == rule.trigger }
                ?: if (rule.trigger == "pulse") JedAIJemaModel.RuleTrigger.pulseEvent else null

        fun isActive(campaign: CampaignModel, now: Long): Boolean {
            val start = time(campaign.startDate, false) ?: return false
            val end = time(campaign.endDate, true) ?: return false
            return now in start until end
        }

        fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

        // Epoch ms of an ISO 8601 time, or of the start of a day (UTC); a day that ends a campaign
        // counts whole.
        private fun time(text: String, end: Boolean): Long? {
            for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
                try {
                    return format(pattern).parse(text)?.time
                } catch (e: ParseException) {
                }
            }
            return try {
                format("yyyy-MM-dd").parse(text)?.time?.plus(if (end) TimeUnit.DAYS.toMillis(1) else 0L)
            } catch (e: ParseException) {
                null
            }
        }

        private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
    }
}
