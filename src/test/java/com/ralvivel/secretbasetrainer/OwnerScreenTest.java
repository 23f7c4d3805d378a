/*
 * Exercises the clone's config screen as the owner sees it. open joins a client, clears its
 * screen, right-clicks the clone and returns the screen only when it is a BattleCloneConfigScreen.
 * Buttons are found and pressed by their labels, and text fields by their position among the
 * screen's class_342 children, so changing a label or the field order breaks these helpers.
 * Presses send packets whose effects are read back from the server-side entity, the owner's chat
 * and action bar, and render gathers the texts the current screen draws. Each test builds its own
 * host, and the skin test deletes the files it writes to the shared skins folder.
 */
package com.ralvivel.secretbasetrainer;

import static com.ralvivel.secretbasetrainer.TestHost.click;
import static com.ralvivel.secretbasetrainer.TestHost.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneConfigScreen;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneRewardsScreen;
import com.ralvivel.secretbasetrainer.client.screen.TeamViewScreen;
import com.ralvivel.secretbasetrainer.client.skin.CloneSkinManager;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;
import com.ralvivel.secretbasetrainer.network.BattleConfigPacket;
import com.ralvivel.secretbasetrainer.network.RemoveClonePacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4286;
import org.junit.jupiter.api.Test;

/**
 * Jobs 3, 4, 10, 11 and 12: the owner's config screen and what its buttons do, through the stand-in client.
 */
class OwnerScreenTest {
    /**
     * The two click types used for slot clicks: a plain pick-up and a shift-click move.
     */
    private static final class_1713 PICKUP = class_1713.field_7790, SHIFT = class_1713.field_7794;

    /** The owner joins and right-clicks the clone; the config screen opens (null when it doesn't). */
    private static BattleCloneConfigScreen open(TestHost host, class_3222 player, BattleCloneEntity clone) {
        class_310 client = host.join(player);
        // Clearing the screen first means a null result cannot come from an earlier screen left
        // open.
        client.method_1507(null);
        client.interactEntity(clone);
        return client.field_1755 instanceof BattleCloneConfigScreen screen ? screen : null;
    }

    /** The i-th text field: 0 name, 1 level cap, 2 team size, 3 forced level, 4 cooldown, 5 skin URL. */
    private static class_342 field(class_437 screen, int i) {
        // The index follows the order of the class_342 children on the screen, so the fields must
        // keep the order given above.
        return screen.children().stream().filter(class_342.class::isInstance).map(class_342.class::cast).toList().get(i);
    }

    private static void type(class_437 screen, int index, String text) {
        TestHost.type(screen, field(screen, index), text);
        // Reading the field back confirms that the typed text went in unchanged before the caller
        // relies on it.
        assertEquals(text, field(screen, index).method_1882());
    }

    private static List<String> render() {
        // Draws a frame on the current client and returns the texts that frame recorded.
        class_310.method_1551().render();
        return class_310.method_1551().renderedTexts;
    }

    private static void configure(BattleCloneEntity clone, String format, String ai, String skin) {
        // Only the custom format name, the AI name and the skin vary. Every rule is off, with
        // level 50 and team 6.
        clone.configure(BattleFormat.GEN_9_SINGLES, false, false, false, false, false, format, 50, ai, false, 6,
                false, "", skin, 0, false, false);
    }

    /** Job 3: the owner's client right-click opens the screen with the clone's settings; another player gets none. */
    @Test
    void ownerRightClickOpensTheConfigScreen() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
        BattleCloneEntity clone = host.place(owner);
        class_3222 other = host.player("Blue", TestHost.pokemon("squirtle", 10));

        // A non-owner's right-click on an unconfigured clone opens no screen and gets the
        // not-configured message instead.
        assertNull(open(host, other, clone));
        assertTrue(TestHost.chat(other).contains("This Battle Clone hasn't been configured yet!"));

