/*
 * Stores skin PNGs as files in a per-world folder, keeps their bytes in an in-memory cache, and
 * sends them to clients as SyncSkinPacket through NetworkHelper. saveSkin checks byte size and
 * image dimensions before writing. saveSkin, loadSkin and skinExists all pass names through
 * storedName, so the same input always reaches the same file and cache key. A per-player record of
 * names already sent stops each name from being sent to a player again until clearPlayerCache
 * removes that player's record.
 */
package com.ralvivel.secretbasetrainer.skin;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.SyncSkinPacket;
import com.ralvivel.secretbasetrainer.platform.NetworkHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class ServerSkinManager {

    private static final String SKINS_FOLDER = "cobblemon_secret_base_trainer_skins";
    /**
     * Upper bound in bytes for an uploaded skin; saveSkin rejects anything larger.
     */
    public static final int MAX_SKIN_SIZE = 16384;
    /**
     * skinCache is keyed by file path, so each world has its own entries. playerSkinCache records
     * which names each player has already received.
     */
    private static final Map<String, byte[]> skinCache = new HashMap<>();
    private static final Map<UUID, Map<String, Boolean>> playerSkinCache = new HashMap<>();

    /**
     * Only builds the path, under the folder the server returns for field_24188; saveSkin creates
     * the directories when it first writes.
     */
    public static Path getSkinsFolder(class_3218 level) {
        Path worldFolder = level.method_8503().method_27050(class_5218.field_24188);
        return worldFolder.resolve("data").resolve(SKINS_FOLDER);
    }

    public static boolean saveSkin(class_3218 level, String skinName, byte[] skinData) {
        // A null array is logged with size 0, and the size checks run before the more costly image
        // decode.
        if (skinData == null || skinData.length == 0 || skinData.length > MAX_SKIN_SIZE) {
            CobblemonSecretBaseTrainer.LOGGER.warn("Invalid skin data size: {}", skinData != null ? skinData.length : 0);
            return false;
        }

        if (!validateSkinData(skinData)) {
            CobblemonSecretBaseTrainer.LOGGER.warn("Invalid skin format for: {}", skinName);
            return false;
        }

        try {
            Path skinsFolder = getSkinsFolder(level);
            // createDirectories does nothing when the folder already exists, so repeated saves are
            // fine.
            Files.createDirectories(skinsFolder);

            String safeName = storedName(skinName);

            Path skinFile = skinsFolder.resolve(safeName);
            // Files.write creates or overwrites the file. Names that clean to the same value, such
            // as "a b" and "a_b", share one file, and the later save replaces the earlier one.
            Files.write(skinFile, skinData);

            // Cached under the sanitized name's path; loadSkin and skinExists clean the name they
            // receive the same way, since the clone keeps the name the owner picked.
            skinCache.put(skinFile.toString(), skinData);

            CobblemonSecretBaseTrainer.LOGGER.info("Saved skin: {} ({} bytes)", safeName, skinData.length);
            return true;
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to save skin {}: {}", skinName, e.getMessage());
            return false;
        }
    }

    public static byte[] loadSkin(class_3218 level, String skinName) {
        if (skinName == null || skinName.isEmpty()) {
            return null;
        }
        // After reassignment, the path, cache key and error log all use the stored name.
        skinName = storedName(skinName);
        Path skinsFolder = getSkinsFolder(level);
        Path skinFile = skinsFolder.resolve(skinName);
        String cacheKey = skinFile.toString();

        // A cache hit skips both the folder check and the disk read.
        if (skinCache.containsKey(cacheKey)) {
            return skinCache.get(cacheKey);
        }

        try {
            // Recusa nomes que saiam da pasta de skins
            if (!skinFile.normalize().startsWith(skinsFolder.normalize())) {
                return null;
            }

            // A missing file is not cached, so a skin saved later is still found.
            if (!Files.exists(skinFile)) {
                return null;
            }

            byte[] data = Files.readAllBytes(skinFile);

            // No code here removes skinCache entries, so cached bytes are kept for the life of the
            // process.
            skinCache.put(cacheKey, data);

            return data;
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to load skin {}: {}", skinName, e.getMessage());
            return null;
        }
    }

    public static boolean skinExists(class_3218 level, String skinName) {
        if (skinName == null || skinName.isEmpty()) {
            return false;
        }
        skinName = storedName(skinName);
        Path skinsFolder = getSkinsFolder(level);
        Path skinFile = skinsFolder.resolve(skinName);

        // A cached name counts as present without any disk access.
        if (skinCache.containsKey(skinFile.toString())) {
            return true;
        }

        if (!skinFile.normalize().startsWith(skinsFolder.normalize())) {
            return false;
        }
        return Files.exists(skinFile);
    }

    /**
     * Sends a clone's skin to one player, at most once per skin name per player.
     */
    public static void syncSkinToPlayer(class_3222 player, BattleCloneEntity clone) {
        String skinName = clone.getSelectedSkin();
        if (skinName == null || skinName.isEmpty()) {
            return;
        }

        UUID playerId = player.method_5667();
        Map<String, Boolean> playerCache = playerSkinCache.computeIfAbsent(playerId, k -> new HashMap<>());

        // The record is keyed by the selected name, not the clone, so a second clone with the same
        // skin name sends nothing to this player.
        if (playerCache.containsKey(skinName)) {
            return;
        }

        if (player.method_37908() instanceof class_3218 serverLevel) {
            byte[] skinData = loadSkin(serverLevel, skinName);
            // If loading fails, nothing is recorded, so a later call tries again.
            if (skinData != null) {
                NetworkHelper.sendToClient(player, new SyncSkinPacket(clone.method_5628(), skinName, skinData));

                playerCache.put(skinName, true);

                CobblemonSecretBaseTrainer.LOGGER.debug("Synced skin {} to player {}", skinName, player.method_5477().getString());
            }
        }
    }

    /**
     * Loads the skin once and reuses one packet for every player in the level who passes the check
     * below.
     */
    public static void syncSkinToTracking(BattleCloneEntity clone) {
        String skinName = clone.getSelectedSkin();
        if (skinName == null || skinName.isEmpty()) {
            return;
        }

        if (clone.method_37908() instanceof class_3218 serverLevel) {
            byte[] skinData = loadSkin(serverLevel, skinName);
            if (skinData == null) {
                return;
            }

            SyncSkinPacket packet = new SyncSkinPacket(clone.method_5628(), skinName, skinData);

            for (class_3222 player : serverLevel.method_18456()) {
                // Players who fail this check are skipped and not recorded, so a later call can
                // still send them the skin.
                if (player.method_5858(clone) < 16384.0) {
                    UUID playerId = player.method_5667();
                    Map<String, Boolean> playerCache = playerSkinCache.computeIfAbsent(playerId, k -> new HashMap<>());

                    if (!playerCache.containsKey(skinName)) {
                        NetworkHelper.sendToClient(player, packet);
                        playerCache.put(skinName, true);
                    }
                }
            }
        }
    }

    /**
     * After this, the next sync resends every skin to the player.
     */
    public static void clearPlayerCache(UUID playerId) {
        playerSkinCache.remove(playerId);
    }

    /**
     * ImageIO.read returns null for data it cannot decode, and any exception also counts as
     * invalid. Only 64x64 or 64x32 images pass; a 128x128 image returns false.
     */
    private static boolean validateSkinData(byte[] data) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            BufferedImage image = ImageIO.read(bais);

            if (image == null) {
                return false;
            }

            int width = image.getWidth();
            int height = image.getHeight();

            return width == 64 && (height == 64 || height == 32);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every character other than letters, digits, dot, underscore and hyphen becomes "_", so
     * separators cannot leave the folder, and ".png" is added when missing (checked ignoring case,
     * so "Skin.PNG" keeps its name). For example, "../a b" becomes ".._a_b.png".
     */
    private static String storedName(String skinName) {
        // Cleaning runs before the suffix check, so the ".png" test sees the cleaned name.
        String safeName = sanitizeFilename(skinName);
        return safeName.toLowerCase().endsWith(".png") ? safeName : safeName + ".png";
    }

    /**
     * Each disallowed character is replaced one by one, so "é" becomes "_" and "a/b" becomes
     * "a_b".
     */
    private static String sanitizeFilename(String name) {
        return name.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
