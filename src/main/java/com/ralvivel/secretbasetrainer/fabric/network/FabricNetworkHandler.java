/*
 * Server side of the mod's networking: registers the three server-to-client payload types and
 * binds nine client-to-server packets to handlers that act on a battle clone. Every handler takes
 * the same path. It looks up the entity in the sender's level by the packet's entityId, does
 * nothing if it is not a BattleCloneEntity, and then compares the clone's owner UUID with the
 * sender's. Only the owner can configure, reskin, load or read the team, open rewards, start a
 * battle or remove the clone. Team requests are answered with TeamInfoPacket or
 * FullTeamDataPacket, which CobblemonSecretBaseTrainerClientFabric consumes. This class stores
 * nothing; all state lives on the clone.
 */
package com.ralvivel.secretbasetrainer.fabric.network;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.fabric.registry.FabricRegistries;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;
import com.ralvivel.secretbasetrainer.network.BattleConfigPacket;
import com.ralvivel.secretbasetrainer.network.FullTeamDataPacket;
import com.ralvivel.secretbasetrainer.network.LoadTeamPacket;
import com.ralvivel.secretbasetrainer.network.OpenRewardsPacket;
import com.ralvivel.secretbasetrainer.network.OwnerBattlePacket;
import com.ralvivel.secretbasetrainer.network.RemoveClonePacket;
import com.ralvivel.secretbasetrainer.network.RequestFullTeamPacket;
import com.ralvivel.secretbasetrainer.network.RequestTeamPacket;
import com.ralvivel.secretbasetrainer.network.SyncSkinPacket;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;
import com.ralvivel.secretbasetrainer.network.UpdateSkinPacket;
import com.ralvivel.secretbasetrainer.network.UploadSkinPacket;
import com.ralvivel.secretbasetrainer.platform.fabric.NetworkHelperImpl;
import com.ralvivel.secretbasetrainer.skin.ServerSkinManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Registers and handles all network packets for Fabric.
 */
public class FabricNetworkHandler {

