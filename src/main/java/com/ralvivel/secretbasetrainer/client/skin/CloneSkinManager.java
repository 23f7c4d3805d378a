/*
 * Handles clone skins on the client along two paths. For the owner, refreshSkinList caches the
 * sorted names of the .png files in the cloneSkins folder under the game directory, and
 * getSkinBytes reads one of them for sending. For every viewer, receiveSkinFromServer turns PNG
 * bytes from the server into a registered texture and remembers its id in SKIN_TEXTURES.
 * getSkinTexture looks that id up by the name the server used, and init creates the folder and
 * fills the first list.
 */
package com.ralvivel.secretbasetrainer.client.skin;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Client-side skins: the PNG files in the game folder's cloneSkins directory that the owner can
 * pick, and the textures registered for skins the server has sent.
 */
@Environment(EnvType.CLIENT)
public class CloneSkinManager {

    private static final String SKINS_FOLDER = "cloneSkins";
    // Skin file name -> id of the texture registered for it
    private static final Map<String, class_2960> SKIN_TEXTURES = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole, never changed in place, and volatile, so a reader on another thread
     * sees either the old or the new complete list.
     */
    private static volatile List<String> availableSkins = new ArrayList<>();

    public static void init() {
        new File(getSkinsFolder()).mkdirs();
        refreshSkinList();
    }

    public static String getSkinsFolder() {
        return new File(class_310.method_1551().field_1697, SKINS_FOLDER).getPath();
    }

    /**
     * Re-reads the folder: every .png file, sorted by name.
     */
    public static void refreshSkinList() {
        List<String> skins = new ArrayList<>();
        File[] files = new File(getSkinsFolder()).listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (files != null) {
            for (File file : files) {
                // The extension test ignores case, so "Red.PNG" is listed under its own spelling.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
                    skins.add(file.getName());
                }
            }
        }
        // Natural String order is case-sensitive: "Zed.png" sorts before "ash.png".
        skins.sort(null);
        availableSkins = skins;
    }

    public static List<String> getAvailableSkins() {
        return new ArrayList<>(availableSkins);
    }

    /**
     * Returns null for a name outside the folder, a missing file or a read error.
     */
    public static byte[] getSkinBytes(String skinName) {
        Path folder = Path.of(getSkinsFolder()).normalize();
        Path file = folder.resolve(skinName).normalize();
        // Both paths are normalized before the prefix test, so a name such as "../other.png" that
        // resolves outside the folder is refused, as is a directory.
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            return null;
        }
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to read skin {}: {}", skinName, e.getMessage());
            return null;
        }
    }

    /**
     * Registers the PNG sent by the server as a texture; data that is not an image is dropped.
     */
    public static void receiveSkinFromServer(String skinName, byte[] skinData) {
        try {
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(skinData));
            // Lower-cases the name and turns every other character into "_", so "My Skin.png"
            // becomes clone_skins/my_skin.png, and "A b.png" and "a_b.png" share one id.
            String path = "clone_skins/" + skinName.toLowerCase().replaceAll("[^a-z0-9._-]", "_");
            class_2960 id = class_2960.method_60655(CobblemonSecretBaseTrainer.MOD_ID, path);
            class_310.method_1551().method_1531().method_4616(id, new class_1043(image));
            // Keyed by the unsanitized name, the one getSkinTexture is called with.
            SKIN_TEXTURES.put(skinName, id);
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to read skin {} from the server: {}", skinName, e.getMessage());
        }
    }

    public static class_2960 getSkinTexture(String skinName) {
        return SKIN_TEXTURES.get(skinName);
    }
}
