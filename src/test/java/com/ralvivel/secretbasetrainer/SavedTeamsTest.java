/*
 * Drives a battle clone's client-side team view to save its team into a JSON file under the game's
 * config directory. It also drives the load screen to list, scroll, delete and apply saved teams.
 * openTeamView joins as the owner, interacts with the clone and opens the team view; the tests
 * then click buttons, render at a mouse position to set hover, and click rows located by rowY.
 * Saved teams are read back through SavedTeamsManager, and applied teams are checked on the clone
 * and in a battle the clone starts. The teams file and the current screen are shared, so both are
 * reset before and after every test.
 */
package com.ralvivel.secretbasetrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.ralvivel.secretbasetrainer.client.SavedTeamsManager;
import com.ralvivel.secretbasetrainer.client.screen.LoadTeamScreen;
import com.ralvivel.secretbasetrainer.client.screen.TeamViewScreen;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket.PokemonSummary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 13 and 14: saving a clone's team to the client's file and loading a saved team onto a clone.
 */
class SavedTeamsTest {
    /**
     * SavedTeamsManager reads and writes this file, so deleting it gives an empty team list.
     */
    private static final Path FILE = TestHost.GAME_DIR.resolve("config/cobblemon_secret_base_trainer_teams.json");
    private final TestHost host = new TestHost();

    @BeforeEach
    @AfterEach
    void deleteFile() throws Exception {
        // Runs both before and after each test, so no test sees teams left by another and no
        // screen stays open.
        Files.deleteIfExists(FILE);
        class_310.method_1551().method_1507(null);
    }

    /** Job 13: Save in the team view, a kept, a typed and a blank name. */
    @Test
    void savingTheTeamWritesEachPokemonsJsonToTheFile() throws Exception {
        Pokemon charmander = TestHost.pokemon("charmander", 12);
        // The speed IV, the ember move and level 12 are set so the saved JSON can be searched for
        // each one.
        charmander.getIvs().put("speed", 31);
        charmander.getMoves().add("ember");
        class_3222 owner = host.player("Ash", charmander, TestHost.pokemon("squirtle", 9));
        class_310 client = openTeamView(host.place(owner), owner);

        // The first Save opens the name dialog, and the second confirms it with the prefilled
        // name, the owner's name plus 's Team.
        TestHost.click(client.field_1755, "Save");
        TestHost.click(client.field_1755, "Save");
        String name = owner.method_5477().getString() + "'s Team";
        assertTrue(Files.exists(FILE));
        List<SavedTeamsManager.SavedTeam> teams = SavedTeamsManager.getSavedTeams();
        assertEquals(1, teams.size());
        assertEquals(name, teams.get(0).name);
        assertEquals(List.of("charmander", "squirtle"), teams.get(0).pokemon.stream().map(PokemonSummary::species).toList());
        String json = teams.get(0).pokemonJson.get(0);
        // The entry holds the full Pokémon JSON, not only the summary: the IV, the move and the
        // level all appear in it.
        assertTrue(json.contains("\"speed\":31") && json.contains("ember") && json.contains("\"Level\":12"), json);
        assertTrue(TestHost.actionBar(client.field_1724).contains("Saved team: " + name + " (full data)"));

        TestHost.click(client.field_1755, "Save");
        // Typing Rain replaces the prefilled name, which adds a second entry after the first.
        TestHost.type(client.field_1755, (class_342) TestHost.widget(client.field_1755, "Team Name"), "Rain");
        TestHost.click(client.field_1755, "Save");
        assertEquals(List.of(name, "Rain"), names());

        TestHost.click(client.field_1755, "Save");
        // A name of one space is refused, so the list stays at two entries.
        TestHost.type(client.field_1755, (class_342) TestHost.widget(client.field_1755, "Team Name"), " ");
        TestHost.click(client.field_1755, "Save");
        assertEquals(List.of(name, "Rain"), names());
        TestHost.widget(client.field_1755, "Load"); // the dialog closed
    }