        // The clone is configured for triples with a level cap of 42, monotype, team size 4,
        // Extreme and the name Ace. The screen must show these values back, and the chosen
        // format's button should have field_22763 false.
        clone.configure(BattleFormat.GEN_9_TRIPLES, true, false, false, true, false, "Great League", 42, "Extreme",
                true, 4, false, "Ace", "", 0, false, false);
        clone.setBattleCooldownMinutes(15);
        BattleCloneConfigScreen screen = open(host, owner, clone);
        assertNotNull(screen);
        assertEquals("Ace", field(screen, 0).method_1882());
        assertEquals("42", field(screen, 1).method_1882());
        assertEquals("4", field(screen, 2).method_1882());
        assertEquals("15", field(screen, 4).method_1882());
        assertTrue(((class_4286) widget(screen, "Level Cap")).method_20372());
        assertTrue(((class_4286) widget(screen, "Monotype")).method_20372());
        assertFalse(((class_4286) widget(screen, "No Tera")).method_20372());
        assertFalse(widget(screen, "Triple Battle").field_22763);
        widget(screen, "Great League");
        widget(screen, "AI: Extreme");
        assertTrue(render().containsAll(List.of("Battle Clone Settings", owner.method_5477().getString() + "'s Clone")));
    }

    /** Job 4: the owner fills the screen and presses Save; the server applies it and reopening shows it. */
    @Test
    void savingTheScreenConfiguresTheClone() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10), TestHost.pokemon("pidgey", 8));
        BattleCloneEntity clone = host.place(owner);
        BattleCloneConfigScreen screen = open(host, owner, clone);
        class_310 client = class_310.method_1551();

        // no format chosen yet: Save and Battle are disabled, a click is not taken and nothing is sent
        assertFalse(click(screen, widget(screen, "Save")));
        assertFalse(click(screen, widget(screen, "Battle")));
        assertTrue(TestHost.actionBar(client.field_1724).isEmpty());
        assertFalse(clone.isConfigured());
        assertFalse(TestHost.chat(owner).contains("First select"));
        assertFalse(TestHost.chat(owner).contains("configured"));

        // Doubles and five checkboxes are turned on. Then Custom Rules is cycled twice to reach
        // Little League, and AI Medium once to reach Hard, as the assertions after Save show.
        click(screen, "Double Battle");
        click(screen, "Level Cap");
        click(screen, "Team Size");
        click(screen, "Monotype");
        click(screen, "No Legendary");
        click(screen, "No Tera");
        type(screen, 0, "Gym Leader");
        // 150 is typed for the level cap but 100 is saved, so Save clamps the cap to 100.
        type(screen, 1, "150");
        type(screen, 2, "3");
        type(screen, 4, "30");
        click(screen, "Custom Rules");
        click(screen, "No Restrictions");
        click(screen, "AI: Medium");
        render();
        click(screen, "Save");

        assertEquals("GEN_9_DOUBLES", clone.getBattleFormat());
        assertTrue(clone.isConfigured() && clone.isLevelLimitEnabled() && clone.isTeamSizeEnabled());
        assertTrue(clone.isMonotype() && clone.isNoLegendary() && clone.isNoTera());
        assertFalse(clone.isNoHeldItems() || clone.isNoBagItems() || clone.isNoDynamax() || clone.isRequireRewards());
        assertEquals(100, clone.getLevelLimit());
        assertEquals(3, clone.getTeamSizeLimit());
        // Force Level was never ticked, so the forced level is saved as 0.
        assertEquals(0, clone.getForcedBattleLevel());
        assertEquals("Little League", clone.getBattleFormatCustom());
        assertEquals("Hard", clone.getAIDifficulty());
        assertEquals("Gym Leader", clone.getCloneCustomName());
        // The custom name replaces the default "Right-Click to Configure" display name.
        assertEquals("Gym Leader", clone.getCloneDisplayName());
        assertEquals(30, clone.getBattleCooldownMinutes());
        assertTrue(TestHost.chat(owner).contains("Battle Clone configured for GEN_9_DOUBLES battles!"));
        assertTrue(TestHost.actionBar(client.field_1724).contains("Battle Clone settings saved!"));

        BattleCloneConfigScreen again = open(host, owner, clone);
        assertEquals("Gym Leader", field(again, 0).method_1882());
        assertEquals("100", field(again, 1).method_1882());
        assertEquals("3", field(again, 2).method_1882());
        assertEquals("30", field(again, 4).method_1882());
        assertFalse(widget(again, "Double Battle").field_22763);
        assertTrue(((class_4286) widget(again, "No Tera")).method_20372());
        widget(again, "Little League");
        widget(again, "AI: Hard");
        render();

        // a packet for a clone one doesn't own
        class_3222 other = host.player("Blue");
        host.join(other);
        // Blue's client sends a full config for Red's clone. The server refuses it, and the format
        // and name keep their saved values.
        ClientPlayNetworking.send(new BattleConfigPacket(clone.method_5628(), BattleFormat.GEN_9_SINGLES, false, false,
                false, false, false, "Custom Rules", 50, "Easy", 0, false, 6, false, "Stolen", "", 0, false, false));
        assertTrue(TestHost.chat(other).contains("You don't own this Battle Clone!"));
        assertEquals("GEN_9_DOUBLES", clone.getBattleFormat());
        assertEquals("Gym Leader", clone.getCloneCustomName());
    }

    /** Job 10: Rewards opens the menu on the server and the screen on the client; items go in and shift-click moves them. */
    @Test
    void rewardsButtonOpensTheCloneRewardSlots() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
        BattleCloneEntity clone = host.place(owner);
        BattleCloneConfigScreen screen = open(host, owner, clone);
        class_310 client = class_310.method_1551();

        click(screen, "Rewards");
        // The server opens the menu on the owner and the client opens the matching screen, and the
        // menu works directly on the clone's own reward inventory.
        BattleCloneRewardsMenu menu = assertInstanceOf(BattleCloneRewardsMenu.class, owner.field_7512);
        assertSame(clone.getRewardInventory(), menu.getRewardContainer());
        assertInstanceOf(BattleCloneRewardsScreen.class, client.field_1755);
        assertInstanceOf(BattleCloneRewardsMenu.class, client.field_1724.field_7512);
        assertTrue(render().contains("Guaranteed"));

        // The menu's field_7763 value is passed with every slot click below.
        int sync = menu.field_7763;
        owner.method_31548().method_7394(TestHost.stack(TestHost.DIAMOND, 5)); // hotbar 0 = menu slot 37
        // Picking up from slot 37 and dropping onto slot 0 moves all 5 diamonds into reward slot
        // 0.
        owner.field_13987.onClickSlot(sync, 37, 0, PICKUP);
        owner.field_13987.onClickSlot(sync, 0, 0, PICKUP);
        assertEquals(5, clone.getRewardInventory().method_5438(0).getCount());
        assertSame(TestHost.DIAMOND, clone.getRewardInventory().method_5438(0).method_7909());

        // Shift-clicking reward slot 0 sends the stack into the player's inventory, where it lands
        // in the last hotbar slot. Shift-clicking that slot sends it back to slot 0.
        owner.field_13987.onClickSlot(sync, 0, 0, SHIFT);
        assertTrue(clone.getRewardInventory().method_5438(0).method_7960());
        assertEquals(5, owner.method_31548().method_5438(8).getCount()); // last hotbar slot = menu slot 45
        owner.field_13987.onClickSlot(sync, 45, 0, SHIFT);
        assertEquals(5, clone.getRewardInventory().method_5438(0).getCount());
        assertTrue(owner.method_31548().method_5438(8).method_7960());

        // Only the owner within range may use the menu. Another player is refused, and the owner
        // passes at 8 along the first axis but fails at 9.
        assertFalse(menu.method_7597(host.player("Blue")));
        owner.method_5814(clone.method_23317() + 8, clone.method_23318(), clone.method_23321());
        assertTrue(menu.method_7597(owner));
        owner.method_5814(clone.method_23317() + 9, clone.method_23318(), clone.method_23321());
        assertFalse(menu.method_7597(owner));
        // Once out of range, the shift-click leaves the 5 diamonds in slot 0.
        owner.field_13987.onClickSlot(sync, 0, 0, SHIFT);
        assertEquals(5, clone.getRewardInventory().method_5438(0).getCount());
    }

    /** Job 11: Remove drops the rewards at the clone and discards it; another player's packet is refused. */
    @Test
    void removeButtonDropsRewardsAndDiscardsTheClone() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
        BattleCloneEntity clone = host.place(owner);
        // Two stacks are put in slots 0 and 7 so that the drops can be checked in slot order.
        clone.getRewardInventory().method_5447(0, TestHost.stack(TestHost.DIAMOND, 2));
        clone.getRewardInventory().method_5447(7, TestHost.stack(TestHost.APPLE, 9));
        String name = clone.getBattleName();
        assertSame(clone, CobblemonSecretBaseTrainer.getBattleClone(name));

        class_3222 other = host.player("Blue");
        host.join(other);
        // Blue's remove packet is refused and the clone is not removed.
        ClientPlayNetworking.send(new RemoveClonePacket(clone.method_5628()));
        assertTrue(TestHost.chat(other).contains("You don't own this Battle Clone!"));
        assertFalse(clone.method_31481());

        BattleCloneConfigScreen screen = open(host, owner, clone);
        render();
        click(screen, "Remove");
        // After Remove, the world holds one item entity per non-empty reward slot, in slot order,
        // each at the clone's position raised by 0.5.
        List<class_1542> drops = host.world.getEntities().stream().filter(class_1542.class::isInstance)
                .map(class_1542.class::cast).toList();
        assertEquals(2, drops.size());
        assertEquals(List.of("2 " + TestHost.DIAMOND, "9 " + TestHost.APPLE), drops.stream()
                .map(d -> d.method_6983().getCount() + " " + d.method_6983().method_7909()).toList());
        for (class_1542 drop : drops) {
            assertEquals(clone.method_23317(), drop.method_23317());
            assertEquals(clone.method_23318() + 0.5, drop.method_23318());
            assertEquals(clone.method_23321(), drop.method_23321());
        }
        assertTrue(clone.method_31481());
        assertFalse(host.world.getEntities().contains(clone));
        // Removing also takes the clone out of the name lookup, and the owner's screen is closed.
        assertNull(CobblemonSecretBaseTrainer.getBattleClone(name));
        assertTrue(TestHost.chat(owner).contains("Battle Clone removed! Reward items dropped."));
        assertNull(class_310.method_1551().field_1755);
    }

    /** Job 12: View Team brings back the team and TeamViewScreen lists each Pokémon. */
    @Test
    void viewTeamButtonShowsTheTeam() {
        TestHost host = new TestHost();
        Pokemon blaze = TestHost.pokemon("charmander", 12);
        // A nickname and a held item, so the team list is expected to show Blaze instead of the
        // species and to show the item's name.
        blaze.setNickname(class_2561.method_43470("Blaze"));
        blaze.setHeldItem(TestHost.stack(TestHost.DIAMOND, 1));
        class_3222 owner = host.player("Red", blaze, TestHost.pokemon("gyarados", 30));
        BattleCloneEntity clone = host.place(owner);
        BattleCloneConfigScreen screen = open(host, owner, clone);

        click(screen, "View Team");
        class_310 client = class_310.method_1551();
        TeamViewScreen team = assertInstanceOf(TeamViewScreen.class, client.field_1755);
        List<String> texts = render();
        String item = TestHost.stack(TestHost.DIAMOND, 1).method_7964().getString();
        // The expected texts are the header with the count 2, and for each member its name, level,
        // types and held item, plus an ability line.
        assertTrue(texts.containsAll(List.of(owner.method_5477().getString() + "'s Team (2)", "Blaze", "Lv.12", "FIRE",
                item, "gyarados", "Lv.30", "WATER", "FLYING", "Ability: Flash Fire")), texts.toString());
        // The species name never appears because the nickname replaces it.
        assertFalse(texts.contains("charmander"));
        // Closing the team view returns to the very same config screen object.
        click(team, "Close");
        assertSame(screen, client.field_1755);
    }

    /** Job 4 rules: the fields are clamped or fall back on Save; the forced level follows its checkbox. */
    @Test
    void saveClampsFieldsAndFallsBack() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
        BattleCloneEntity clone = host.place(owner);
        BattleCloneConfigScreen screen = open(host, owner, clone);
        click(screen, "Single Battle");
        click(screen, "Level Cap");
        click(screen, "Team Size");
        // Ticking Force Level fills its field with 50.
        click(screen, "Force Level");
        assertEquals("50", field(screen, 3).method_1882());

        // "abc" is not a number, so the level cap falls back to 50. Team size and forced level
        // typed as 0 are raised to 1, and a cooldown of 2000 is lowered to 1440.
        type(screen, 1, "abc");
        type(screen, 2, "0");
        type(screen, 3, "0");
        type(screen, 4, "2000");
        click(screen, "Save");
        assertEquals(List.of(50, 1, 1, 1440), List.of(clone.getLevelLimit(), clone.getTeamSizeLimit(),
                clone.getForcedBattleLevel(), clone.getBattleCooldownMinutes()));

        // Unticking Force Level resets its field to 0.
        click(screen, "Force Level");
        assertEquals("0", field(screen, 3).method_1882());
    }

    /** Job 4 rules: the format and AI buttons cycle and wrap; stored names come back as keys, unknown ones default. */
    @Test
    void formatAndDifficultyCyclesWrapAndRoundTrip() {
        TestHost host = new TestHost();
        class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
        BattleCloneEntity clone = host.place(owner);
        BattleCloneConfigScreen screen = open(host, owner, clone);
        class_339 format = widget(screen, "Custom Rules");
        class_339 ai = widget(screen, "AI: Medium");
        StringBuilder seen = new StringBuilder();
        // Six clicks from Custom Rules go once round the six formats and back to the start. Four
        // AI clicks from Medium go through Hard, Extreme and Easy and back to Medium.
        for (int i = 0; i < 6; i++) {
            assertTrue(click(screen, format));
            seen.append(format.method_25369().getString()).append(',');
        }
        for (int i = 0; i < 4; i++) {
            assertTrue(click(screen, ai));
            seen.append(ai.method_25369().getString()).append(',');
        }
        assertEquals("No Restrictions,Little League,Great League,Ultra League,Master League,Custom Rules,"
                + "AI: Hard,AI: Extreme,AI: Easy,AI: Medium,", seen.toString());

        // From Custom Rules, three format clicks reach Great League, and from Medium two AI clicks
        // reach Extreme, which is what Save stores.
        click(screen, "Triple Battle");
        click(screen, "Custom Rules");
        click(screen, "No Restrictions");
        click(screen, "Little League");
        click(screen, "AI: Medium");
        click(screen, "AI: Hard");
        click(screen, "Save");
        assertEquals(List.of("Great League", "Extreme"), List.of(clone.getBattleFormatCustom(), clone.getAIDifficulty()));
        screen = open(host, owner, clone);
        // Reopening starts at the stored values, and one more click moves each to the next: Ultra
        // League and AI: Easy.
        click(screen, "Great League");
        click(screen, "AI: Extreme");
        widget(screen, "Ultra League");
        widget(screen, "AI: Easy");

        // Stored names written as an underscore key or in upper or lower case still select their
        // buttons, while unknown names fall back to Custom Rules and Medium.
        configure(clone, "master_league", "HARD", "");
        screen = open(host, owner, clone);
        widget(screen, "Master League");
        widget(screen, "AI: Hard");
        configure(clone, "no restrictions", "easy", "");
        screen = open(host, owner, clone);
        widget(screen, "No Restrictions");
        widget(screen, "AI: Easy");
        configure(clone, "Mystery Cup", "Impossible", "");
        screen = open(host, owner, clone);
        widget(screen, "Custom Rules");
        widget(screen, "AI: Medium");
        render();
    }

    /** Job 4 rules: the skin button starts at the entity's skin when the cloneSkins folder has it, else at the owner skin. */
    @Test
    void skinButtonStartsAtTheEntitySkin() throws Exception {
        TestHost host = new TestHost();
        // The test writes two one-byte files into the shared skins folder and deletes them in
        // finally.
        Path dir = Path.of(CloneSkinManager.getSkinsFolder());
        Path a = dir.resolve("t2-a.png"), b = dir.resolve("t2-b.png");
        try {
            Files.write(a, new byte[] {1});
            Files.write(b, new byte[] {2});
            class_3222 owner = host.player("Red", TestHost.pokemon("charmander", 10));
            BattleCloneEntity clone = host.place(owner);

            // With t2-a.png in the folder the button starts on it. One click moves to the next
            // name in getAvailableSkins order and applies it to the clone straight away.
            configure(clone, "custom_rules", "medium", "t2-a.png");
            BattleCloneConfigScreen screen = open(host, owner, clone);
            List<String> skins = CloneSkinManager.getAvailableSkins();
            int at = skins.indexOf("t2-a.png");
            click(screen, "Skin: t2-a");
            assertEquals(skins.get(at + 1), clone.getSelectedSkin());
            widget(screen, "Skin: " + skins.get(at + 1).replace(".png", ""));
            render();

            // This skin is missing from the folder, so the button starts at Owner, yet Save still
            // stores t2-gone.png even after the entity's value was blanked. Pressing Owner then
            // moves to the first available skin.
            configure(clone, "custom_rules", "medium", "t2-gone.png");
            screen = open(host, owner, clone);
            clone.setSelectedSkin("");
            click(screen, "Save");
            assertEquals("t2-gone.png", clone.getSelectedSkin());
            click(screen, "Skin: Owner");
            assertEquals(skins.get(0), clone.getSelectedSkin());
        } finally {
            Files.deleteIfExists(a);
            Files.deleteIfExists(b);
        }
    }
}
