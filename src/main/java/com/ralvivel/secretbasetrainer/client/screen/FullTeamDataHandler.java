/*
 * Handles a two-step team save on the client. setPendingSave records a name and Pokémon summaries.
 * When full team data arrives later, handleFullTeamData saves them together with the received JSON
 * through SavedTeamsManager, shows a confirmation message, and clears the pending state. The
 * handling work is queued with execute to run on the client thread, and data that arrives with
 * nothing pending is dropped. Only one save can be pending at a time, so a second setPendingSave
 * overwrites the first.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.client.SavedTeamsManager;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Handles receiving full team data when saving teams.
 */
@Environment(EnvType.CLIENT)
public class FullTeamDataHandler {

    // Pending save state
    private static String pendingSaveName = null;
    private static List<TeamInfoPacket.PokemonSummary> pendingSummaries = null;

    public static void setPendingSave(String name, List<TeamInfoPacket.PokemonSummary> summaries) {
        pendingSaveName = name;
        pendingSummaries = summaries;
    }

    public static void handleFullTeamData(int entityId, String cloneName, List<String> pokemonJsonList) {
        class_310 mc = class_310.method_1551();
        mc.execute(() -> {
            if (pendingSaveName != null && pendingSummaries != null) {
                SavedTeamsManager.saveTeamWithFullData(pendingSaveName, pendingSummaries, pokemonJsonList);
                if (mc.field_1724 != null) {
                    mc.field_1724.method_7353(
                            class_2561.method_43470("\u00a7aSaved team: " + pendingSaveName + " (full data)"),
                            true);
                }
                pendingSaveName = null;
                pendingSummaries = null;
            }
        });
    }
}