    /** Job 14: Load lists the saved teams; clicking one loads it onto the clone and rebuilds its trainer. */
    @Test
    void loadingASavedTeamReplacesTheClonesTeam() {
        // The clone starts with a level 5 charmander. The saved Sea team has a level 40 gyarados
        // with a set IV and two moves, plus a level 7 pidgey.
        class_3222 owner = host.player("Brock", TestHost.pokemon("charmander", 5));
        BattleCloneEntity clone = host.place(owner);
        configure(clone);
        Pokemon gyarados = TestHost.pokemon("gyarados", 40);
        gyarados.getIvs().put("attack", 30);
        gyarados.getMoves().addAll(List.of("waterfall", "bite"));
        SavedTeamsManager.saveTeamWithFullData("Sea", List.of(summary("gyarados", 40), summary("pidgey", 7)),
                List.of(json(gyarados), json(TestHost.pokemon("pidgey", 7))));
        class_310 client = openTeamView(clone, owner);

        TestHost.click(client.field_1755, "Load");
        LoadTeamScreen screen = assertInstanceOf(LoadTeamScreen.class, client.field_1755);
        // Rendering with the mouse 5 px into the only row sets the hover that the click at the
        // same point then uses.
        client.render(200, rowY(1, 0) + 5);
        // The date is formatted from the entry's own savedAt with the screen's pattern, so the
        // check matches whenever the save happened.
        String date = new SimpleDateFormat("MM/dd HH:mm").format(new Date(SavedTeamsManager.getSavedTeams().get(0).savedAt));
        assertTrue(client.renderedTexts.containsAll(List.of("Sea", "2 Pokémon", date)), client.renderedTexts.toString());
        // Clicking the row applies the full JSON to the clone and returns to a TeamViewScreen that
        // shows the new team.
        screen.method_25402(200, rowY(1, 0) + 5, 0);

        assertTrue(TestHost.chat(owner).contains("Team loaded successfully with full data!"));
        List<Pokemon> team = clone.getClonedTeam();
        assertEquals(List.of("gyarados", "pidgey"), team.stream().map(p -> p.getSpecies().getName()).toList());
        assertEquals(40, team.get(0).getLevel());
        assertEquals(30, team.get(0).getIvs().get("attack"));
        assertEquals(List.of("waterfall", "bite"), team.get(0).getMoves());
        assertInstanceOf(TeamViewScreen.class, client.field_1755);
        client.render();
        assertTrue(client.renderedTexts.containsAll(List.of("gyarados", "Lv.40", "pidgey")), client.renderedTexts.toString());

        class_3222 challenger = host.player("Misty", TestHost.pokemon("squirtle", 10));
        // A battle started after the load fields levels 40 and 7, so the trainer was rebuilt from
        // the new team.
        clone.method_5688(challenger, class_1268.field_5808);
        assertTrue(TestHost.chat(challenger).contains("Battle started against"), TestHost.chat(challenger));
        List<Pokemon> fighting = BattleRegistry.getBattleByParticipatingPlayer(challenger).getSide2().getActors()[0].getPokemonList();
        assertEquals(List.of(40, 7), fighting.stream().map(Pokemon::getLevel).toList());
    }

    /** Rules of loadTeamFromJson: bad entries are skipped; when nothing loads the old trainer stays; an empty list is refused. */
    @Test
    void teamsThatFailToParse() {
        class_3222 owner = host.player("Gary", TestHost.pokemon("charmander", 5));
        BattleCloneEntity clone = host.place(owner);
        configure(clone);
        // Half holds broken JSON, one mewtwo and an unknown species. None holds only broken JSON,
        // and Empty holds no entries. All three have empty summaries.
        SavedTeamsManager.saveTeamWithFullData("Half", List.of(), List.of("{broken", json(TestHost.pokemon("mewtwo", 70)),
                "{\"Species\":\"nosuchmon\"}"));
        SavedTeamsManager.saveTeamWithFullData("None", List.of(), List.of("{broken"));
        SavedTeamsManager.saveTeamWithFullData("Empty", List.of(), List.of());
        class_310 client = openTeamView(clone, owner);

        // Row 0 is Half: the two bad entries are skipped, and mewtwo alone replaces the
        // charmander.
        loadRow(client, 3, 0);
        assertEquals(List.of("mewtwo"), clone.getClonedTeam().stream().map(p -> p.getSpecies().getName()).toList());

        // Row 2 is Empty: it is refused with a chat message, and the one-Pokémon team stays.
        loadRow(client, 3, 2);
        assertTrue(TestHost.chat(owner).contains("No team data to load!"));
        assertEquals(1, clone.getClonedTeam().size());

        // Row 1 is None: nothing parses, so the team becomes empty. The clone is still found by
        // its battle name and refuses a challenger.
        loadRow(client, 3, 1);
        assertTrue(clone.getClonedTeam().isEmpty());
        assertSame(clone, CobblemonSecretBaseTrainer.getBattleClone(clone.getBattleName()));
        class_3222 challenger = host.player("Misty", TestHost.pokemon("squirtle", 10));
        clone.method_5688(challenger, class_1268.field_5808);
        assertEquals("Battle Clone has no Pokemon!", TestHost.chat(challenger));
    }

