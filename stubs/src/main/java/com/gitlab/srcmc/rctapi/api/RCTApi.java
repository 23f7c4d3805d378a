// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.RCTApi (per-mod API instances).
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new ConcurrentHashMap<>();

    private final String modId;
    private final BattleManager battleManager = new BattleManager();

    private RCTApi(String modId) { this.modId = modId; }

    /** Registers an instance for modId (or returns the one already registered). */
    public static RCTApi initInstance(String modId) { return INSTANCES.computeIfAbsent(modId, RCTApi::new); }

    public static RCTApi getInstance(String modId) { return INSTANCES.get(modId); }

    public BattleManager getBattleManager() { return battleManager; }
}