    /**
     * Registers server -> client payload types and the server-side receivers
     * for client -> server packets.
     */
    public static void registerPackets() {
        // The three playS2C registrations give SyncSkin, TeamInfo and FullTeamData their codecs,
        // which sendToClient needs in order to encode them. Each registerServerReceiver call pairs
        // a packet's TYPE and STREAM_CODEC with one private handler below and passes it the
        // decoded payload and the sending player.
        CobblemonSecretBaseTrainer.LOGGER.debug("Registering network packets...");

        // ===== SERVER -> CLIENT PAYLOAD TYPE REGISTRATIONS =====
        PayloadTypeRegistry.playS2C().register(SyncSkinPacket.TYPE,
                SyncSkinPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(TeamInfoPacket.TYPE,
                TeamInfoPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(FullTeamDataPacket.TYPE,
                FullTeamDataPacket.STREAM_CODEC);

        // ===== CLIENT -> SERVER RECEIVERS =====
        NetworkHelperImpl.registerServerReceiver(BattleConfigPacket.TYPE,
                BattleConfigPacket.STREAM_CODEC,
                context -> handleBattleConfig(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(OwnerBattlePacket.TYPE,
                OwnerBattlePacket.STREAM_CODEC,
                context -> handleOwnerBattle(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(RemoveClonePacket.TYPE,
                RemoveClonePacket.STREAM_CODEC,
                context -> handleRemoveClone(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(OpenRewardsPacket.TYPE,
                OpenRewardsPacket.STREAM_CODEC,
                context -> handleOpenRewards(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(UpdateSkinPacket.TYPE,
                UpdateSkinPacket.STREAM_CODEC,
                context -> handleUpdateSkin(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(UploadSkinPacket.TYPE,
                UploadSkinPacket.STREAM_CODEC,
                context -> handleUploadSkin(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(RequestTeamPacket.TYPE,
                RequestTeamPacket.STREAM_CODEC,
                context -> handleRequestTeam(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(LoadTeamPacket.TYPE,
                LoadTeamPacket.STREAM_CODEC,
                context -> handleLoadTeam(context.payload(), context.player()));

        NetworkHelperImpl.registerServerReceiver(RequestFullTeamPacket.TYPE,
                RequestFullTeamPacket.STREAM_CODEC,
                context -> handleRequestFullTeam(context.payload(), context.player()));

        CobblemonSecretBaseTrainer.LOGGER.debug("Network packets registered");
    }

    /**
     * Does nothing; the server -> client receivers are registered in
     * CobblemonSecretBaseTrainerClientFabric#onInitializeClient().
     */
    public static void registerClientPackets() {
    }

    /**
     * The checks come in order so that a bad upload changes nothing: ownership first, then the
     * level must be a class_3218 (otherwise the method ends with no message), then the size limit,
     * then saving to disk. Only a successful save sets the clone's skin and syncs it to tracking
     * clients.
     */
    private static void handleUploadSkin(UploadSkinPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                if (player.method_37908() instanceof class_3218 serverLevel) {
                    // Reject skins over 16KB
                    if (packet.skinData().length > ServerSkinManager.MAX_SKIN_SIZE) {
                        // This branch runs only when the length is strictly greater than
                        // MAX_SKIN_SIZE, so data of exactly that many bytes is accepted. A
                        // rejected upload leaves the clone's current skin as it was.
                        player.method_43496(class_2561.method_43470("§cSkin file too large! Max 16KB."));
                        return;
                    }

                    // Save to disk using ServerSkinManager
                    boolean success = ServerSkinManager.saveSkin(serverLevel, packet.skinName(), packet.skinData());

                    // On false, the clone keeps its old skin name, nothing is synced, and the
                    // player only sees the failure message.
                    if (success) {
                        // Update entity
                        battleClone.setSelectedSkin(packet.skinName());
                        // Sync the skin to clients tracking the clone
                        ServerSkinManager.syncSkinToTracking(battleClone);
                        player.method_43496(class_2561.method_43470("§aSkin uploaded and synced!"));
                    } else {
                        player.method_43496(class_2561.method_43470("§cFailed to save skin. Invalid format?"));
                    }
                }
            }
        }
    }

    /**
     * Sets the skin name with no size check, disk write or reply. A request from a non-owner is
     * dropped with no message.
     */
    private static void handleUpdateSkin(UpdateSkinPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                battleClone.setSelectedSkin(packet.selectedSkin());
            }
        }
    }

    /**
     * Non-owners get a refusal message, but a packet naming an entity that is not a clone is
     * ignored silently. For the owner, one configure call overwrites all seventeen settings and
     * the cooldown is set separately, so the client has to send every field even to change one.
     */
    private static void handleBattleConfig(BattleConfigPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            // Verify ownership
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                battleClone.configure(
                        packet.battleFormat(),
                        packet.levelLimitEnabled(),
                        packet.noBagItems(),
                        packet.noHeldItems(),
                        packet.monotype(),
                        packet.noLegendary(),
                        packet.battleFormatCustom(),
                        packet.levelLimit(),
                        packet.aiDifficulty(),
                        packet.teamSizeEnabled(),
                        packet.teamSizeLimit(),
                        packet.requireRewards(),
                        packet.customName(),
                        packet.selectedSkin(),
                        packet.forcedBattleLevel(),
                        packet.noTera(),
                        packet.noDynamax());
                battleClone.setBattleCooldownMinutes(packet.battleCooldownMinutes());

                player.method_43496(
                        class_2561.method_43470("Battle Clone configured for " + packet.battleFormat().name()
                                + " battles!"));
            } else {
                player.method_43496(class_2561.method_43470("You don't own this Battle Clone!"));
            }
        }
    }

    /**
     * The owner can battle only a clone that reports isConfigured and has a non-blank
     * getBattleFormat. For example, a clone never configured, or one whose format is an empty or
     * whitespace-only string, gets the yellow prompt and startBattle is not called. startBattle
     * receives the clone's stored format string, not anything from the packet.
     */
    private static void handleOwnerBattle(OwnerBattlePacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                String format = battleClone.getBattleFormat();
                boolean configured = battleClone.isConfigured();

                if (!configured || format == null || format.isBlank()) {
                    player.method_43496(
                            class_2561.method_43470("§eFirst select Single Battle, Double Battle, or Triple Battle!"));
                    return;
                }

                battleClone.startBattle(player, format);
            } else {
                player.method_43496(class_2561.method_43470("You don't own this Battle Clone!"));
            }
        }
    }

    /**
     * Only the owner can remove a clone. Every non-empty reward slot is dropped before
     * method_31472 is called, and then a single confirmation message is sent.
     */
    private static void handleRemoveClone(RemoveClonePacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                // Drop all reward items
                class_1277 rewardInventory = battleClone.getRewardInventory();
                // Each non-empty slot becomes an item entity at the clone's x and z and 0.5 above
                // its y, built from method_7972 of the stack, and the slot is overwritten
                // afterwards. Empty slots are skipped.
                for (int i = 0; i < rewardInventory.method_5439(); i++) {
                    class_1799 stack = rewardInventory.method_5438(i);
                    if (!stack.method_7960()) {
                        class_1542 itemEntity = new class_1542(
                                player.method_37908(),
                                battleClone.method_23317(),
                                battleClone.method_23318() + 0.5,
                                battleClone.method_23321(),
                                stack.method_7972());
                        player.method_37908().method_8649(itemEntity);
                        rewardInventory.method_5447(i, class_1799.field_8037);
                    }
                }

                // Remove the entity
                battleClone.method_31472();

                player.method_43496(class_2561.method_43470("Battle Clone removed! Reward items dropped."));
            } else {
                player.method_43496(class_2561.method_43470("You don't own this Battle Clone!"));
            }
        }
    }

    /**
     * The menu is opened through Fabric's ExtendedScreenHandlerFactory. The server-side
     * BattleCloneRewardsMenu wraps the clone's reward inventory and the clone.
     * getScreenOpeningData puts the clone's method_5628 into RewardsMenuData, the same value
     * handleRequestTeam sends as the entity id in TeamInfoPacket.
     */
    private static void handleOpenRewards(OpenRewardsPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                player.method_17355(new ExtendedScreenHandlerFactory<FabricRegistries.RewardsMenuData>() {
                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43470("Battle Clone Rewards");
                    }

                    @Override
                    public class_1703 createMenu(
                            int containerId,
                            class_1661 playerInventory,
                            class_1657 player) {
                        return new BattleCloneRewardsMenu(containerId, playerInventory, battleClone.getRewardInventory(),
                                battleClone);
                    }

                    @Override
                    public FabricRegistries.RewardsMenuData getScreenOpeningData(
                            class_3222 player) {
                        return new FabricRegistries.RewardsMenuData(battleClone.method_5628());
                    }
                });
            } else {
                player.method_43496(class_2561.method_43470("You don't own this Battle Clone!"));
            }
        }
    }

    /**
     * Builds a display-only summary of each Pokemon in getClonedTeam, in team order. A missing
     * nickname, a missing secondary type, or a held item that is null or method_7960 all become
     * "". For example, a single-type Pokemon at level 50 with no item is sent with level 50,
     * secondaryType "" and heldItem "". An empty team still produces a TeamInfoPacket with an
     * empty list. Non-owners get no reply at all.
     */
    private static void handleRequestTeam(RequestTeamPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                // Serialize team for client
                List<Pokemon> team = battleClone.getClonedTeam();
                List<TeamInfoPacket.PokemonSummary> summaries = new ArrayList<>();
                for (Pokemon pokemon : team) {
                    String species = pokemon.getSpecies().getName();
                    String nickname = pokemon.getNickname() != null ? pokemon.getNickname().getString() : "";
                    int level = pokemon.getLevel();
                    String primaryType = pokemon.getPrimaryType().getName();
                    String secondaryType = pokemon.getSecondaryType() != null ? pokemon.getSecondaryType().getName()
                            : "";
                    String heldItem = "";
                    if (pokemon.heldItem() != null && !pokemon.heldItem().method_7960()) {
                        heldItem = pokemon.heldItem().method_7964().getString();
                    }

                    String ability = pokemon.getAbility().getTemplate().getName();

                    summaries.add(new TeamInfoPacket.PokemonSummary(
                            species, nickname, level, primaryType, secondaryType, heldItem, ability));
                }

                NetworkHelperImpl.sendToClient(player, new TeamInfoPacket(battleClone.method_5628(), summaries));
            }
        }
    }

    /**
     * An empty JSON list is refused with a message and leaves the team as it was. Otherwise the
     * whole list goes to loadTeamFromJson together with the level's method_30349, the same
     * argument saveToJSON receives in handleRequestFullTeam.
     */
    private static void handleLoadTeam(LoadTeamPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                // Deserialize full Pokemon data from JSON strings
                if (!packet.pokemonJsonList().isEmpty()) {
                    battleClone.loadTeamFromJson(packet.pokemonJsonList(), player.method_37908().method_30349());
                    player.method_43496(class_2561.method_43470("§aTeam loaded successfully with full data!"));
                } else {
                    player.method_43496(class_2561.method_43470("§cNo team data to load!"));
                }
            } else {
                player.method_43496(class_2561.method_43470("You don't own this Battle Clone!"));
            }
        }
    }

    /**
     * Each Pokemon is written with saveToJSON into a new JsonObject and turned into a string by
     * one Gson created for the request. A Pokemon that throws is logged and skipped, so the list
     * can be shorter than the team, and list positions then no longer match team slots. For
     * example, a team of six with one failure sends five strings.
     */
    private static void handleRequestFullTeam(RequestFullTeamPacket packet, class_3222 player) {
        class_1297 entity = player.method_37908().method_8469(packet.entityId());
        if (entity instanceof BattleCloneEntity battleClone) {
            if (battleClone.getOwnerUUID() != null && battleClone.getOwnerUUID().equals(player.method_5667())) {
                // Serialize full team to JSON strings
                List<Pokemon> team = battleClone.getClonedTeam();
                List<String> pokemonJsonList = new ArrayList<>();

                Gson gson = new Gson();
                for (Pokemon pokemon : team) {
                    try {
                        // Use Cobblemon's saveToJSON method
                        JsonObject jsonObj = pokemon.saveToJSON(
                            player.method_37908().method_30349(),
                            new JsonObject()
                        );
                        pokemonJsonList.add(gson.toJson(jsonObj));
                    } catch (Exception e) {
                        // Log error but continue
                        CobblemonSecretBaseTrainer.LOGGER
                            .error("Failed to serialize Pokemon to JSON", e);
                    }
                }

                // Get clone name
                String cloneName = battleClone.getCloneCustomName();
                // The custom name is used when set. A null or empty name falls back to
                // getOwnerName, so an unnamed clone is sent under its owner's name.
                if (cloneName == null || cloneName.isEmpty()) {
                    cloneName = battleClone.getOwnerName(); // Fallback to owner name
                }

                NetworkHelperImpl.sendToClient(player,
                    new FullTeamDataPacket(battleClone.method_5628(), cloneName, pokemonJsonList));
            }
        }
    }
}