    /**
     * LoadTeamScreen: hover only over a row (not its 2px gap), wheel past six teams, ✕ deletes (the
     * offset follows the shorter list), none shows a notice.
     */
    @Test
    void loadScreenHoverScrollAndDelete() {
        class_3222 owner = host.player("Erika", TestHost.pokemon("charmander", 5));
        // With no file the list shows a notice. Back returns to the team view so Load can be
        // clicked again once teams exist.
        class_310 client = openTeamView(host.place(owner), owner);
        TestHost.click(client.field_1755, "Load");
        client.render();
        assertTrue(client.renderedTexts.contains("No saved teams found"));
        TestHost.click(client.field_1755, "Back");

        // Eight teams, T1 to T8, each hold one pidgey summary at levels 1 to 8 and no JSON.
        for (int i = 1; i <= 8; i++) {
            SavedTeamsManager.saveTeamWithFullData("T" + i, List.of(summary("pidgey", i)), List.of());
        }
        TestHost.click(client.field_1755, "Load");
        LoadTeamScreen screen = (LoadTeamScreen) client.field_1755;
        client.render();
        assertTrue(client.renderedTexts.containsAll(List.of("T1", "T6", "▼")) && !client.renderedTexts.contains("T7"));
        // A wheel amount of -1 scrolls down one row. Three steps are asked for, but the offset
        // stops at 2 (eight teams less six rows), so T3 to T8 show with only the up arrow.
        assertTrue(screen.method_25401(200, 150, 0, -1));
        screen.method_25401(200, 150, 0, -1);
        screen.method_25401(200, 150, 0, -1);
        // Rows are 32 px apart, so a point 30 px past a row's top lands in the gap before the next
        // row. Rendering there and then clicking opens nothing.
        client.render(200, rowY(8, 0) + 30);
        assertTrue(client.renderedTexts.containsAll(List.of("T3", "T8", "▲")) && !client.renderedTexts.contains("T2")
                && !client.renderedTexts.contains("▼"), client.renderedTexts.toString());
        screen.method_25402(200, rowY(8, 0) + 30, 0);
        assertSame(screen, client.field_1755, "the gap between rows hovers nothing");

        // At x 350 on row 1, which shows T4 at offset 2, the click hits ✕ and deletes T4 while the
        // screen stays open.
        client.render(350, rowY(8, 1) + 10);
        screen.method_25402(350, rowY(8, 1) + 10, 0);
        assertEquals(List.of("T1", "T2", "T3", "T5", "T6", "T7", "T8"), names());
        assertSame(screen, client.field_1755);

        // With seven teams the largest offset is 1, so the offset drops from 2 to 1, and one step
        // up reaches 0 and shows T1. Had the offset stayed at 2, one step would stop at 1.
        screen.method_25401(200, 150, 0, 1);
        client.render(345, rowY(7, 1) + 10);
        assertTrue(client.renderedTexts.contains("T1") && !client.renderedTexts.contains("▲"), "back at the top");
        // At x 345 the same row, now T2, is loaded instead of deleted: the count stays at 7, the
        // team view returns, and it shows Lv.2 from T2's summary.
        screen.method_25402(345, rowY(7, 1) + 10, 0);
        assertEquals(7, names().size());
        assertInstanceOf(TeamViewScreen.class, client.field_1755);
        client.render();
        assertTrue(client.renderedTexts.contains("Lv.2"), client.renderedTexts.toString());
    }

    private class_310 openTeamView(BattleCloneEntity clone, class_3222 owner) {
        // Joins as the owner, interacts with the clone and clicks View Team. Fails unless a
        // TeamViewScreen is then current.
        class_310 client = host.join(owner);
        client.interactEntity(clone);
        TestHost.click(client.field_1755, "View Team");
        assertInstanceOf(TeamViewScreen.class, client.field_1755);
        return client;
    }

    private static void loadRow(class_310 client, int teams, int row) {
        // Opens the load screen, renders with the mouse 5 px into the row to set the hover, then
        // clicks the same point.
        TestHost.click(client.field_1755, "Load");
        client.render(200, rowY(teams, row) + 5);
        client.field_1755.method_25402(200, rowY(teams, row) + 5, 0);
    }

    /** Top of a visible row of LoadTeamScreen: its panel is centred in the 270px high window. */
    private static int rowY(int teams, int row) {
        // For 3 teams the panel is 68+3*32=164 px high, so row 0 starts at (HEIGHT-164)/2+28 and
        // row 2 sits 64 px lower. From six teams up the panel stays 260 px high.
        return (class_310.HEIGHT - (68 + Math.min(teams, 6) * 32)) / 2 + 28 + row * 32;
    }

    private static List<String> names() {
        // Names come back in the file's order, which the tests expect to match the order in which
        // the teams were saved.
        return SavedTeamsManager.getSavedTeams().stream().map(t -> t.name).toList();
    }

    private static PokemonSummary summary(String species, int level) {
        // Carries the species and level that the load screen counts and the team view shows as Lv.
        // text; the other fields are fixed.
        return new PokemonSummary(species, "", level, "normal", "", "", "keeneye");
    }

    private String json(Pokemon pokemon) {
        // Full Pokémon JSON, in the form that saveTeamWithFullData stores and the clone loads.
        return pokemon.saveToJSON(host.world.method_30349(), new JsonObject()).toString();
    }

    private static void configure(BattleCloneEntity clone) {
        // Gives the clone a fixed singles setup before a team is loaded, so the battle checks that
        // follow start from a configured clone.
        clone.configure(BattleFormat.GEN_9_SINGLES, false, false, false, false, false, "Custom Rules", 100, "Medium",
                false, 6, false, "", "", 0, false, false);
    }
}
