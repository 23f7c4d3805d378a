/*
 * Places a stationary trainer that copies one player's Pokémon party so other players can battle
 * it, gives stocked item rewards to challengers who beat it, and saves its settings, rewards,
 * record and team. Most settings are held twice: as synced data that the getters read, and as
 * plain fields that the checks in startBattle read; configure and method_5749 write both copies of
 * most settings. The team comes from the owner's party at placement, from packet data through
 * loadTeamFromJson or loadTeamFromSummaries, or from saved JSON in method_5749, and each path ends
 * in createTrainer. That call wraps the team in a TrainerNPC and registers the clone under its
 * battle name. A right-click on the server runs startBattle, which validates the challenger and
 * starts an RCT battle; onChallengerWin or onChallengerLose then update rewards, the record,
 * cooldowns and the busy battle ID.
 */
package com.ralvivel.secretbasetrainer.entity;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5455;

/**
 * Battle Clone Entity
 *
 * A trainer entity that clones the Pokemon team of its owner. This allows
 * other players to challenge the owner's team.
 *
 * The clone is configurable with battle options like a level limit,
 * no bag items, monotype, and more.
 */
public class BattleCloneEntity extends class_1297 {

    /**
     * Owner's name, set at placement or from the saved OwnerName key; getBattleName and
     * updateDisplayName build the default name "<owner>'s Battle Clone" from it.
     */
    private static final class_2940<String> OWNER_NAME = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Holds the name of the BattleFormat constant that configure chose; the placement constructor
     * sets it empty. startBattle maps GEN_9_DOUBLES and GEN_9_TRIPLES case-insensitively and
     * treats any other string, the empty one included, as singles.
     */
    private static final class_2940<String> BATTLE_FORMAT = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Gate for challenges: it stays false until configure runs, so method_5688 refuses battles on
     * a freshly placed clone.
     */
    private static final class_2940<Boolean> CONFIGURED = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * Optional so that a clone made only by the type-and-level constructor, which sets no owner,
     * holds an empty value; getOwnerUUID turns that into null.
     */
    private static final class_2940<Optional<UUID>> OWNER_UUID =
        class_2945.method_12791(BattleCloneEntity.class, class_2943.field_13313);

    /**
     * Label text kept apart from getBattleName: the placement constructor sets a configure prompt,
     * and only updateDisplayName, called from configure, or a saved DisplayName replaces it.
     */
    private static final class_2940<String> DISPLAY_NAME =
        class_2945.method_12791(BattleCloneEntity.class, class_2943.field_13326);

