// Stand-in for Cobblemon's com.cobblemon.mod.common.api.storage.PokemonStoreManager (per-player stores).
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new ConcurrentHashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        // Gives a player with no entry a new empty party held only in memory, unlike Cobblemon,
        // which loads the player's stored party.
        return parties.computeIfAbsent(player.method_5667(), id -> new PlayerPartyStore());
    }
}
