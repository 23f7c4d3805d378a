/*
 * Checks that a battle clone written to a tag and read back into a fresh entity keeps its
 * settings, counters, rewards, cooldowns, skin, facing and team. It also checks that malformed or
 * legacy tag entries are skipped or mapped, and that the XP multiplier screen reached through the
 * ModMenu entrypoint steps, bounds and saves its value. Round-trip tests build a tag with
 * method_5647, read it into a new entity through load, and compare both entities through state.
 * Config tests share the global ServerConfig and the client's current screen, which the after-each
 * hook restores so the tests can run in any order.
 */
package com.ralvivel.secretbasetrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.google.gson.JsonObject;
import com.mojang.authlib.properties.Property;
import com.ralvivel.secretbasetrainer.client.screen.ServerConfigScreen;
import com.ralvivel.secretbasetrainer.config.ServerConfig;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.registry.ModContent;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Job 19: the clone across world saves; job 20: the server config screen opened from ModMenu.
 */
class PersistenceTest {
    /**
     * Each test gets its own TestHost, but the client comes from the static class_310.method_1551,
     * so its current screen outlives a single test.
     */
    private final TestHost host = new TestHost();
    private final class_310 client = class_310.method_1551();

    @AfterEach
    void resetMultiplier() {
        // Put the multiplier back to 1.0 and write it to disk, because the screen tests save every
        // click and a later ServerConfig.load would otherwise read a leftover value. Clearing the
        // screen keeps one test's dialog out of the next.
        ServerConfig.get().setCloneBattleXpMultiplier(1.0);
        ServerConfig.save(CobblemonSecretBaseTrainer.getConfigDir());
        client.method_1507(null);
    }

    /** Job 19: every setting, stat, reward, cooldown, skin, yaw and the team survive a save and load; the clone battles at once. */
    @Test
    void savedCloneComesBackWithEverything() {
        // The squirtle gets a known IV and move so that the team comparison in state, and the move
        // check after the battle starts, can show that both survive the round trip.
        Pokemon squirtle = TestHost.pokemon("squirtle", 20);
        squirtle.getIvs().put("hp", 31);
        squirtle.getMoves().add("bubble");
        class_3222 owner = host.player("Ash", squirtle, TestHost.pokemon("gyarados", 35));
        // A textures property with a value and a signature gives the clone skin data to save;
        // state reads it back through getOwnerTextureValue and getOwnerTextureSignature.
        owner.method_7334().getProperties().put("textures", new Property("textures", "skin-value", "skin-sig"));
        // The owner faces 30 degrees; the clone yaw of -150 expected below is that angle turned by
        // 180.
        owner.method_36456(30f);
        BattleCloneEntity clone = host.place(owner);
        String name = owner.method_5477().getString() + " Ace";
        clone.configure(BattleFormat.GEN_9_DOUBLES, true, true, true, true, true, "Wild", 60, "Hard", true, 4, true,
                name, "ace.png", 50, true, true);
        // Stats and per-player data are set after configure: a 5-minute cooldown, reward stacks in
        // slots 0 and 7 with empty slots between them, two wins, one loss, one waiting player and
        // one defeated name.
        clone.setBattleCooldownMinutes(5);
        clone.getRewardInventory().method_5447(0, TestHost.stack(TestHost.DIAMOND, 3));
        clone.getRewardInventory().method_5447(7, TestHost.stack(TestHost.APPLE, 2));
        clone.setRewardItem(TestHost.stack(TestHost.APPLE, 1));
        clone.incrementWins();
        clone.incrementWins();
        clone.incrementLosses();
        UUID waiting = UUID.randomUUID();
        clone.startCooldownForPlayer(waiting);
        clone.addDefeatedPlayer("Gary");

        // The tag is captured before the original is passed to method_31472, so the assertSame on
        // the name lookup checks that the restored entity, not the original, is found.
        class_2487 nbt = clone.method_5647(new class_2487());
        clone.method_31472();
        BattleCloneEntity loaded = load(nbt);
        // Body yaw is checked before any tick, and method_36454 is checked after one method_5773
        // tick, so the facing must hold across an update.
        assertEquals(-150f, loaded.getBodyYaw());
        loaded.method_5773();

        // state covers every getter, all ten reward slots and each team member's JSON, so any
        // field lost on load shows up as a list mismatch.
        assertEquals(state(clone), state(loaded));
        assertTrue(loaded.isOnCooldown(waiting));
        assertEquals(-150f, loaded.method_36454());
        // Saving the loaded entity must give a tag equal to the first one, so reading and writing
        // agree on every key written.
        assertEquals(nbt, loaded.method_5647(new class_2487()), "saved again from the restored fields");
        assertSame(loaded, CobblemonSecretBaseTrainer.getBattleClone(name));

        // A two-Pokémon challenger interacts with the main hand. The battle's second side must
        // field the saved team at levels 20 and 35, with the bubble move kept.
        class_3222 challenger = host.player("Misty", TestHost.pokemon("squirtle", 10), TestHost.pokemon("squirtle", 12));
        loaded.method_5688(challenger, class_1268.field_5808);
        assertTrue(TestHost.chat(challenger).contains("Battle started against " + name + "!"), TestHost.chat(challenger));
        List<Pokemon> fighting = BattleRegistry.getBattleByParticipatingPlayer(challenger).getSide2().getActors()[0].getPokemonList();
        assertEquals(List.of(20, 35), fighting.stream().map(Pokemon::getLevel).toList());
        assertEquals(List.of("bubble"), fighting.get(0).getMoves());
    }

