/*
 * Starts the mod on Fabric: it passes Fabric's config directory to the common setup, registers
 * content and packets, and creates the battle API instance. It then hooks Cobblemon and Fabric
 * events. Battle events are matched against the battle ids CobblemonSecretBaseTrainer tracks. A
 * tracked battle's victory reports each player's win or loss to the clone and then stops tracking
 * the id. Experience gained in a tracked battle is scaled by ServerConfig's multiplier, and entity
 * tracking and disconnects drive ServerSkinManager's skin sending and per-player cache.
 */
package com.ralvivel.secretbasetrainer.fabric;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.pokemon.experience.BattleExperienceSource;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.config.ServerConfig;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.fabric.network.FabricNetworkHandler;
import com.ralvivel.secretbasetrainer.fabric.registry.FabricRegistries;
import com.ralvivel.secretbasetrainer.skin.ServerSkinManager;

import java.util.UUID;

import kotlin.Unit;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric common-side initialization.
 */
public class CobblemonSecretBaseTrainerFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        CobblemonSecretBaseTrainer.initWithConfig(FabricLoader.getInstance().getConfigDir());
        FabricRegistries.register();
        FabricNetworkHandler.registerPackets();
        // startBattle looks the instance up by the mod id
        RCTApi.initInstance(CobblemonSecretBaseTrainer.MOD_ID);

        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            onBattleVictory(event);
            // Cobblemon's handlers are Kotlin functions, so each returns Unit.
            return Unit.INSTANCE;
        });
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.subscribe(Priority.NORMAL, event -> {
            onExperienceGained(event);
            return Unit.INSTANCE;
        });

        // Skins reach players that come near a clone after it got its skin, and again after they rejoin
        EntityTrackingEvents.START_TRACKING.register((entity, player) -> {
            if (entity instanceof BattleCloneEntity clone) {
                ServerSkinManager.syncSkinToPlayer(player, clone);
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> ServerSkinManager.clearPlayerCache(handler.method_32311().method_5667()));
        CobblemonSecretBaseTrainer.LOGGER.info("Initialized Cobblemon Secret Base Trainer - Fabric");
    }

    /**
     * The clone is found by its trainer's name, which is the name of the battle's non-player side.
     */
    private static void onBattleVictory(BattleVictoryEvent event) {
        PokemonBattle battle = event.getBattle();
        UUID battleId = battle.getBattleId();
        if (!CobblemonSecretBaseTrainer.isTrackedBattle(battleId)) {
            return;
        }
        BattleCloneEntity clone = null;
        for (BattleActor actor : battle.getActors()) {
            // Only the first non-player actor is used, and its name must equal the name the clone
            // was registered under; otherwise no clone is told anything.
            if (!(actor instanceof PlayerBattleActor) && clone == null) {
                clone = CobblemonSecretBaseTrainer.getBattleClone(actor.getName().getString());
            }
        }
        if (clone != null) {
            for (BattleActor winner : event.getWinners()) {
                // Players whose entity is null are skipped.
                if (winner instanceof PlayerBattleActor player && player.getEntity() != null) {
                    clone.onChallengerWin(player.getEntity());
                }
            }
            for (BattleActor loser : event.getLosers()) {
                if (loser instanceof PlayerBattleActor player && player.getEntity() != null) {
                    clone.onChallengerLose(player.getEntity());
                }
            }
        }
        // Runs even when no clone was found, so the id is always dropped once a tracked battle
        // reaches victory.
        CobblemonSecretBaseTrainer.untrackBattle(battleId);
    }

    private static void onExperienceGained(ExperienceGainedEvent.Pre event) {
        if (event.getSource() instanceof BattleExperienceSource source
                && CobblemonSecretBaseTrainer.isTrackedBattle(source.getBattle().getBattleId())) {
            double multiplier = ServerConfig.get().getCloneBattleXpMultiplier();
            // Rounded to the nearest whole point: 250 experience with multiplier 0.5 gives 125,
            // and 75 with 0.5 gives 37.5, rounded to 38.
            event.setExperience((int) Math.round(event.getExperience() * multiplier));
        }
    }
}
