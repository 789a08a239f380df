package io.privonor.sdk

import io.privonor.core.net.CampaignStateKey

object PlaytimeCampaignsStateUtil {
    /**
     * Функция, которая фильтрует полученные от бэка состояния кампаний, оставляя только статусы известных кампаний.
     * @param campaignsState - список строковых ключей, полученных от бэка
     * */
    fun filterKnownCampaigns(campaignsState: Set<String>): MutableList<String> {
        val newState = mutableListOf<String>()
        // Order follows the iteration order of the input set; duplicates cannot occur because the
        // input is a Set.
        for (v in campaignsState) {
            val key = v
            // Matches only exact, case-sensitive CampaignStateKey keys.
            val isKnownKey = CampaignStateKey.entries.any { it.key == key }
            if (isKnownKey) {
                newState.add(key)
            }
        }
        return newState
    }

    /**
     * Функция, которая приводит полученные от бэка состояния кампаний в более безопасный вид, к которому дополнительно можно применять when.
     * @param campaignsState - список строковых ключей, полученных от бэка
     * @return - список безопасных для пользователя статусов кампании
     * */
    fun getCampaignState(campaignsState: Set<String>): List<PlaytimeCampaignsState> {
        val filtered = filterKnownCampaigns(campaignsState)
        // No known keys, including an empty set, yields READY alone.
        return if (filtered.isEmpty()) {
            listOf(PlaytimeCampaignsState.READY)
        } else {
            // Maps only the known keys, so unknown keys are dropped; e.g.
            // {"Blocked", "Foo"} gives [BLOCKED].
            filtered.map {
                when (it) {
                    "Blocked" -> PlaytimeCampaignsState.BLOCKED
                    "VPN" -> PlaytimeCampaignsState.VPN_DETECTED
                    "GeoMismatch" -> PlaytimeCampaignsState.GEO_MISMATCH
                    else -> PlaytimeCampaignsState.READY
                }
            }
        }
    }

    /**
     * Функция, которая проверяет, доступны ли кампании по их состоянию.
     * @param campaignsState - список строковых ключей, полученных от бэка
     * @return - true, если известных состояний нет или единственное из них — "Ready", false в противном случае.
     * */
    fun isCampaignsAvailable(campaignsState: Set<String>): Boolean {
        // Only known keys count; e.g. {"Ready", "Foo"} filters to ["Ready"] and returns true,
        // while {"Ready", "VPN"} returns false.
        val campaignsStateList = filterKnownCampaigns(campaignsState)
        if (campaignsStateList.isEmpty()) {
            return true
        } else if (campaignsStateList.size == 1) {
            val rwcKey = campaignsStateList.single()
            if (rwcKey == "Ready") {
                return true
            }
        }
        return false
    }
}