    /**
     * Owner's skin "textures" property value taken from the GameProfile. Blank means it has not
     * been captured yet, which the tick retries; buildCachedOwnerProfile rebuilds a profile from
     * it.
     */
    private static final class_2940<String> OWNER_TEXTURE_VALUE = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Signature paired with the texture value; it stays blank when the profile gave none, and
     * buildCachedOwnerProfile then builds an unsigned property.
     */
    private static final class_2940<String> OWNER_TEXTURE_SIGNATURE = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Facing chosen at placement; applyCloneYaw and the tick reapply it so the clone keeps this
     * rotation.
     */
    private static final class_2940<Float> CLONE_YAW = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13320
    );

    // Battle Options
    private static final class_2940<Boolean> LEVEL_LIMIT_ENABLED = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * When set, startBattle builds BattleRules with zero item uses instead of unlimited.
     */
    private static final class_2940<Boolean> NO_BAG_ITEMS = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * When set, startBattle rejects a challenger if any valid Pokémon holds a non-empty item
     * stack.
     */
    private static final class_2940<Boolean> NO_HELD_ITEMS = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * When set, every valid challenger Pokémon must share at least one type with all the others.
     */
    private static final class_2940<Boolean> MONOTYPE = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * When set, startBattle rejects the challenger at the first valid Pokémon whose isLegendary is
     * true.
     */
    private static final class_2940<Boolean> NO_LEGENDARY = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    // Custom format and level limit
    private static final class_2940<String> BATTLE_FORMAT_CUSTOM = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Upper bound on challenger levels, read only while LEVEL_LIMIT_ENABLED is set; a Pokémon at
     * exactly this level passes.
     */
    private static final class_2940<Integer> LEVEL_LIMIT = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    // AI Difficulty
    private static final class_2940<String> AI_DIFFICULTY = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    // Win/Loss tracking
    private static final class_2940<Integer> WINS = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    /**
     * Counts battles the clone lost, meaning challenger wins; WINS counts challenger losses. Both
     * mirror the plain wins and losses fields.
     */
    private static final class_2940<Integer> LOSSES = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    // Battle Cooldown
    private static final class_2940<Integer> BATTLE_COOLDOWN_MINUTES = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    // Team Size Validation
    private static final class_2940<Boolean> TEAM_SIZE_ENABLED = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * Cap on the challenger's valid Pokémon, applied only while TEAM_SIZE_ENABLED is set and the
     * cap is above zero; startBattle uses the lower of this cap and the cloned team size.
     */
    private static final class_2940<Integer> TEAM_SIZE_LIMIT = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    // Reward Requirements
    private static final class_2940<Boolean> REQUIRE_REWARDS = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    // Custom Clone Name
    private static final class_2940<String> CUSTOM_NAME = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    /**
     * Skin name chosen through configure or setSelectedSkin; empty means none. This class only
     * stores, saves and returns it.
     */
    private static final class_2940<String> SELECTED_SKIN = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13326
    );

    // Forced Battle Level (separate from archetype level limits)
    private static final class_2940<Integer> FORCED_BATTLE_LEVEL = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13327
    );

    // Unlimited Mechanics Battle Options
    private static final class_2940<Boolean> NO_TERA = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * Like NO_TERA, this flag is not checked in this class: startBattle hands both flags to
     * CobblemonSecretBaseTrainer under the new battle ID.
     */
    private static final class_2940<Boolean> NO_DYNAMAX = class_2945.method_12791(
        BattleCloneEntity.class,
        class_2943.field_13323
    );

    /**
     * Healed copies of Pokémon that form the clone's side; every loader clears and refills it, and
     * getClonedTeam hands out only a copy of the list.
     */
    private List<Pokemon> clonedTeam = new ArrayList<>();
    /**
     * Battle wrapper around clonedTeam built by createTrainer; it is null until a build succeeds,
     * which needs a non-empty team and a server level, and method_5688 and startBattle treat null
     * as having no team.
     */
    private TrainerNPC trainer;

    // Battle settings (cached copies of the synced data)
    private boolean levelLimitEnabled = false;
    private boolean noBagItems = false;
    private boolean noHeldItems = false;
    private boolean monotype = false;
    private boolean noLegendary = false;
    private int teamSize = 0; // Number of Pokemon cloned from owner's team

    // Team Size Validation
    private boolean teamSizeEnabled = false;
    private int teamSizeLimit = 6; // Team size limit (default 6)

    // Reward Requirements
    private boolean requireRewards = false; // If true, battles only start when rewards are present
    /**
     * Read only when a battle starts, to register the restriction for that battle's ID.
     */
    private boolean noTera = false;
    private boolean noDynamax = false;
    /**
     * startBattle compares it with the exact string "Little League"; any other value adds no extra
     * check.
     */
    private String battleFormatCustom = "Custom Rules";
    /**
     * Default 50 matches the synced default; startBattle reads it only while levelLimitEnabled is
     * true.
     */
    private int levelLimit = 50;
    /**
     * Passed to createAIForDifficulty each time the trainer is built; unmatched strings fall back
     * to medium.
     */
    private String aiDifficulty = "Medium";
    /**
     * incrementWins and incrementLosses raise these fields and then copy the result into synced
     * data, so after a load the field and the synced value start equal.
     */
    private int wins = 0;
    private int losses = 0;

    // Server-side only - track current battle
    private UUID currentBattleId = null;

    // Server-side only - track defeated players
    private List<String> defeatedPlayers = new ArrayList<>();

    // Reward Inventory (10 slots for item rewards)
    // Slot 0: ALWAYS goes to winner (guaranteed reward)
    // Slots 1-9: ONE random item goes to winner (bonus rewards)
    private class_1277 rewardInventory = new class_1277(BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS);

    // Reward Item (configured item given to winner)
    private class_1799 rewardItem = class_1799.field_8037;

    // Battle Cooldown System
    private Map<UUID, Long> battleCooldowns = new HashMap<>(); // Player UUID -> cooldown expiry time
    /**
     * This field alone gates cooldown checks; setBattleCooldownMinutes and method_5749 keep it and
     * the synced copy in step. Zero stops cooldowns from being started or enforced.
     */
    private int battleCooldownMinutes = 0; // Configurable cooldown (0 = no cooldown)

    /**
     * Minimal constructor that sets no owner, team or trainer; the placement constructor builds on
     * it, and a clone made only this way gets its state from method_5749.
     */
    public BattleCloneEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = false; // Make it solid for collision
    }

    /**
     * Places a clone facing yaw 0.
     */
    public BattleCloneEntity(class_3218 level, class_3222 owner, class_243 pos) {
        this(level, owner, pos, 0.0f);
    }

    /**
     * Placement path: record the owner, face the given yaw, move to pos, copy the owner's party,
     * capture the skin, then build the trainer. createTrainer has to come after clonePlayerTeam,
     * because it returns early on an empty team, and after the position is set, because the
     * backing dummy is placed at this entity's position.
     */
    public BattleCloneEntity(class_3218 level, class_3222 owner, class_243 pos, float yaw) {
        this(ModContent.BATTLE_CLONE_ENTITY.get(), level);

        this.field_6011.method_12778(OWNER_UUID, Optional.of(owner.method_5667()));
        this.field_6011.method_12778(OWNER_NAME, owner.method_5477().getString());
        this.field_6011.method_12778(BATTLE_FORMAT, ""); // Empty = not configured yet
        this.field_6011.method_12778(CONFIGURED, false);
        // Shown until configure replaces it with the custom name or the owner-based default.
        this.field_6011.method_12778(DISPLAY_NAME, "Right-Click to Configure Battle Clone");
        this.field_6011.method_12778(CLONE_YAW, yaw);
        // Applied immediately as well, instead of waiting for the first tick to set the rotation.
        applyCloneYaw(yaw);

        this.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);

        // Clone the player's team
        clonePlayerTeam(owner);

        // A failure here only logs; method_5773 retries while no texture is cached, at tick counts
        // 0, 100 and 200 if the owner is online then.
        cacheOwnerTextureProperty(owner);

        createTrainer();
    }

    /**
     * Copies the first "textures" property of the owner's profile into synced data. A missing
     * profile, property or value logs and returns without writing anything; a blank signature
     * writes nothing for the signature. Any Throwable is logged and never rethrown, so placement
     * continues.
     */
    private void cacheOwnerTextureProperty(class_3222 owner) {
        try {
            GameProfile profile = owner.method_7334();
            if (profile == null) {
                CobblemonSecretBaseTrainer.LOGGER.warn("[BattleClone] GameProfile is null for owner {} at clone creation.", owner.method_5477().getString());
                return;
            }
            // Only the first value under "textures" is used; an empty collection yields null and
            // the warning below.
            Property textures = profile.getProperties().get("textures").stream().findFirst().orElse(null);
            if (textures == null) {
                CobblemonSecretBaseTrainer.LOGGER.warn("[BattleClone] No 'textures' property found for owner {} at clone creation (will retry).", owner.method_5477().getString());
                return;
            }
            String value = textures.value();
            if (value == null || value.isBlank()) {
                CobblemonSecretBaseTrainer.LOGGER.warn("[BattleClone] Texture value is null or blank for owner {}", owner.method_5477().getString());
                return;
            }
            this.field_6011.method_12778(OWNER_TEXTURE_VALUE, value);
            String sig = textures.signature();
            if (sig != null && !sig.isBlank()) {
                this.field_6011.method_12778(OWNER_TEXTURE_SIGNATURE, sig);
            }
        } catch (Throwable e) {
            CobblemonSecretBaseTrainer.LOGGER.error("[BattleClone] Exception while caching texture for owner {}: {}", owner.method_5477().getString(), e.getMessage());
        }
    }

    public String getOwnerTextureValue() {
        return this.field_6011.method_12789(OWNER_TEXTURE_VALUE);
    }

    public String getOwnerTextureSignature() {
        return this.field_6011.method_12789(OWNER_TEXTURE_SIGNATURE);
    }

    /**
     * Rebuilds a GameProfile carrying only the cached skin, so it can be used without the owner's
     * live profile. Returns null when no texture value is cached or when building throws; a
     * missing owner UUID or name is replaced with a fixed placeholder.
     */
    public GameProfile buildCachedOwnerProfile() {
        String value = getOwnerTextureValue();
        if (value == null || value.isBlank()) return null;
        try {
            UUID id = getOwnerUUID();
            String name = getOwnerName();
            GameProfile profile = new GameProfile(id != null ? id : new UUID(0L, 0L), name != null ? name : "");
            String sig = getOwnerTextureSignature();
            // A signed property when a signature is cached, an unsigned one otherwise.
            if (sig != null && !sig.isBlank()) {
                profile.getProperties().put("textures", new Property("textures", value, sig));
            } else {
                profile.getProperties().put("textures", new Property("textures", value));
            }
            return profile;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Writes the yaw through three setters and field_5982, the same four values method_5773
     * rewrites every tick.
     */
    private void applyCloneYaw(float yaw) {
        this.method_36456(yaw);
        this.method_5847(yaw);
        this.method_5636(yaw);
        this.field_5982 = yaw;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Each synced key declared above gets its starting value here; the defaults mirror the
        // plain fields' initial values, e.g. LEVEL_LIMIT 50, TEAM_SIZE_LIMIT 6 and AI_DIFFICULTY
        // "Medium".
        builder.method_56912(OWNER_NAME, "");
        builder.method_56912(BATTLE_FORMAT, "");
        builder.method_56912(CONFIGURED, false);
        builder.method_56912(OWNER_UUID, Optional.empty());
        // Default label; the placement constructor overwrites it with the configure prompt.
        builder.method_56912(DISPLAY_NAME, "Battle Clone");
        builder.method_56912(OWNER_TEXTURE_VALUE, "");
        builder.method_56912(OWNER_TEXTURE_SIGNATURE, "");
        builder.method_56912(CLONE_YAW, 0.0f);
        // Battle Options
        builder.method_56912(LEVEL_LIMIT_ENABLED, false);
        builder.method_56912(NO_BAG_ITEMS, false);
        builder.method_56912(NO_HELD_ITEMS, false);
        builder.method_56912(MONOTYPE, false);
        builder.method_56912(NO_LEGENDARY, false);
        builder.method_56912(BATTLE_FORMAT_CUSTOM, "Custom Rules");
        builder.method_56912(LEVEL_LIMIT, 50);
        builder.method_56912(AI_DIFFICULTY, "Medium");
        builder.method_56912(WINS, 0);
        builder.method_56912(LOSSES, 0);
        // Battle Cooldown
        builder.method_56912(BATTLE_COOLDOWN_MINUTES, 0);
        // Team Size Validation
        builder.method_56912(TEAM_SIZE_ENABLED, false);
        builder.method_56912(TEAM_SIZE_LIMIT, 6);
        // Reward Requirements
        builder.method_56912(REQUIRE_REWARDS, false);
        // Custom Clone Name
        builder.method_56912(CUSTOM_NAME, "");
        // Skin System
        builder.method_56912(SELECTED_SKIN, "");
        builder.method_56912(FORCED_BATTLE_LEVEL, 0);
        builder.method_56912(NO_TERA, false);
        builder.method_56912(NO_DYNAMAX, false);
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        // Player-sized hitbox (0.6 x 1.8)
        return class_4048.method_18384(0.6f, 1.8f);
    }

    /**
     * Clone the Pokemon team of the player who created this clone
     * Skips empty/null Pokemon slots to avoid issues
     */
    private void clonePlayerTeam(class_3222 player) {
        // Party slots can be null, so i runs over every slot and teamSize ends as the count of
        // occupied ones: with Pokémon in slots 0, 2 and 3 the team holds those 3 in that order and
        // teamSize is 3.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        clonedTeam.clear();
        teamSize = 0;

        // Iterate through all party slots, skip null/empty
        for (int i = 0; i < party.size(); i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null) {
                // Create a deep copy
                Pokemon clonedPokemon = new Pokemon();
                clonedPokemon.copyFrom(pokemon);

                // Heal the clone to full for battles
                clonedPokemon.heal();

                clonedTeam.add(clonedPokemon);
                teamSize++; // Track how many Pokemon we cloned
            }
        }
    }

    /**
     * Create the trainer representation for battles
     */
    private void createTrainer() {
        // Returns without touching trainer when the team is empty or the world is not a server
        // level, so callers on the client or with no Pokémon keep whatever trainer they had.
        if (clonedTeam.isEmpty()) {
            return;
        }

        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;

        // Array order follows clonedTeam, so the owner's first occupied party slot leads.
        Pokemon[] team = clonedTeam.toArray(new Pokemon[0]);
        TrainerBag bag = new TrainerBag();

        // Create a hidden dummy zombie at the same position to back the TrainerNPC
        class_1642 dummyEntity = new class_1642(class_1299.field_6051, serverLevel);
        dummyEntity.method_33574(this.method_19538());
        dummyEntity.method_5684(true);
        dummyEntity.method_5977(true);
        dummyEntity.method_5803(true);
        dummyEntity.method_5648(true);
        dummyEntity.method_5665(class_2561.method_43470(getBattleName()));
        dummyEntity.method_5880(false);

        // Create AI with configurable difficulty
        RCTBattleAI battleAI = createAIForDifficulty(aiDifficulty);

        // Each call builds a new TrainerNPC, replacing any earlier one, then registers this clone
        // under getBattleName's current value.
        this.trainer = new TrainerNPC(
            Text.literal(getBattleName()),
            team,
            bag,
            battleAI,
            dummyEntity
        );

        // Register this clone under its battle name
        CobblemonSecretBaseTrainer.registerBattleClone(getBattleName(), this);
    }

    /**
     * Create AI with appropriate difficulty settings
     * Maps difficulty strings to AI configurations
     */
    private RCTBattleAI createAIForDifficulty(String difficulty) {
        // Lower-cases the input, so "Hard" and "HARD" both give the hard profile; any other text
        // gets medium. difficulty must be non-null because toLowerCase is called on it.
        RCTBattleAIConfig.Builder configBuilder = new RCTBattleAIConfig.Builder();

        switch (difficulty.toLowerCase()) {
            // Biases rise and the selection margin narrows from easy through medium to hard: move
            // bias 0.3, 0.6, 0.9 and margin 0.3, 0.2, 0.1.
            case "easy":
                // Easy: low biases, wide selection margin
                configBuilder
                    .withMoveBias(0.3)
                    .withStatusMoveBias(0.2)
                    .withSwitchBias(0.2)
                    .withItemBias(0.2)
                    .withMaxSelectMargin(0.3);
                break;

            case "hard":
                // Hard: high biases, narrow selection margin
                configBuilder
                    .withMoveBias(0.9)
                    .withStatusMoveBias(0.8)
                    .withSwitchBias(0.8)
                    .withItemBias(0.9)
                    .withMaxSelectMargin(0.1);
                break;

            case "medium":
            default:
                // Medium: balanced settings
                configBuilder
                    .withMoveBias(0.6)
                    .withStatusMoveBias(0.5)
                    .withSwitchBias(0.5)
                    .withItemBias(0.6)
                    .withMaxSelectMargin(0.2);
                break;
        }

        // Each call builds a fresh config and AI, so a changed difficulty takes effect on the next
        // createTrainer.
        RCTBattleAIConfig config = configBuilder.build();
        return new RCTBattleAI(config);
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Acts only on the server for a server player; on the client or for any other player it
        // returns field_5812 without doing anything.
        if (!this.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            // Owner cannot challenge their own clone
            UUID ownerUUID = getOwnerUUID();
            // The owner is turned away before the configured check, returning field_5812 with no
            // message, so the owner never starts a battle against their own clone here.
            if (ownerUUID != null && ownerUUID.equals(player.method_5667())) {
                return class_1269.field_5812;
            }

            // Check if configured
            if (!this.field_6011.method_12789(CONFIGURED)) {
                player.method_43496(class_2561.method_43470("This Battle Clone hasn't been configured yet!"));
                return class_1269.field_5814;
            }

            // Start battle
            if (trainer != null) {
                // The format comes from synced data, so a clone restored from a save battles in
                // its saved format.
                String format = this.field_6011.method_12789(BATTLE_FORMAT);
                startBattle(serverPlayer, format);
                return class_1269.field_5812;
            }

            player.method_43496(class_2561.method_43470("Battle Clone has no team!"));
            return class_1269.field_5814;
        }
        return class_1269.field_5812;
    }

    /**
     * Start a battle against this clone
     */
    public void startBattle(class_3222 challenger, String formatName) {
        // Runs a fixed chain of checks and returns at the first failure after messaging the
        // challenger: clone team, challenger busy, clone busy, cooldown, required rewards, minimum
        // count, team size, level, monotype, legendary, Little League, held items and the RCT API.
        // Only after all pass does it build the format and rules and start the battle.
        if (trainer == null || clonedTeam.isEmpty()) {
            challenger.method_43496(class_2561.method_43470("Battle Clone has no Pokemon!"));
            return;
        }

        // Check if player is already in a battle
        PokemonBattle existingBattle = BattleRegistry.getBattleByParticipatingPlayer(challenger);
        // A challenger already in any Cobblemon battle is refused before any other check runs.
        if (existingBattle != null) {
            challenger.method_43496(class_2561.method_43470("§cYou are already in a battle!"));
            return;
        }

        // Check if clone is currently in a battle
        if (currentBattleId != null) {
            // A stored ID whose battle is no longer in BattleRegistry is stale and is cleared
            // here, so the clone becomes free again even when neither onChallenger callback ran.
            PokemonBattle cloneBattle = BattleRegistry.getBattle(currentBattleId);
            if (cloneBattle != null) {
                challenger.method_43496(class_2561.method_43470("§cThis Battle Clone is already in a battle!"));
                return;
            } else {
                // Battle ended, clear the old ID
                currentBattleId = null;
            }
        }

        // Check battle cooldown
        if (battleCooldownMinutes > 0) {
            UUID challengerUUID = challenger.method_5667();
            Long cooldownEnd = battleCooldowns.get(challengerUUID);

            // Expiry is compared with wall-clock milliseconds; an expired entry is left in the map
            // but no longer blocks.
            if (cooldownEnd != null && System.currentTimeMillis() < cooldownEnd) {
                long remainingMs = cooldownEnd - System.currentTimeMillis();
                // Integer division then plus one: 90,000 ms left gives 1 + 1 = 2 minutes, and
                // exactly 60,000 ms also shows 2.
                long remainingMinutes = (remainingMs / 60000) + 1; // Round up
                challenger.method_43496(class_2561.method_43470("§cYou must wait " + remainingMinutes + " minute(s) before battling this clone again!"));
                return;
            }
        }

        // Check if rewards are required and player has rewards configured
        if (requireRewards && !hasAnyRewards()) {
            // Any non-empty slot, guaranteed or bonus, satisfies the requirement; the separate
            // rewardItem does not count.
            challenger.method_43496(class_2561.method_43470("§cNo rewards available! The clone owner needs to add rewards before battles can begin."));
            return;
        }

        // Get challenger's party
        PlayerPartyStore challengerParty = Cobblemon.INSTANCE.getStorage().getParty(challenger);

        // Validate battle type against Pokemon count
        List<Pokemon> validTeam = new ArrayList<>();

        // Count valid Pokemon for battle
        for (int i = 0; i < challengerParty.size(); i++) {
            // Empty slots and fainted Pokémon are left out, so every later check runs only on
            // Pokémon able to fight.
            Pokemon pokemon = challengerParty.get(i);
            if (pokemon != null && !pokemon.isFainted()) {
                validTeam.add(pokemon);
            }
        }

        // Simple Pokemon count validation
        int minRequired = switch (formatName.toUpperCase()) {
            // Names are upper-cased before matching the enum names configure stores; any other
            // name, the empty one included, needs only 1 Pokémon.
            case "GEN_9_DOUBLES" -> 2;
            case "GEN_9_TRIPLES" -> 3;
            default -> 1;
        };

        // Both messages report the counted value, so a challenger with 1 healthy and 2 fainted
        // Pokémon sees 1 for a Double Battle.
        if (validTeam.size() < minRequired) {
            String formatDisplayName = switch (formatName.toUpperCase()) {
                case "GEN_9_DOUBLES" -> "Double Battle";
                case "GEN_9_TRIPLES" -> "Triple Battle";
                default -> "Single Battle";
            };
            challenger.method_43496(class_2561.method_43470("§cYou need at least " + minRequired + " Pokémon for a " + formatDisplayName + "!"));
            challenger.method_43496(class_2561.method_43470("§eYou currently have " + validTeam.size() + " valid Pokémon."));
            return;
        }

        // Validate team size limit (if enabled)
        if (teamSizeEnabled && teamSizeLimit > 0) {
            // Maximum allowed is the lesser of: teamSizeLimit or teamSize (Pokemon cloned from owner)
            int maxAllowed = Math.min(teamSizeLimit, teamSize);

            // maxAllowed is the lower of the limit and the cloned team size: a limit of 6 against
            // a 4-Pokémon clone allows 4, so a challenger with 5 valid Pokémon is refused.
            if (validTeam.size() > maxAllowed) {
                challenger.method_43496(class_2561.method_43470("§cYou can only use up to " + maxAllowed + " Pokémon to battle this clone!"));
                challenger.method_43496(class_2561.method_43470("§eYou currently have " + validTeam.size() + " valid Pokémon."));
                return;
            }

            if (validTeam.isEmpty()) {
                challenger.method_43496(class_2561.method_43470("§cYou need at least 1 Pokémon to battle!"));
                return;
            }
        }

        // Validate level limit restriction
        if (levelLimitEnabled) {
            // The toggle gates the check and the bound is levelLimit: with a levelLimit of 30, a
            // Lv. 31 Pokémon is rejected. Every offender is collected so the message lists them
            // all at once.
            List<String> invalidPokemon = new ArrayList<>();
            for (Pokemon pokemon : validTeam) {
                if (pokemon.getLevel() > levelLimit) {
                    invalidPokemon.add(pokemon.getSpecies().getName() + " (Lv. " + pokemon.getLevel() + ")");
                }
            }
            if (!invalidPokemon.isEmpty()) {
                challenger.method_43496(class_2561.method_43470("§cAll Pokémon must be Level " + levelLimit + " or below!"));
                challenger.method_43496(class_2561.method_43470("§7Too high: " + String.join(", ", invalidPokemon)));
                return;
            }
        }

        // Validate Monotype restriction
        if (monotype) {
            // null means no reference Pokémon has been seen yet; the first Pokémon's types become
            // the starting set.
            Set<String> sharedTypes = null;
            boolean isMonotype = true;

            for (Pokemon pokemon : validTeam) {
                String primaryType = pokemon.getPrimaryType().getName();
                String secondaryType = pokemon.getSecondaryType() != null ? pokemon.getSecondaryType().getName() : null;
                // A single-type Pokémon gives a one-element set, so it can only keep that one type
                // in sharedTypes.
                Set<String> types = new HashSet<>(secondaryType != null ? List.of(primaryType, secondaryType) : List.of(primaryType));

                if (sharedTypes == null) {
                    sharedTypes = types;
                } else {
                    // Check if this Pokemon shares the same type
                    // The first valid Pokémon's types are the reference; each later Pokémon keeps
                    // only the ones it also has. With a Water/Flying lead, a Grass/Water Pokémon
                    // leaves Water and a pure Flying one after it leaves none.
                    sharedTypes.retainAll(types);
                    if (sharedTypes.isEmpty()) {
                        isMonotype = false;
                        break;
                    }
                }
            }

            // A single valid Pokémon always passes, since the loop never compares it with another.
            if (!isMonotype) {
                challenger.method_43496(class_2561.method_43470("§cThis battle requires a monotype team!"));
                challenger.method_43496(class_2561.method_43470("§eAll your Pokémon must share at least one type."));
                return;
            }
        }

        // Validate No Legendary restriction
        if (noLegendary) {
            for (Pokemon pokemon : validTeam) {
                // Stops at the first legendary and names only that one.
                if (pokemon.isLegendary()) {
                    challenger.method_43496(class_2561.method_43470("§cThis battle does not allow Legendary Pokémon!"));
                    challenger.method_43496(class_2561.method_43470("§e" + pokemon.getSpecies().getName() + " is not allowed."));
                    return;
                }
            }
        }

        // Validate Little League Format (all Pokemon must be evolvable)
        if ("Little League".equals(battleFormatCustom)) {
            // The form's evolution set decides: a form with no evolutions fails even if other
            // forms of its species evolve.
            for (Pokemon pokemon : validTeam) {
                // Check if the form can evolve (has evolutions)
                Set<Evolution> evolutions = pokemon.getForm().getEvolutions();
                if (evolutions.isEmpty()) {
                    challenger.method_43496(class_2561.method_43470("§cLittle League requires Pokémon that can evolve!"));
                    challenger.method_43496(class_2561.method_43470("§e" + pokemon.getSpecies().getName() + " cannot evolve."));
                    return;
                }
            }
        }

        // Validate No Held Items restriction
        if (noHeldItems) {
            for (Pokemon pokemon : validTeam) {
                // A null or empty held stack counts as holding nothing.
                if (pokemon.heldItem() != null && !pokemon.heldItem().method_7960()) {
                    challenger.method_43496(class_2561.method_43470("§cThis battle does not allow held items!"));
                    challenger.method_43496(class_2561.method_43470("§e" + pokemon.getSpecies().getName() + " is holding " + pokemon.heldItem().method_7954().getString()));
                    return;
                }
            }
        }

        // Get RCT API instance
        RCTApi rctApi = RCTApi.getInstance("cobblemon_secret_base_trainer");
        if (rctApi == null) {
            challenger.method_43496(class_2561.method_43470("RCT API not initialized!"));
            return;
        }

        // Parse battle format
        BattleFormat rctFormat = switch (formatName.toUpperCase()) {
            case "GEN_9_DOUBLES" -> BattleFormat.GEN_9_DOUBLES;
            case "GEN_9_TRIPLES" -> BattleFormat.GEN_9_TRIPLES;
            default -> BattleFormat.GEN_9_SINGLES;
        };

        // Use Cobblemon's BattleFormat directly
        final com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat;

        // Get forced level from synced data (not cached field)
        int forcedLevel = getForcedBattleLevel();
        // The forced level comes from synced data because configure and method_5749 keep it there
        // and in no plain field.
        CobblemonSecretBaseTrainer.LOGGER.info("SECRET BASE TRAINER: Starting battle with forcedLevel={}", forcedLevel);

        // If a battle level is forced, create custom format with that adjustLevel
        if (forcedLevel > 0 && forcedLevel <= 100) {
            // Create custom format with adjusted level (Cobblemon will scale all Pokémon to this level)
            com.cobblemon.mod.common.battles.BattleFormat baseFormat = rctFormat.getCobblemonBattleFormat();
            // Only values from 1 to 100 give a copied format carrying forcedLevel as its adjust
            // level; 0, negatives and anything above 100 keep the stock format.
            cobblemonFormat = baseFormat.copy(
                baseFormat.getMod(),
                baseFormat.getBattleType(),
                baseFormat.getRuleSet(),
                baseFormat.getGen(),
                forcedLevel
            );
            CobblemonSecretBaseTrainer.LOGGER.info("SECRET BASE TRAINER: Created custom format with adjustLevel={}, actual value in format: {}",
                forcedLevel, cobblemonFormat.getAdjustLevel());
        } else {
            // Use format as-is
            cobblemonFormat = rctFormat.getCobblemonBattleFormat();
            CobblemonSecretBaseTrainer.LOGGER.info("SECRET BASE TRAINER: Using default format (no level adjustment)");
        }

        // Create battle rules with specific options
        // maxItemUses = -1 = unlimited item usage
        // maxItemUses = 0 = no items in battle
        // Enable adjustPlayerLevels and adjustNPCLevels so Cobblemon scales levels to format.adjustLevel
        BattleRules battleRules = new BattleRules.Builder()
            .withMaxItemUses(noBagItems ? 0 : -1)
            .withAdjustPlayerLevels(forcedLevel > 0)
            .withAdjustNPCLevels(forcedLevel > 0)
            .withHealPlayers(false) // Don't heal players
            .build();

        // Start battle using RCT API
        TrainerPlayer playerTrainer = new TrainerPlayer(challenger);
        // The supplier hands back the one format chosen above; a null battle ID means the manager
        // did not start a battle.
        UUID battleId = rctApi.getBattleManager().startBattle(
            List.of(playerTrainer),
            List.of(trainer),
            () -> cobblemonFormat,
            battleRules
        );

        // Only a started battle marks the clone busy and registers difficulty and the Tera and
        // Dynamax flags under the new ID; those values come from the cached fields.
        if (battleId != null) {
            // Track the battle ID
            currentBattleId = battleId;
            // Register battle difficulty
            CobblemonSecretBaseTrainer.registerBattleDifficulty(battleId, aiDifficulty);
            // Register battle No Tera/No Dynamax restrictions
            CobblemonSecretBaseTrainer.registerBattleNoTera(battleId, noTera);
            CobblemonSecretBaseTrainer.registerBattleNoDynamax(battleId, noDynamax);
            challenger.method_43496(class_2561.method_43470("§aBattle started against " + getBattleName() + "!"));
        } else {
            challenger.method_43496(class_2561.method_43470("Failed to start battle!"));
        }
    }

    /**
     * Get the owner's UUID
     */
    public UUID getOwnerUUID() {
        // Null when no owner was set at placement or loaded from a save.
        return this.field_6011.method_12789(OWNER_UUID).orElse(null);
    }

    /**
     * Get the owner's name
     */
    public String getOwnerName() {
        // Empty for a clone with no owner name, which makes the default battle name start with the
        // apostrophe.
        return this.field_6011.method_12789(OWNER_NAME);
    }

    /**
     * Set the battle format
     */
    public void setBattleFormat(String format) {
        // Writes only the synced value; CONFIGURED and the cached fields stay as they were.
        this.field_6011.method_12778(BATTLE_FORMAT, format);
    }

    /**
     * Get the battle format
     */
    public String getBattleFormat() {
        // Reads the synced value that method_5688 also passes to startBattle.
        return this.field_6011.method_12789(BATTLE_FORMAT);
    }

    /**
     * Configure the clone with battle settings
     */
    public void configure(
        BattleFormat format,
        boolean levelLimitEnabled,
        boolean noBagItems,
        boolean noHeldItems,
        boolean monotype,
        boolean noLegendary,
        String battleFormatCustom,
        int levelLimit,
        String aiDifficulty,
        boolean teamSizeEnabled,
        int teamSizeLimit,
        boolean requireRewards,
        String customName,
        String selectedSkin,
        int forcedBattleLevel,
        boolean noTera,
        boolean noDynamax
    ) {

        // Store settings
        this.field_6011.method_12778(BATTLE_FORMAT, format.name());
        // Writes every setting to synced data and marks the clone configured, then copies most of
        // them into the cached fields startBattle reads; customName, selectedSkin and
        // forcedBattleLevel live only in synced data. Null names become empty strings.
        this.field_6011.method_12778(LEVEL_LIMIT_ENABLED, levelLimitEnabled);
        this.field_6011.method_12778(NO_BAG_ITEMS, noBagItems);
        this.field_6011.method_12778(NO_HELD_ITEMS, noHeldItems);
        this.field_6011.method_12778(MONOTYPE, monotype);
        this.field_6011.method_12778(NO_LEGENDARY, noLegendary);
        this.field_6011.method_12778(BATTLE_FORMAT_CUSTOM, battleFormatCustom);
        this.field_6011.method_12778(LEVEL_LIMIT, levelLimit);
        this.field_6011.method_12778(AI_DIFFICULTY, aiDifficulty);
        this.field_6011.method_12778(TEAM_SIZE_ENABLED, teamSizeEnabled);
        this.field_6011.method_12778(TEAM_SIZE_LIMIT, teamSizeLimit);
        this.field_6011.method_12778(REQUIRE_REWARDS, requireRewards);
        this.field_6011.method_12778(CUSTOM_NAME, customName != null ? customName : "");
        this.field_6011.method_12778(SELECTED_SKIN, selectedSkin != null ? selectedSkin : "");
        this.field_6011.method_12778(FORCED_BATTLE_LEVEL, forcedBattleLevel);
        this.field_6011.method_12778(NO_TERA, noTera);
        this.field_6011.method_12778(NO_DYNAMAX, noDynamax);
        // Set after every option, so any reader that sees the clone as configured also sees its
        // options.
        this.field_6011.method_12778(CONFIGURED, true);

        // Cache settings
        this.levelLimitEnabled = levelLimitEnabled;
        this.noBagItems = noBagItems;
        this.noHeldItems = noHeldItems;
        this.monotype = monotype;
        this.noLegendary = noLegendary;
        this.battleFormatCustom = battleFormatCustom;
        this.levelLimit = levelLimit;
        // createTrainer, called at the end of configure, builds the AI from this field, so it has
        // to be assigned first.
        this.aiDifficulty = aiDifficulty;
        this.teamSizeEnabled = teamSizeEnabled;
        this.teamSizeLimit = teamSizeLimit;
        this.requireRewards = requireRewards;
        this.noTera = noTera;
        this.noDynamax = noDynamax;

        // Update display name with custom name or default
        updateDisplayName(format);

        // Recreate trainer with new settings
        createTrainer();
    }

    /**
     * Update display name based on configuration
     */
    private void updateDisplayName(BattleFormat format) {
        // Stores the same text getBattleName would return: the custom name when it is not blank,
        // otherwise "<owner>'s Battle Clone".
        String customName = this.field_6011.method_12789(CUSTOM_NAME);
        if (customName != null && !customName.isBlank()) {
            this.field_6011.method_12778(DISPLAY_NAME, customName);
        } else {
            this.field_6011.method_12778(DISPLAY_NAME, getOwnerName() + "'s Battle Clone");
        }
    }

    /**
     * Get display name
     */
    public String getCloneDisplayName() {
        // Returns the stored label, which can differ from getBattleName after setCloneCustomName
        // until configure runs again.
        return this.field_6011.method_12789(DISPLAY_NAME);
    }

    /**
     * Get the name used in battle (custom name or default)
     */
    public String getBattleName() {
        // Recomputed on every call, so it follows later name changes; a whitespace-only custom
        // name counts as blank and gives the owner-based default.
        String customName = this.field_6011.method_12789(CUSTOM_NAME);
        if (customName != null && !customName.isBlank()) {
            return customName;
        }
        return getOwnerName() + "'s Battle Clone";
    }

    /**
     * Get custom name (raw)
     */
    public String getCloneCustomName() {
        // Raw stored value, empty when no custom name was set.
        return this.field_6011.method_12789(CUSTOM_NAME);
    }

    /**
     * Set custom name
     */
    public void setCloneCustomName(String name) {
        // Updates only synced data; DISPLAY_NAME and the trainer's name keep their old text until
        // configure runs again.
        this.field_6011.method_12778(CUSTOM_NAME, name != null ? name : "");
    }

    /**
     * Get selected skin
     */
    public String getSelectedSkin() {
        return this.field_6011.method_12789(SELECTED_SKIN);
    }

    /**
     * Set selected skin
     */
    public void setSelectedSkin(String skinName) {
        // Null is stored as an empty string, the same value meaning no skin.
        this.field_6011.method_12778(SELECTED_SKIN, skinName != null ? skinName : "");
    }

    /**
     * Check if configured
     */
    public boolean isConfigured() {
        // Read by method_5688 before every challenge.
        return this.field_6011.method_12789(CONFIGURED);
    }

    // Getters for battle settings
    public boolean isLevelLimitEnabled() {
        // Reads the synced copy; on the server it equals the cached field after configure or a
        // load.
        return this.field_6011.method_12789(LEVEL_LIMIT_ENABLED);
    }

    public boolean isNoBagItems() {
        return this.field_6011.method_12789(NO_BAG_ITEMS);
    }

    public boolean isNoHeldItems() {
        return this.field_6011.method_12789(NO_HELD_ITEMS);
    }

    public boolean isMonotype() {
        return this.field_6011.method_12789(MONOTYPE);
    }

    public boolean isNoLegendary() {
        return this.field_6011.method_12789(NO_LEGENDARY);
    }

    public String getBattleFormatCustom() {
        return this.field_6011.method_12789(BATTLE_FORMAT_CUSTOM);
    }

    public int getLevelLimit() {
        return this.field_6011.method_12789(LEVEL_LIMIT);
    }

    /**
     * Returns the synced value; createTrainer reads the cached field instead.
     */
    public String getAIDifficulty() {
        return this.field_6011.method_12789(AI_DIFFICULTY);
    }

    public int getWins() {
        return this.field_6011.method_12789(WINS);
    }

    public int getLosses() {
        return this.field_6011.method_12789(LOSSES);
    }

    public int getForcedBattleLevel() {
        // The only source of the forced level; startBattle and method_5652 both read it here.
        return this.field_6011.method_12789(FORCED_BATTLE_LEVEL);
    }

    public boolean isNoTera() {
        return this.field_6011.method_12789(NO_TERA);
    }


    public boolean isNoDynamax() {
        return this.field_6011.method_12789(NO_DYNAMAX);
    }

    /**
     * Get the current battle ID
     */
    public UUID getCurrentBattleId() {
        // Can hold a stale ID until startBattle or isInBattle checks BattleRegistry.
        return currentBattleId;
    }

    /**
     * Clear the current battle ID (call when battle ends)
     */
    public void clearCurrentBattle() {
        // Called from both outcome callbacks so the clone can accept the next challenger.
        this.currentBattleId = null;
    }

    /**
     * Check if this clone is currently in a battle
     */
    public boolean isInBattle() {
        // Has the same side effect as the busy check in startBattle: a stale ID is cleared before
        // returning false.
        if (currentBattleId == null) return false;

        // Check if battle still exists
        var battle = BattleRegistry.getBattle(currentBattleId);
        if (battle == null) {
            // Battle ended, clear the ID
            currentBattleId = null;
            return false;
        }
        return true;
    }

    /**
     * Increment wins counter (server-side)
     */
    public void incrementWins() {
        // The field is raised first and then copied, so the synced value always equals the field
        // after this call.
        this.wins++;
        this.field_6011.method_12778(WINS, wins);
    }

    /**
     * Increment losses counter (server-side)
     */
    public void incrementLosses() {
        // Called from onChallengerWin, because a challenger win is a loss for the clone.
        this.losses++;
        this.field_6011.method_12778(LOSSES, losses);
    }

    /**
     * Add a defeated player to the list (server-side)
     */
    public void addDefeatedPlayer(String playerName) {
        // Names are compared exactly, so a repeat win by the same name adds nothing and the list
        // keeps first-win order.
        if (!defeatedPlayers.contains(playerName)) {
            defeatedPlayers.add(playerName);
        }
    }

    /**
     * Get the list of defeated players (server-side)
     */
    public List<String> getDefeatedPlayers() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(defeatedPlayers);
    }

    /**
     * Get the cloned team
     */
    public List<Pokemon> getClonedTeam() {
        // The list is a copy but the Pokemon objects in it are the same ones this clone battles
        // with.
        return new ArrayList<>(clonedTeam);
    }

    /**
     * Load team from Pokemon summaries (from network packet)
     *
     * @deprecated Use loadTeamFromJson for proper IV/EV/moves preservation
     */
    @Deprecated
    public void loadTeamFromSummaries(List<TeamInfoPacket.PokemonSummary> summaries) {
        // Rebuilds the team from species, level and nickname only; every other detail comes from a
        // new Pokemon's defaults.
        clonedTeam.clear();
        teamSize = 0;

        for (TeamInfoPacket.PokemonSummary summary : summaries) {
            try {
                // Create Pokemon from species
                // Species are looked up by lowercased name. An unknown species is skipped without
                // a log entry, and teamSize counts only Pokémon that loaded.
                Species species = PokemonSpecies.INSTANCE.getByName(summary.species().toLowerCase());

                if (species != null) {
                    Pokemon pokemon = new Pokemon();
                    pokemon.setSpecies(species);
                    pokemon.setLevel(summary.level());

                    // A null or empty nickname leaves the Pokémon without one.
                    if (summary.nickname() != null && !summary.nickname().isEmpty()) {
                        pokemon.setNickname(class_2561.method_43470(summary.nickname()));
                    }

                    pokemon.heal();
                    clonedTeam.add(pokemon);
                    teamSize++;
                }
            } catch (Exception e) {
                // A failing summary is logged and skipped, so the rest of the list still loads.
                CobblemonSecretBaseTrainer.LOGGER.error("Failed to load Pokemon from summary: " + summary.species(), e);
            }
        }

        // The trainer is rebuilt only when at least one Pokémon loaded.
        if (!clonedTeam.isEmpty()) {
            createTrainer();
        }
    }

    /**
     * Load team from full Pokemon JSON data (from network packet)
     * This preserves IVs, EVs, moves, abilities, etc.
     */
    public void loadTeamFromJson(List<String> pokemonJsonList, class_5455 registryAccess) {
        // Rebuilds the team from one JSON object string per Pokémon through Cobblemon's
        // loadFromJSON with the given registry access. Each entry is parsed and healed on its own,
        // so a bad entry is logged and skipped and teamSize counts only successes: 6 strings with
        // one malformed give 5.
        clonedTeam.clear();
        teamSize = 0;

        Gson gson = new Gson();

        for (String jsonStr : pokemonJsonList) {
            try {
                // Parse JSON into JsonObject
                JsonObject jsonObj = gson.fromJson(jsonStr, JsonObject.class);

                // Use Cobblemon's loadFromJSON to deserialize
                Pokemon pokemon = Pokemon.Companion.loadFromJSON(registryAccess, jsonObj);

                if (pokemon != null) {
                    pokemon.heal();
                    clonedTeam.add(pokemon);
                    teamSize++;
                    CobblemonSecretBaseTrainer.LOGGER.debug("Loaded Pokemon from JSON: {} Lv.{}",
                        pokemon.getSpecies().getName(), pokemon.getLevel());
                } else {
                    CobblemonSecretBaseTrainer.LOGGER.error("Failed to deserialize Pokemon from JSON");
                }
            } catch (Exception e) {
                CobblemonSecretBaseTrainer.LOGGER.error("Failed to load Pokemon from JSON", e);
            }
        }

        // The log reports teamSize, which equals clonedTeam's size here because both were reset at
        // the start.
        if (!clonedTeam.isEmpty()) {
            createTrainer();
            CobblemonSecretBaseTrainer.LOGGER.info("Loaded team with {} Pokemon from full JSON data", teamSize);
        }
    }

    /**
     * Get the reward inventory
     */
    public class_1277 getRewardInventory() {
        // Returns the live inventory, so menu edits change the stocked rewards directly.
        return rewardInventory;
    }

    /**
     * Get the guaranteed reward (slot 0) - always given to winner
     */
    public class_1799 getGuaranteedReward() {
        // Returns the stored stack itself, not a copy.
        return rewardInventory.method_5438(BattleCloneRewardsMenu.GUARANTEED_SLOT);
    }

    /**
     * Check if this clone has a guaranteed reward (slot 0)
     */
    public boolean hasGuaranteedReward() {
        // True when slot GUARANTEED_SLOT holds a non-empty stack.
        return !rewardInventory.method_5438(BattleCloneRewardsMenu.GUARANTEED_SLOT).method_7960();
    }

    /**
     * Check if this clone has bonus rewards (slots 1-9)
     */
    public boolean hasBonusRewards() {
        // Slot 0 is excluded. Bonus rewards are slots 1 to 9 of the 10-slot inventory.
        for (int i = BattleCloneRewardsMenu.BONUS_SLOTS_START; i < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS; i++) {
            if (!rewardInventory.method_5438(i).method_7960()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the configured reward item
     */
    public class_1799 getRewardItem() {
        // Returns a copy, so giving it to a winner never changes the stored stack.
        return rewardItem.method_7972();
    }

    /**
     * Set the reward item
     */
    public void setRewardItem(class_1799 item) {
        // Stores a copy of the argument; null clears it to the empty stack.
        this.rewardItem = item != null ? item.method_7972() : class_1799.field_8037;
    }

    /**
     * Check if reward item is configured
     */
    public boolean hasRewardItem() {
        return !rewardItem.method_7960();
    }

    // Battle Cooldown Methods

    /**
     * Get battle cooldown in minutes
     */
    public int getBattleCooldownMinutes() {
        // Reads the synced copy; startBattle and the cooldown methods read the plain field.
        return this.field_6011.method_12789(BATTLE_COOLDOWN_MINUTES);
    }

    /**
     * Check if team size validation is enabled
     */
    public boolean isTeamSizeEnabled() {
        return this.field_6011.method_12789(TEAM_SIZE_ENABLED);
    }

    /**
     * Get team size limit
     */
    public int getTeamSizeLimit() {
        return this.field_6011.method_12789(TEAM_SIZE_LIMIT);
    }

    /**
     * Get clone's team size (number of Pokemon cloned)
     */
    public int getCloneTeamSize() {
        // Plain field, not synced: set by the loaders and by the saved TeamSize key.
        return teamSize;
    }

    /**
     * Get whether rewards are required
     */
    public boolean isRequireRewards() {
        return this.field_6011.method_12789(REQUIRE_REWARDS);
    }

    /**
     * Check if clone has ANY rewards (guaranteed or bonus slots)
     */
    public boolean hasAnyRewards() {
        // Scans every slot from 0 to TOTAL_REWARD_SLOTS - 1 and stops at the first non-empty one.
        for (int i = 0; i < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS; i++) {
            if (!rewardInventory.method_5438(i).method_7960()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set battle cooldown in minutes
     */
    public void setBattleCooldownMinutes(int minutes) {
        // Negative values clamp to 0, which turns cooldowns off; the field and the synced copy are
        // set together.
        this.battleCooldownMinutes = Math.max(0, minutes);
        this.field_6011.method_12778(BATTLE_COOLDOWN_MINUTES, battleCooldownMinutes);
    }

    /**
     * Start cooldown for a player after battle
     */
    public void startCooldownForPlayer(UUID playerUUID) {
        if (battleCooldownMinutes > 0) {
            // Expiry is absolute wall-clock time, and 60000L keeps the product in long: 15 minutes
            // gives now plus 900,000 ms.
            long cooldownEnd = System.currentTimeMillis() + (battleCooldownMinutes * 60000L);
            // A later battle overwrites any earlier expiry for the same player.
            battleCooldowns.put(playerUUID, cooldownEnd);
        }
    }

    /**
     * Check if player is on cooldown
     */
    public boolean isOnCooldown(UUID playerUUID) {
        // Same rule startBattle applies inline: off when minutes are 0, otherwise blocked until
        // the stored expiry passes.
        if (battleCooldownMinutes <= 0) return false;

        Long cooldownEnd = battleCooldowns.get(playerUUID);
        return cooldownEnd != null && System.currentTimeMillis() < cooldownEnd;
    }

    /**
     * Called when challenger wins - give rewards based on Slot 0 & Bonus logic
     */
    public void onChallengerWin(class_3222 winner) {
        // Slot 0: GUARANTEED reward - ALWAYS given to winner
        if (hasGuaranteedReward()) {
            // Gives exactly one item from slot 0: a copy with count 1 goes to the winner, then the
            // stored stack shrinks by one. With 3 of an item in slot 0, the winner gets 1 and 2
            // stay.
            class_1799 guaranteedStack = rewardInventory.method_5438(BattleCloneRewardsMenu.GUARANTEED_SLOT);
            class_1799 guaranteed = guaranteedStack.method_7972();
            guaranteed.method_7939(1);
            String itemName = guaranteed.method_7909().method_7848().getString();

            // When insertion into the winner's inventory fails, the same copy is passed to
            // method_7328 instead.
            if (!winner.method_31548().method_7394(guaranteed)) {
                winner.method_7328(guaranteed, false);
            }
            winner.method_43496(class_2561.method_43470("§aYou received: " + itemName + "!"));

            // Remove from slot (consume 1 item)
            guaranteedStack.method_7934(1);
            if (guaranteedStack.method_7960()) {
                // A stack that reaches zero is replaced by the empty stack constant so the slot
                // reads as empty.
                rewardInventory.method_5447(BattleCloneRewardsMenu.GUARANTEED_SLOT, class_1799.field_8037);
            }
        }

        // Slots 1-9: BONUS reward - ONE random item from slots 1-9
        if (hasBonusRewards()) {
            // Find all non-empty slots in 1-9 range
            List<Integer> availableSlots = new ArrayList<>();
            // Each non-empty bonus slot has the same chance whatever its stack size: with slots 2
            // and 7 filled, each is picked half the time.
            for (int i = BattleCloneRewardsMenu.BONUS_SLOTS_START; i < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS; i++) {
                if (!rewardInventory.method_5438(i).method_7960()) {
                    availableSlots.add(i);
                }
            }

            if (!availableSlots.isEmpty()) {
                // Select ONE random slot
                int randomIndex = new Random().nextInt(availableSlots.size());
                int slotIndex = availableSlots.get(randomIndex);

                class_1799 bonusStack = rewardInventory.method_5438(slotIndex);
                class_1799 bonus = bonusStack.method_7972();
                // Only one item of the chosen stack is given; the rest stays for later winners.
                bonus.method_7939(1);
                String itemName = bonus.method_7909().method_7848().getString();

                if (!winner.method_31548().method_7394(bonus)) {
                    winner.method_7328(bonus, false);
                }
                winner.method_43496(class_2561.method_43470("§6Bonus reward: " + itemName + "!"));

                // Remove from slot (consume 1 item)
                bonusStack.method_7934(1);
                if (bonusStack.method_7960()) {
                    rewardInventory.method_5447(slotIndex, class_1799.field_8037);
                }
            }
        }

        // Give reward item (if configured)
        if (hasRewardItem() && !rewardItem.method_7960() && !rewardItem.method_31574(class_2246.field_10124.method_8389())) {
            // The configured item is given as a full copy with its whole count and never consumed,
            // so every winner receives it; the condition above also excludes a stack of
            // class_2246.field_10124's item.
            class_1799 reward = getRewardItem();
            String rewardName = reward.method_7964().getString();
            if (!winner.method_31548().method_7394(reward)) {
                winner.method_7328(reward, false);
            }
            winner.method_43496(class_2561.method_43470("§aYou received: " + rewardName + "!"));
        }

        // Start cooldown for winner
        startCooldownForPlayer(winner.method_5667());

        // Increment clone losses
        incrementLosses();

        // Track defeated player
        addDefeatedPlayer(winner.method_5477().getString());

        // Clear current battle ID to free up the clone
        clearCurrentBattle();
    }

    /**
     * Called when challenger loses - track stats
     */
    public void onChallengerLose(class_3222 loser) {
        // Increment clone wins
        incrementWins();

        // Start cooldown for loser as well
        startCooldownForPlayer(loser.method_5667());

        // Clear current battle ID to free up the clone
        clearCurrentBattle();
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // OwnerUUID is saved as a UUID value, so it is tested with method_25928 and not the plain
        // key test.
        if (tag.method_25928("OwnerUUID")) {
            UUID ownerUUID = tag.method_25926("OwnerUUID");
            // Restores state key by key; an absent key leaves the current value, so constructor or
            // default values remain. Most settings go to both the cached field and synced data,
            // while ForcedBattleLevel, names, skin, display name, textures and yaw are synced
            // only. The team is read last so createTrainer sees the restored name and difficulty.
            this.field_6011.method_12778(OWNER_UUID, Optional.of(ownerUUID));
        }

        if (tag.method_10545("OwnerName")) {
            String ownerName = tag.method_10558("OwnerName");
            this.field_6011.method_12778(OWNER_NAME, ownerName);
        }

        if (tag.method_10545("BattleFormat")) {
            this.field_6011.method_12778(BATTLE_FORMAT, tag.method_10558("BattleFormat"));
        }

        if (tag.method_10545("Configured")) {
            this.field_6011.method_12778(CONFIGURED, tag.method_10577("Configured"));
        }

        // Battle Options
        if (tag.method_10545("Level50Forced")) {
            // The level-limit toggle is stored under the key Level50Forced; method_5652 writes the
            // same key, so the two must change together.
            boolean levelLimitEnabled = tag.method_10577("Level50Forced");
            this.levelLimitEnabled = levelLimitEnabled;
            this.field_6011.method_12778(LEVEL_LIMIT_ENABLED, levelLimitEnabled);
        }
        if (tag.method_10545("NoBagItems")) {
            boolean noBagItems = tag.method_10577("NoBagItems");
            this.noBagItems = noBagItems;
            this.field_6011.method_12778(NO_BAG_ITEMS, noBagItems);
        }
        if (tag.method_10545("NoHeldItems")) {
            boolean noHeldItems = tag.method_10577("NoHeldItems");
            this.noHeldItems = noHeldItems;
            this.field_6011.method_12778(NO_HELD_ITEMS, noHeldItems);
        }
        if (tag.method_10545("Monotype")) {
            boolean monotype = tag.method_10577("Monotype");
            this.monotype = monotype;
            this.field_6011.method_12778(MONOTYPE, monotype);
        }
        if (tag.method_10545("NoLegendary")) {
            boolean noLegendary = tag.method_10577("NoLegendary");
            this.noLegendary = noLegendary;
            this.field_6011.method_12778(NO_LEGENDARY, noLegendary);
        }
        if (tag.method_10545("BattleFormatCustom")) {
            String formatCustom = tag.method_10558("BattleFormatCustom");
            this.battleFormatCustom = formatCustom;
            this.field_6011.method_12778(BATTLE_FORMAT_CUSTOM, formatCustom);
        }
        if (tag.method_10545("LevelLimit")) {
            int levelLimit = tag.method_10550("LevelLimit");
            this.levelLimit = levelLimit;
            this.field_6011.method_12778(LEVEL_LIMIT, levelLimit);
        }
        if (tag.method_10545("AIDifficulty")) {
            String aiDifficulty = tag.method_10558("AIDifficulty");
            this.aiDifficulty = aiDifficulty;
            this.field_6011.method_12778(AI_DIFFICULTY, aiDifficulty);
        }
        if (tag.method_10545("Wins")) {
            int wins = tag.method_10550("Wins");
            this.wins = wins;
            this.field_6011.method_12778(WINS, wins);
        }
        if (tag.method_10545("Losses")) {
            int losses = tag.method_10550("Losses");
            this.losses = losses;
            this.field_6011.method_12778(LOSSES, losses);
        }

        // Battle Cooldown
        if (tag.method_10545("BattleCooldownMinutes")) {
            int cooldown = tag.method_10550("BattleCooldownMinutes");
            // Written to the field directly, without the clamp setBattleCooldownMinutes applies.
            this.battleCooldownMinutes = cooldown;
            this.field_6011.method_12778(BATTLE_COOLDOWN_MINUTES, cooldown);
        }

        // Team Size Validation
        if (tag.method_10545("TeamSizeEnabled")) {
            boolean enabled = tag.method_10577("TeamSizeEnabled");
            this.teamSizeEnabled = enabled;
            this.field_6011.method_12778(TEAM_SIZE_ENABLED, enabled);
        }
        if (tag.method_10545("TeamSizeLimit")) {
            int limit = tag.method_10550("TeamSizeLimit");
            this.teamSizeLimit = limit;
            this.field_6011.method_12778(TEAM_SIZE_LIMIT, limit);
        }

        // Reward Requirements
        if (tag.method_10545("RequireRewards")) {
            boolean require = tag.method_10577("RequireRewards");
            this.requireRewards = require;
            this.field_6011.method_12778(REQUIRE_REWARDS, require);
        }


        // Forced Battle Level
        if (tag.method_10545("ForcedBattleLevel")) {
            int forcedLevel = tag.method_10550("ForcedBattleLevel");
            // No cached field exists for this value; startBattle reads it from synced data.
            this.field_6011.method_12778(FORCED_BATTLE_LEVEL, forcedLevel);
        }

        // Unlimited Mechanics Battle Options
        if (tag.method_10545("NoTera")) {
            boolean noTera = tag.method_10577("NoTera");
            this.noTera = noTera;
            this.field_6011.method_12778(NO_TERA, noTera);
        }
        if (tag.method_10545("NoDynamax")) {
            boolean noDynamax = tag.method_10577("NoDynamax");
            this.noDynamax = noDynamax;
            this.field_6011.method_12778(NO_DYNAMAX, noDynamax);
        }


        // Custom Clone Name (prefer new key; fallback to legacy key if present)
        if (tag.method_10545("CloneCustomName")) {
            this.field_6011.method_12778(CUSTOM_NAME, tag.method_10558("CloneCustomName"));
        }
        // The older CustomNameStr key is read only when CloneCustomName is absent, so the newer
        // key wins when both exist.
        if (!tag.method_10545("CloneCustomName") && tag.method_10545("CustomNameStr")) {
            this.field_6011.method_12778(CUSTOM_NAME, tag.method_10558("CustomNameStr"));
        }
        // Skin System
        if (tag.method_10545("SelectedSkin")) {
            this.field_6011.method_12778(SELECTED_SKIN, tag.method_10558("SelectedSkin"));
        }

        // Reward Item
        if (tag.method_10545("RewardItem")) {
            // Stacks are decoded with the world's registry access, the same one method_5652
            // encodes with.
            this.rewardItem = class_1799.method_57359(this.method_37908().method_30349(), tag.method_10562("RewardItem"));
        }

        // Load Reward Inventory
        if (tag.method_10545("RewardInventory")) {
            // Type 10 selects compound entries. Each entry carries its own Slot byte, so items
            // return to that slot rather than to their list position; entries with no Slot or one
            // outside the inventory are skipped.
            class_2499 rewardList = tag.method_10554("RewardInventory", 10);
            for (int i = 0; i < rewardList.size() && i < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS; i++) {
                class_2487 itemTag = rewardList.method_10602(i);
                if (itemTag.method_10545("Slot")) {
                    int slot = itemTag.method_10571("Slot");
                    if (slot >= 0 && slot < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS) {
                        rewardInventory.method_5447(slot, class_1799.method_57359(this.method_37908().method_30349(), itemTag));
                    }
                }
            }
        }

        // Load Battle Cooldowns
        if (tag.method_10545("BattleCooldowns")) {
            class_2487 cooldownsTag = tag.method_10562("BattleCooldowns");
            // Cleared first, so the saved entries replace the map; keys that are not valid UUID
            // strings are skipped.
            battleCooldowns.clear();
            for (String key : cooldownsTag.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    long timestamp = cooldownsTag.method_10537(key);
                    battleCooldowns.put(uuid, timestamp);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        // Load Defeated Players
        if (tag.method_10545("DefeatedPlayers")) {
            class_2499 playersTag = tag.method_10554("DefeatedPlayers", 8); // 8 = String tag type
            // Type 8 selects string entries; the saved names replace the current list in saved
            // order.
            defeatedPlayers.clear();
            for (int i = 0; i < playersTag.size(); i++) {
                defeatedPlayers.add(playersTag.method_10608(i));
            }
        }

        // Team Size
        if (tag.method_10545("TeamSize")) {
            // Restored separately from ClonedTeam, so it keeps the saved count even if some saved
            // Pokémon fail to load below.
            teamSize = tag.method_10550("TeamSize");
        }


        // Display name
        if (tag.method_10545("DisplayName")) {
            this.field_6011.method_12778(DISPLAY_NAME, tag.method_10558("DisplayName"));
        }

        // Owner texture (optional)
        if (tag.method_10545("OwnerTextureValue")) {
            this.field_6011.method_12778(OWNER_TEXTURE_VALUE, tag.method_10558("OwnerTextureValue"));
        }
        if (tag.method_10545("OwnerTextureSignature")) {
            this.field_6011.method_12778(OWNER_TEXTURE_SIGNATURE, tag.method_10558("OwnerTextureSignature"));
        }
        if (tag.method_10545("CloneYaw")) {
            float yaw = tag.method_10583("CloneYaw");
            this.field_6011.method_12778(CLONE_YAW, yaw);
            // Applied at once as well as being stored, so the loaded clone faces its saved
            // direction before the next tick.
            applyCloneYaw(yaw);
        }

        // Load cloned team from NBT
        if (tag.method_10545("ClonedTeam")) {
            // Each entry holds one Pokémon as a JSON string under PokemonJSON, as method_5652
            // writes it; entries without the key, or whose JSON fails to load, are logged and
            // skipped without stopping the rest.
            class_2499 pokemonListTag = tag.method_10554("ClonedTeam", 10); // 10 = CompoundTag type
            clonedTeam.clear();

            for (int i = 0; i < pokemonListTag.size(); i++) {
                class_2487 pokemonTag = pokemonListTag.method_10602(i);

                if (pokemonTag.method_10545("PokemonJSON")) {
                    String jsonString = pokemonTag.method_10558("PokemonJSON");

                    try {
                        // Parse JSON using Gson
                        JsonObject jsonObj = JsonParser.parseString(jsonString).getAsJsonObject();

                        // Use Cobblemon's method to load Pokemon from JSON
                        Pokemon pokemon =
                            Pokemon.Companion.loadFromJSON(
                                this.method_37908().method_30349(),
                                jsonObj
                            );

                        if (pokemon != null) {
                            clonedTeam.add(pokemon);
                        } else {
                            CobblemonSecretBaseTrainer.LOGGER.error("loadFromJSON returned null for Pokemon at index {}", i);
                        }
                    } catch (Exception e) {
                        CobblemonSecretBaseTrainer.LOGGER.error("Failed to load Pokemon from JSON at index {}: {}", i, e.getMessage());
                    }
                } else {
                    CobblemonSecretBaseTrainer.LOGGER.warn("Pokemon at index {} has no PokemonJSON data", i);
                }
            }

            // Recreate trainer with loaded team
            if (!clonedTeam.isEmpty()) {
                // The trainer is rebuilt only when at least one Pokémon loaded.
                createTrainer();
            }
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // Writes settings mostly from the cached fields; ForcedBattleLevel, names, skin, textures,
        // BattleFormat and Configured come from synced data. Optional values are written only when
        // present, while cooldowns, defeated players, TeamSize, DisplayName and CloneYaw are
        // always written.
        UUID ownerUUID = getOwnerUUID();
        if (ownerUUID != null) {
            tag.method_25927("OwnerUUID", ownerUUID);
        }

        String ownerName = getOwnerName();
        if (ownerName != null && !ownerName.isEmpty()) {
            tag.method_10582("OwnerName", ownerName);
        }

        // Written even when empty, which method_5749 restores as an empty format.
        tag.method_10582("BattleFormat", this.field_6011.method_12789(BATTLE_FORMAT));
        tag.method_10556("Configured", this.field_6011.method_12789(CONFIGURED));

        // Battle Options
        tag.method_10556("Level50Forced", levelLimitEnabled);
        tag.method_10556("NoBagItems", noBagItems);
        tag.method_10556("NoHeldItems", noHeldItems);
        tag.method_10556("Monotype", monotype);
        tag.method_10556("NoLegendary", noLegendary);
        tag.method_10582("BattleFormatCustom", battleFormatCustom);
        tag.method_10569("LevelLimit", levelLimit);
        tag.method_10582("AIDifficulty", aiDifficulty);
        tag.method_10569("Wins", wins);
        tag.method_10569("Losses", losses);

        // Battle Cooldown
        tag.method_10569("BattleCooldownMinutes", battleCooldownMinutes);

        // Team Size Validation
        tag.method_10556("TeamSizeEnabled", teamSizeEnabled);
        tag.method_10569("TeamSizeLimit", teamSizeLimit);

        // Reward Requirements
        tag.method_10556("RequireRewards", requireRewards);
        // Read from synced data because no cached field holds it.
        tag.method_10569("ForcedBattleLevel", getForcedBattleLevel());
        tag.method_10556("NoTera", noTera);
        tag.method_10556("NoDynamax", noDynamax);

        // Custom Clone Name
        String customName = this.field_6011.method_12789(CUSTOM_NAME);
        if (customName != null && !customName.isEmpty()) {
            tag.method_10582("CloneCustomName", customName);
        }

        // Skin System
        String selectedSkin = this.field_6011.method_12789(SELECTED_SKIN);
        if (selectedSkin != null && !selectedSkin.isEmpty()) {
            tag.method_10582("SelectedSkin", selectedSkin);
        }

        // Save Reward Item
        if (!rewardItem.method_7960()) {
            // Saved only when set; method_5749 leaves rewardItem empty when the key is missing.
            tag.method_10566("RewardItem", rewardItem.method_57358(this.method_37908().method_30349()));
        }

        // Save Reward Inventory
        class_2499 rewardList = new class_2499();
        for (int i = 0; i < BattleCloneRewardsMenu.TOTAL_REWARD_SLOTS; i++) {
            class_1799 stack = rewardInventory.method_5438(i);
            if (!stack.method_7960()) {
                // The cast expects a compound for a non-empty stack; the Slot byte is added to
                // that same compound, which method_5749 reads back.
                class_2487 itemTag = (class_2487) stack.method_57358(this.method_37908().method_30349());
                itemTag.method_10567("Slot", (byte) i);
                rewardList.add(itemTag);
            }
        }
        if (!rewardList.isEmpty()) {
            tag.method_10566("RewardInventory", rewardList);
        }

        // Save Battle Cooldowns
        class_2487 cooldownsTag = new class_2487();
        for (Map.Entry<UUID, Long> entry : battleCooldowns.entrySet()) {
            // Keys are UUID strings and values absolute expiry times in milliseconds; expired
            // entries are saved as well.
            cooldownsTag.method_10544(entry.getKey().toString(), entry.getValue());
        }
        tag.method_10566("BattleCooldowns", cooldownsTag);

        // Save Defeated Players
        class_2499 playersTag = new class_2499();
        for (String playerName : defeatedPlayers) {
            // Saved in list order, which method_5749 restores unchanged.
            playersTag.add(class_2519.method_23256(playerName));
        }
        tag.method_10566("DefeatedPlayers", playersTag);

        // Team Size
        tag.method_10569("TeamSize", teamSize);

        // Display name
        tag.method_10582("DisplayName", getCloneDisplayName());

        // Owner texture (optional)
        String textureValue = this.field_6011.method_12789(OWNER_TEXTURE_VALUE);
        if (textureValue != null && !textureValue.isBlank()) {
            tag.method_10582("OwnerTextureValue", textureValue);
        }
        String textureSig = this.field_6011.method_12789(OWNER_TEXTURE_SIGNATURE);
        if (textureSig != null && !textureSig.isBlank()) {
            tag.method_10582("OwnerTextureSignature", textureSig);
        }
        tag.method_10548("CloneYaw", this.field_6011.method_12789(CLONE_YAW));

        // Save cloned team to NBT using Cobblemon's JSON serialization
        if (!clonedTeam.isEmpty() && this.method_37908() != null) {
            // Each Pokémon becomes a compound holding one PokemonJSON string from saveToJSON, in
            // team order; method_5749 parses it back with loadFromJSON.
            class_2499 pokemonListTag = new class_2499();

            for (int i = 0; i < clonedTeam.size(); i++) {
                Pokemon pokemon = clonedTeam.get(i);
                class_2487 pokemonTag = new class_2487();

                // Serialize with Cobblemon's saveToJSON
                JsonObject jsonObj = pokemon.saveToJSON(
                    this.method_37908().method_30349(),
                    new JsonObject()
                );

                // Convert JSON to string for storage
                String jsonString = jsonObj.toString();
                pokemonTag.method_10582("PokemonJSON", jsonString);

                pokemonListTag.add(pokemonTag);
            }

            tag.method_10566("ClonedTeam", pokemonListTag);
        }
    }

    /**
     * Handle entity tick - keeps the clone's yaw fixed and retries caching the owner's texture
     */
    @Override
    public void method_5773() {
        super.method_5773();

        // Rewrites the stored yaw every tick so the clone keeps its facing; non-finite values are
        // skipped, and any Throwable while reading is swallowed so the tick goes on.
        try {
            float yaw = this.field_6011.method_12789(CLONE_YAW);
            if (Float.isFinite(yaw)) {
                this.method_36456(yaw);
                this.method_5847(yaw);
                this.method_5636(yaw);
                this.field_5982 = yaw;
            }
        } catch (Throwable ignored) {
        }

        // Keep trying to capture the owner's GameProfile texture if missing.
        if (!this.method_37908().field_9236 && this.field_6012 <= 200 && this.field_6012 % 100 == 0) {
            // Runs on the server only when field_6012 is 0, 100 or 200, three tries in all, and
            // only while no texture is cached; the owner must be online at that moment for a try
            // to capture anything.
            String textureValue = this.field_6011.method_12789(OWNER_TEXTURE_VALUE);
            if (textureValue == null || textureValue.isBlank()) {
                UUID ownerUUID = getOwnerUUID();
                if (ownerUUID != null && this.method_37908() instanceof class_3218 serverLevel) {
                    class_3222 owner = serverLevel.method_8503().method_3760().method_14602(ownerUUID);
                    if (owner != null) {
                        cacheOwnerTextureProperty(owner);
                    }
                }
            }
        }
    }

    /**
     * Handle entity removal - ensures proper cleanup
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Unregisters under getBattleName's value at removal time, the same lookup createTrainer
        // used when registering.
        super.method_5650(reason);

        // Unregister from battle tracking when entity is removed
        CobblemonSecretBaseTrainer.unregisterBattleClone(getBattleName());
    }

    @Override
    public boolean method_5863() {
        // Returning true lets players hit and interact with the clone, which method_5688 relies
        // on.
        return true; // Make it interactable
    }

    @Override
    public boolean method_31746() {
        return true;
    }
}