    /** Job 19 rules: bad team entries are skipped; "CustomNameStr" still names the clone; missing keys keep defaults. */
    @Test
    void teamEntriesThatFailAreSkippedAndOldOrMissingKeysWork() {
        class_3222 owner = host.player("Brock", TestHost.pokemon("pidgey", 8), TestHost.pokemon("charmander", 9));
        class_2487 nbt = host.place(owner).method_5647(new class_2487());
        // The list starts as [pidgey, charmander]. After the inserts it is [broken JSON, pidgey,
        // unknown species, charmander, empty tag], so only the two real entries, in their order,
        // may survive.
        class_2499 team = nbt.method_10554("ClonedTeam", 10);
        team.add(0, pokemonTag("{broken"));
        team.add(2, pokemonTag("{\"Species\":\"nosuchmon\"}"));
        team.add(new class_2487());
        BattleCloneEntity loaded = load(nbt);
        assertEquals(List.of("pidgey", "charmander"), loaded.getClonedTeam().stream().map(p -> p.getSpecies().getName()).toList());

        // A tag holding only the owner and the older CustomNameStr key must still produce a battle
        // name. Adding CloneCustomName then sets the custom name on its own.
        class_2487 old = new class_2487();
        old.method_10582("OwnerName", "Old");
        old.method_10582("CustomNameStr", "Legacy");
        assertEquals("Legacy", load(old).getBattleName());
        old.method_10582("CloneCustomName", "New");
        assertEquals("New", load(old).getCloneCustomName());

        // An empty tag must leave the loaded entity equal to one freshly made by the entity type,
        // and saving it still writes LevelLimit 50.
        BattleCloneEntity defaults = load(new class_2487());
        assertEquals(state((BattleCloneEntity) ModContent.BATTLE_CLONE_ENTITY.get().method_5883(host.world)), state(defaults));
        assertEquals(50, defaults.method_5647(new class_2487()).method_10550("LevelLimit"));
    }

