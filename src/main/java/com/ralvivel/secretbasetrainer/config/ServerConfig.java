/*
 * Keeps the server settings in one static instance that load replaces and save writes as
 * pretty-printed JSON. get returns whatever instance is current, so an object held across a load
 * keeps the old values. Changes made through a setter stay in memory until save is called.
 */
package com.ralvivel.secretbasetrainer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Server settings, kept as JSON in the config directory. Keys missing from the file keep their
 * defaults.
 */
public class ServerConfig {
    private static final String FILE_NAME = "cobblemon_secret_base_trainer.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ServerConfig instance = new ServerConfig();

    // Share of the normal experience given in clone battles (1.0 = 100%)
    private double cloneBattleXpMultiplier = 1.0;

    public static ServerConfig get() {
        return instance;
    }

    /**
     * Reads the file, or writes one with the defaults when there is none. A file that can't be
     * read or parsed leaves the defaults in place.
     */
    public static void load(Path configDir) {
        Path file = configDir.resolve(FILE_NAME);
        // Resetting first means a failed or empty read leaves the defaults rather than the values
        // of an earlier load.
        instance = new ServerConfig();
        if (!Files.exists(file)) {
            // The first start writes the defaults, so the file exists with every key.
            save(configDir);
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson builds the object through its no-argument constructor and fills fields by name,
            // so the field initializer supplies the value for a key the file lacks.
            ServerConfig loaded = GSON.fromJson(reader, ServerConfig.class);
            // A null result means the file was empty.
            if (loaded != null) {
                instance = loaded;
            }
        } catch (IOException | JsonParseException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to read {}: {}", file, e.getMessage());
        }
    }

    public static void save(Path configDir) {
        try {
            Files.createDirectories(configDir);
            Files.writeString(configDir.resolve(FILE_NAME), GSON.toJson(instance));
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to save {}: {}", FILE_NAME, e.getMessage());
        }
    }

    public double getCloneBattleXpMultiplier() {
        return cloneBattleXpMultiplier;
    }

    public void setCloneBattleXpMultiplier(double cloneBattleXpMultiplier) {
        this.cloneBattleXpMultiplier = cloneBattleXpMultiplier;
    }
}
