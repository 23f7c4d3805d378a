/*
 * Holds the mod's shared static state: a name-to-entity registry for battle clones, the config
 * directory, and per-battle settings keyed by battle UUID. On the initWithConfig path, the
 * directory is stored and ServerConfig is loaded before init registers content through ModContent.
 * A battle counts as tracked only after registerBattleDifficulty runs. The no-Tera and no-Dynamax
 * flags are set separately and read as false when absent. untrackBattle clears one battle from all
 * four per-battle collections. Every collection is a concurrent map or set, so registration and
 * lookup can come from different threads.
 */
package com.ralvivel.secretbasetrainer;

import com.ralvivel.secretbasetrainer.config.ServerConfig;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobblemonSecretBaseTrainer {
    public static final String MOD_ID = "cobblemon_secret_base_trainer";
    public static final Logger LOGGER = LoggerFactory.getLogger("Cobblemon Secret Base Trainer");

    // Maps trainer name to its BattleClone entity
    private static final Map<String, BattleCloneEntity> TRAINER_TO_CLONE_MAP = new ConcurrentHashMap<>();

    // Config directory
    private static Path configDir;

    // Maps battle UUID to selected difficulty
    private static final Map<UUID, String> BATTLE_DIFFICULTY_MAP = new ConcurrentHashMap<>();

    // Maps battle UUID to whether it's a no-Tera battle
    private static final Map<UUID, Boolean> BATTLE_NO_TERA_MAP = new ConcurrentHashMap<>();

    // Maps battle UUID to whether it's a no-Dynamax battle
    private static final Map<UUID, Boolean> BATTLE_NO_DYNAMAX_MAP = new ConcurrentHashMap<>();

    // Tracks all active secret base trainer battle IDs
    private static final Set<UUID> TRACKED_BATTLES = ConcurrentHashMap.newKeySet();

    public static void init() {
        LOGGER.info("Initializing Cobblemon Secret Base Trainer - Common");
        ModContent.init();
    }

    /**
     * The directory is stored before config loading, so getConfigDir returns it from this point
     * on; calling init directly leaves it null.
     */
    public static void initWithConfig(Path configDirectory) {
        configDir = configDirectory;
        ServerConfig.load(configDir);
        init();
    }

    public static Path getConfigDir() {
        return configDir;
    }

    /**
     * One clone per trainer name: registering again replaces the earlier entity.
     */
    public static void registerBattleClone(String trainerName, BattleCloneEntity entity) {
        TRAINER_TO_CLONE_MAP.put(trainerName, entity);
    }

    public static void unregisterBattleClone(String trainerName) {
        TRAINER_TO_CLONE_MAP.remove(trainerName);
    }

    public static BattleCloneEntity getBattleClone(String trainerName) {
        return TRAINER_TO_CLONE_MAP.get(trainerName);
    }

    public static void registerBattleDifficulty(UUID battleId, String difficulty) {
        BATTLE_DIFFICULTY_MAP.put(battleId, difficulty);
        // Only this call adds the battle to TRACKED_BATTLES, so a battle given only a no-Tera or
        // no-Dynamax flag is not reported by isTrackedBattle.
        TRACKED_BATTLES.add(battleId);
    }

    public static void registerBattleNoTera(UUID battleId, boolean noTera) {
        BATTLE_NO_TERA_MAP.put(battleId, noTera);
    }

    public static void registerBattleNoDynamax(UUID battleId, boolean noDynamax) {
        BATTLE_NO_DYNAMAX_MAP.put(battleId, noDynamax);
    }

    /**
     * Returns null for a battle that has no registered difficulty, including one already passed to
     * untrackBattle.
     */
    public static String getBattleDifficulty(UUID battleId) {
        return BATTLE_DIFFICULTY_MAP.get(battleId);
    }

    /**
     * A battle with no entry reads as false, meaning it is not a no-Tera battle; isNoDynamaxBattle
     * below uses the same default.
     */
    public static boolean isNoTeraBattle(UUID battleId) {
        return BATTLE_NO_TERA_MAP.getOrDefault(battleId, false);
    }

    public static boolean isNoDynamaxBattle(UUID battleId) {
        return BATTLE_NO_DYNAMAX_MAP.getOrDefault(battleId, false);
    }

    public static boolean isTrackedBattle(UUID battleId) {
        return TRACKED_BATTLES.contains(battleId);
    }

    /**
     * Clears the battle from every map and the tracked set; for an unknown or already-removed UUID
     * each remove call changes nothing.
     */
    public static void untrackBattle(UUID battleId) {
        BATTLE_DIFFICULTY_MAP.remove(battleId);
        BATTLE_NO_TERA_MAP.remove(battleId);
        BATTLE_NO_DYNAMAX_MAP.remove(battleId);
        TRACKED_BATTLES.remove(battleId);
    }
}