    /** Job 19 rules: cooldown keys that aren't UUIDs and reward slots outside 0-9 are skipped. */
    @Test
    void badCooldownKeysAndRewardSlotsAreSkipped() {
        UUID waiting = UUID.randomUUID();
        class_2487 cooldowns = new class_2487();
        // One key is not a UUID and carries Long.MAX_VALUE. The real key expires a minute from
        // now, so it is still active when checked.
        cooldowns.method_10544("not-a-uuid", Long.MAX_VALUE);
        cooldowns.method_10544(waiting.toString(), System.currentTimeMillis() + 60_000);
        class_2499 rewards = new class_2499();
        // Reward entries go to slots 3, 10 and -1, and the 99 case writes no Slot key at all. Only
        // slot 3, holding the diamonds, lies in 0-9.
        for (int slot : new int[] {3, 10, -1, 99}) {
            class_2487 item = (class_2487) TestHost.stack(slot == 3 ? TestHost.DIAMOND : TestHost.APPLE, 2)
                    .method_57358(host.world.method_30349());
            if (slot != 99) item.method_10567("Slot", (byte) slot);
            rewards.add(item);
        }
        class_2487 nbt = new class_2487();
        nbt.method_10569("BattleCooldownMinutes", 5);
        nbt.method_10566("BattleCooldowns", cooldowns);
        nbt.method_10566("RewardInventory", rewards);

        BattleCloneEntity loaded = load(nbt);
        assertTrue(loaded.isOnCooldown(waiting));
        // Writing the loaded clone again shows that the bad key was dropped from the map, not
        // merely ignored on lookup.
        assertEquals(Set.of(waiting.toString()), loaded.method_5647(new class_2487()).method_10562("BattleCooldowns").method_10541());
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each slot becomes empty text or index:stack, so the expected list shows which slot
            // holds the diamonds and that the other nine are empty.
            slots.add(loaded.getRewardInventory().method_5438(i).method_7960() ? "" : i + ":" + loaded.getRewardInventory().method_5438(i));
        }
        assertEquals(List.of("", "", "", "3:" + TestHost.stack(TestHost.DIAMOND, 2), "", "", "", "", "", ""), slots);
    }

    /** Job 20: ModMenu's config button opens ServerConfigScreen; − and + step by 10% in 0-100%, the value resets, each click is saved, Done goes back. */
    @Test
    void modMenuConfigScreenStepsAndSavesTheMultiplier() {
        // An anonymous screen titled Mods is made current so the final Done click can be checked
        // to return to it.
        class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
        client.method_1507(parent);
        ServerConfig.get().setCloneBattleXpMultiplier(0.3);
        openConfigScreen(parent);

        // From 0.3 the first − gives 0.2. Three more give 0.1, 0.0 and 0.0 again, because the
        // value stops at zero.
        TestHost.click(client.field_1755, "-");
        client.render();
        assertTrue(client.renderedTexts.contains("XP Multiplier: 20%"), client.renderedTexts.toString());
        assertSaved(0.2);
        TestHost.click(client.field_1755, "-");
        TestHost.click(client.field_1755, "-");
        TestHost.click(client.field_1755, "-");
        assertSaved(0.0);
        // Clicking the label itself resets the value to 1.0, and + at 1.0 leaves it there.
        TestHost.click(client.field_1755, "XP Multiplier");
        assertSaved(1.0);
        TestHost.click(client.field_1755, "+");
        assertSaved(1.0);
        client.render();
        assertTrue(client.renderedTexts.contains("XP Multiplier: 100%"));
        TestHost.click(client.field_1755, "Done");
        assertSame(parent, client.field_1755);
    }

    /** Job 20 rule: a multiplier off the 10% grid is stepped and rounded to one decimal within 0-1. */
    @Test
    void multiplierIsRoundedAndBounded() {
        // Each row holds start, expected and button, where 1 means +. For example, 0.44+0.1=0.54
        // rounds to 0.5, 0.46-0.1=0.36 rounds to 0.4, 0.97+0.1 is held at 1.0, and 0.04-0.1 is
        // held at 0.0.
        for (double[] c : new double[][] {{0.44, 0.5, 1}, {0.46, 0.4, 0}, {0.97, 1.0, 1}, {0.04, 0.0, 0}}) {
            ServerConfig.get().setCloneBattleXpMultiplier(c[0]);
            // A null parent is passed because these cases never click Done.
            openConfigScreen(null);
            TestHost.click(client.field_1755, c[2] == 1 ? "+" : "-");
            assertEquals(c[1], ServerConfig.get().getCloneBattleXpMultiplier(), Arrays.toString(c));
        }
    }

    private void openConfigScreen(class_437 parent) {
        // Exactly one modmenu entrypoint must exist, and its factory must build a
        // ServerConfigScreen for the given parent; that screen then becomes current.
        List<ModMenuApi> apis = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
        assertEquals(1, apis.size());
        client.method_1507(assertInstanceOf(ServerConfigScreen.class, apis.get(0).getModConfigScreenFactory().create(parent)));
    }

    private static void assertSaved(double value) {
        // Checks the value in memory, then reloads the config from disk and checks again, which
        // proves the click was written out and not only set.
        assertEquals(value, ServerConfig.get().getCloneBattleXpMultiplier());
        ServerConfig.load(CobblemonSecretBaseTrainer.getConfigDir());
        assertEquals(value, ServerConfig.get().getCloneBattleXpMultiplier());
    }

    private BattleCloneEntity load(class_2487 nbt) {
        // Every load goes into a new entity made by the registered type in the host world, so no
        // field can carry over from the entity that wrote the tag.
        BattleCloneEntity clone = (BattleCloneEntity) ModContent.BATTLE_CLONE_ENTITY.get().method_5883(host.world);
        clone.method_5651(nbt);
        return clone;
    }

    private static class_2487 pokemonTag(String json) {
        // Puts raw text under PokemonJSON, the key a team entry is read from, so malformed entries
        // can be built.
        class_2487 tag = new class_2487();
        tag.method_10582("PokemonJSON", json);
        return tag;
    }

    private List<Object> state(BattleCloneEntity c) {
        // Collects values for comparing two clones. Item stacks are compared through toString and
        // Pokémon through their saved JSON.
        List<Object> state = new ArrayList<>(Arrays.asList(c.getOwnerUUID(), c.getOwnerName(), c.getBattleFormat(),
                c.isConfigured(), c.isLevelLimitEnabled(), c.isNoBagItems(), c.isNoHeldItems(), c.isMonotype(), c.isNoLegendary(),
                c.getBattleFormatCustom(), c.getLevelLimit(), c.getAIDifficulty(), c.getWins(), c.getLosses(),
                c.getBattleCooldownMinutes(), c.isTeamSizeEnabled(), c.getTeamSizeLimit(), c.isRequireRewards(),
                c.getCloneCustomName(), c.getSelectedSkin(), c.getForcedBattleLevel(), c.isNoTera(), c.isNoDynamax(),
                c.getCloneDisplayName(), c.getOwnerTextureValue(), c.getOwnerTextureSignature(), c.getBattleName(),
                c.getRewardItem().toString(), c.getDefeatedPlayers(), c.getCloneTeamSize()));
        for (int i = 0; i < 10; i++) {
            state.add(c.getRewardInventory().method_5438(i).toString());
        }
        for (Pokemon p : c.getClonedTeam()) {
            state.add(p.saveToJSON(host.world.method_30349(), new JsonObject()).toString());
        }
        return state;
    }
}
