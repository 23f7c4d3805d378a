// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.battle.BattleManager (starts Cobblemon battles between trainers).
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.TrainerBattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class BattleManager {
    private final Map<UUID, BattleRules> rulesByBattle = new ConcurrentHashMap<>();
    private final Map<UUID, List<Trainer>> trainersByBattle = new ConcurrentHashMap<>();

    /** Registers a new battle and returns its id; null when a player trainer is already in a battle. */
    public UUID startBattle(List<? extends Trainer> side1, List<? extends Trainer> side2,
                            Supplier<com.cobblemon.mod.common.battles.BattleFormat> format, BattleRules rules) {
        List<Trainer> all = new ArrayList<>(side1);
        all.addAll(side2);
        for (Trainer t : all) {
            if (t instanceof TrainerPlayer p && BattleRegistry.getBattleByParticipatingPlayer(p.getPlayer()) != null) {
                return null;
            }
        }
        PokemonBattle battle = new PokemonBattle(format.get(),
                new BattleSide(toActors(side1, rules)), new BattleSide(toActors(side2, rules)));
        BattleRegistry.register(battle);
        rulesByBattle.put(battle.getBattleId(), rules);
        trainersByBattle.put(battle.getBattleId(), List.copyOf(all));
        return battle.getBattleId();
    }

    /** Host: the trainers of a battle, side 1 then side 2 (an NPC's AI is its TrainerNPC's). */
    public List<Trainer> getTrainers(UUID battleId) { return trainersByBattle.get(battleId); }

    private static BattleActor[] toActors(List<? extends Trainer> trainers, BattleRules rules) {
        BattleActor[] actors = new BattleActor[trainers.size()];
        for (int i = 0; i < actors.length; i++) {
            Trainer t = trainers.get(i);
            if (t instanceof TrainerPlayer p) {
                List<Pokemon> party = new ArrayList<>(Cobblemon.INSTANCE.getStorage().getParty(p.getPlayer()).toGappyList());
                party.removeIf(Objects::isNull);
                if (rules.isHealPlayers()) party.forEach(Pokemon::heal);
                actors[i] = new PlayerBattleActor(p.getPlayer(), party);
            } else if (t instanceof TrainerNPC n) {
                actors[i] = new TrainerBattleActor(n.getName().getString(), Arrays.asList(n.getTeam()));
            } else {
                throw new IllegalArgumentException("Unsupported trainer: " + t);
            }
        }
        return actors;
    }
}
