// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.BattleRegistry (all running battles by id).
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3222;

public final class BattleRegistry {
    private static final Map<UUID, PokemonBattle> BATTLES = new ConcurrentHashMap<>();

    private BattleRegistry() {}

    public static PokemonBattle getBattle(UUID id) { return id == null ? null : BATTLES.get(id); }

    /** The running battle that has this player (matched by UUID) as a PlayerBattleActor, else null. */
    public static PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        UUID uuid = player.method_5667();
        for (PokemonBattle battle : BATTLES.values()) {
            for (BattleActor actor : battle.getActors()) {
                if (actor instanceof PlayerBattleActor p && p.getEntity().method_5667().equals(uuid)) return battle;
            }
        }
        return null;
    }

    /** Host. */
    public static void register(PokemonBattle battle) { BATTLES.put(battle.getBattleId(), battle); }

    /** Host. */
    public static void unregister(UUID id) { BATTLES.remove(id); }
}
