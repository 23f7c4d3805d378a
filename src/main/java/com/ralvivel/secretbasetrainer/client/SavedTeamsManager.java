/*
 * Stores the client's saved teams in one pretty-printed JSON file and keeps no copy in memory.
 * Every call reads the whole file again through getSavedTeams and changes that fresh list. When
 * something changed, it writes all of it back through write. Saving and deleting therefore always
 * see the file as it is on disk, and teams are matched by exact, case-sensitive name.
 */
package com.ralvivel.secretbasetrainer.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Teams the player saved from a clone, kept in a JSON file in the config directory.
 */
@Environment(EnvType.CLIENT)
public class SavedTeamsManager {

    private static final String FILE_NAME = "cobblemon_secret_base_trainer_teams.json";
    /**
     * Gson names the JSON keys after SavedTeam's public fields, so renaming a field changes the
     * file format, and older files no longer fill that field.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static class SavedTeam {
        public String name;
        public List<TeamInfoPacket.PokemonSummary> pokemon;
        // Each Pokémon's full JSON, the form loadTeamFromJson reads
        public List<String> pokemonJson;
        // Milliseconds since the epoch
        public long savedAt;

        public SavedTeam(String name, List<TeamInfoPacket.PokemonSummary> pokemon, List<String> pokemonJson, long savedAt) {
            this.name = name;
            this.pokemon = pokemon;
            this.pokemonJson = pokemonJson;
            this.savedAt = savedAt;
        }
    }

    /**
     * A missing or unreadable file gives an empty list.
     */
    public static List<SavedTeam> getSavedTeams() {
        Path file = getFile();
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // The anonymous TypeToken keeps the element type, so Gson builds SavedTeam objects
            // instead of generic maps.
            List<SavedTeam> teams = GSON.fromJson(reader, new TypeToken<List<SavedTeam>>() {}.getType());
            // An empty file makes fromJson return null; a new list takes its place so callers can
            // always add to the result.
            return teams != null ? teams : new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to read saved teams: {}", e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * A team saved under an existing name replaces it.
     */
    public static void saveTeamWithFullData(String name, List<TeamInfoPacket.PokemonSummary> summaries, List<String> pokemonJson) {
        List<SavedTeam> teams = getSavedTeams();
        // Removing first keeps names unique; the replacement is appended, so saving over the first
        // of three teams moves it to the end.
        teams.removeIf(team -> team.name.equals(name));
        teams.add(new SavedTeam(name, summaries, pokemonJson, System.currentTimeMillis()));
        write(teams);
    }

    public static void deleteTeam(String name) {
        List<SavedTeam> teams = getSavedTeams();
        // An unknown name changes nothing, and the file is not rewritten.
        if (teams.removeIf(team -> team.name.equals(name))) {
            write(teams);
        }
    }

    private static void write(List<SavedTeam> teams) {
        Path file = getFile();
        try {
            Files.createDirectories(file.getParent());
            // The whole list replaces the file's contents.
            Files.writeString(file, GSON.toJson(teams));
        } catch (IOException e) {
            CobblemonSecretBaseTrainer.LOGGER.error("Failed to save teams: {}", e.getMessage());
        }
    }

    private static Path getFile() {
        return CobblemonSecretBaseTrainer.getConfigDir().resolve(FILE_NAME);
    }
}
