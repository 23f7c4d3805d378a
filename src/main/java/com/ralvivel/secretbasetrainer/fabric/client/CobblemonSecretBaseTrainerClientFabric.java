/*
 * Client setup: readies the skin cache, routes three server-to-client packet types to client
 * handlers, attaches BattleCloneRenderer to the clone entity type, builds a new
 * BattleCloneRewardsScreen for each opened rewards menu, and adds an entity-use hook that opens a
 * config screen for a clone's owner. The receivers feed CloneSkinManager, TeamViewHandler and
 * FullTeamDataHandler, the client ends of the SyncSkin, TeamInfo and FullTeamData packets that
 * FabricNetworkHandler sends. The rewards menu shown here is the one handleOpenRewards opens on
 * the server.
 */
package com.ralvivel.secretbasetrainer.fabric.client;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.client.renderer.BattleCloneRenderer;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneConfigScreen;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneRewardsScreen;
import com.ralvivel.secretbasetrainer.client.screen.FullTeamDataHandler;
import com.ralvivel.secretbasetrainer.client.screen.TeamViewHandler;
import com.ralvivel.secretbasetrainer.client.skin.CloneSkinManager;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.FullTeamDataPacket;
import com.ralvivel.secretbasetrainer.network.SyncSkinPacket;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_310;
import net.minecraft.class_3929;

/**
 * Fabric client-side initialization.
 */
public class CobblemonSecretBaseTrainerClientFabric implements ClientModInitializer {

    /**
     * The steps run in a fixed order. CloneSkinManager.init comes before registerClientPackets, so
     * a SyncSkinPacket can never reach receiveSkinFromServer before the manager is set up.
     */
    @Override
    public void onInitializeClient() {
        CobblemonSecretBaseTrainer.LOGGER.info("Initializing Cobblemon Secret Base Trainer Client - Fabric");

        // Initialize the skin manager
        CloneSkinManager.init();
        CobblemonSecretBaseTrainer.LOGGER.debug("Initialized CloneSkinManager");

        // Register client network packet handlers
        registerClientPackets();
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered client network packets");

        // Register the entity renderer for Battle Clones
        EntityRendererRegistry.register(
                ModContent.BATTLE_CLONE_ENTITY.get(),
                BattleCloneRenderer::new);
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered BattleCloneRenderer");

        // Register the screen for the rewards menu
        class_3929.method_17542(
                ModContent.BATTLE_CLONE_REWARDS_MENU.get(),
                (menu, playerInventory, title) -> new BattleCloneRewardsScreen(
                        menu,
                        playerInventory,
                        title));
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered BattleCloneRewardsScreen");

        // Register client-side interaction handler for opening config screen
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // When world.field_9236 is false, the callback returns field_5811 at once, so the
            // lookup, logging and screen below run only where that flag is set.
            if (!world.field_9236) {
                return class_1269.field_5811;
            }

            CobblemonSecretBaseTrainer.LOGGER.debug("UseEntityCallback triggered for entity: " + entity.getClass().getSimpleName());

            if (entity instanceof BattleCloneEntity battleClone) {
                CobblemonSecretBaseTrainer.LOGGER.debug("Entity is BattleCloneEntity, checking ownership...");
                // Check if player is the owner
                UUID ownerUUID = battleClone.getOwnerUUID();
                UUID playerUUID = player.method_5667();
                CobblemonSecretBaseTrainer.LOGGER.debug("Owner UUID: " + ownerUUID + ", Player UUID: " + playerUUID);

                // A clone with a null owner UUID never opens the screen, because the null check
                // comes before equals. Another player, or any entity that is not a clone, reaches
                // the final return of field_5811.
                if (ownerUUID != null && ownerUUID.equals(playerUUID)) {
                    CobblemonSecretBaseTrainer.LOGGER.debug("Player is owner, opening config screen");
                    // The screen receives the clone object itself, and field_5812 is returned only
                    // on this path. The server handlers repeat the same owner check on every
                    // request, so this check only decides whether the screen is shown.
                    class_310.method_1551().method_1507(new BattleCloneConfigScreen(battleClone));
                    return class_1269.field_5812;
                } else {
                    CobblemonSecretBaseTrainer.LOGGER.debug("Player is not owner");
                }
            }

            return class_1269.field_5811;
        });
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered UseEntityCallback");
    }

    /**
     * Registers client-side packet handlers.
     */
    private void registerClientPackets() {
        // SyncSkinPacket - receive skin data from server
        ClientPlayNetworking.registerGlobalReceiver(SyncSkinPacket.TYPE,
                (payload, context) -> {
                    // Each receiver passes only the payload's fields on through
                    // context.client().execute: the skin name and bytes; the entity id and
                    // summaries; or the entity id, clone name and per-Pokemon JSON strings.
                    context.client().execute(() -> {
                        CloneSkinManager.receiveSkinFromServer(payload.skinName(), payload.skinData());
                    });
                });

        // TeamInfoPacket - receive team summary
        ClientPlayNetworking.registerGlobalReceiver(TeamInfoPacket.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        TeamViewHandler.handleTeamInfo(payload.entityId(), payload.team());
                    });
                });

        // FullTeamDataPacket - receive full team JSON
        ClientPlayNetworking.registerGlobalReceiver(FullTeamDataPacket.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        FullTeamDataHandler.handleFullTeamData(payload.entityId(), payload.cloneName(),
                                payload.pokemonJsonList());
                    });
                });
    }
}
