/*
 * Drives the battle clone end to end on the server side. A player is made with a party, a clone is
 * placed from that player and configured through configure, and the clone is challenged by
 * right-click. The battle is then found through Cobblemon's BattleRegistry and ended through its
 * end call with the chosen winners. The static helpers chain in that order (plain configures,
 * rightClick clears chat and interacts, start returns the registered battle, end settles it), and
 * results are read from the clone, the player's chat and inventory, and
 * CobblemonSecretBaseTrainer's tracking lookups. ServerConfig and those lookups are static and
 * shared between tests, while untracked builds battles outside the mod so each rule can be shown
 * to apply to clone battles only.
 */
package com.ralvivel.secretbasetrainer;

import static com.ralvivel.secretbasetrainer.TestHost.APPLE;
import static com.ralvivel.secretbasetrainer.TestHost.DIAMOND;
import static com.ralvivel.secretbasetrainer.TestHost.chat;
import static com.ralvivel.secretbasetrainer.TestHost.pokemon;
import static com.ralvivel.secretbasetrainer.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.experience.BattleExperienceSource;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.TrainerBattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.ralvivel.secretbasetrainer.config.ServerConfig;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.OwnerBattlePacket;
import com.ralvivel.secretbasetrainer.platform.NetworkHelper;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/**
 * Jobs 2, 5, 6, 7, 8 and 9: placing a clone, battling it, the battle's end, XP and the AI's gimmicks.
 */
class BattleTest {
    /**
     * JUnit makes a new instance for each test method by default, so every test gets its own host,
     * world and players.
     */
    private final TestHost host = new TestHost();

    /**
     * Job 2: the owner uses the item; the clone stands 3 blocks ahead (or at the block the ray hits),
     * faces the player and holds a healed copy of the party; an empty party is refused.
     */
    @Test
    void placingTheItemSpawnsAFacingCloneWithAHealedCopyOfTheParty() {
        // Health is dropped to 1 so that the later full-health check on the copy, together with
        // the unchanged original, shows the clone heals a separate copy and leaves the party
        // alone.
        Pokemon hurt = pokemon("charmander", 10);
        hurt.setCurrentHealth(1);
        class_3222 owner = host.player("Ash", hurt);
        owner.method_36456(-90f); // looking along +X
        BattleCloneEntity clone = host.place(owner);

        // The expected position comes from the value method_5836 returns for the owner. The clone
        // shares its second and third components and is 3 further along the first, which is the +X
        // heading set above.
        class_243 eye = owner.method_5836(1f);
        assertEquals(eye.field_1352 + 3, clone.method_23317(), 1e-6);
        assertEquals(eye.field_1351, clone.method_23318(), 1e-6);
        assertEquals(eye.field_1350, clone.method_23321(), 1e-6);
        // The expected 90 is the reverse of the owner's -90, so the clone is turned to face back
        // toward the owner.
        assertEquals(90f, clone.method_36454(), 1e-4);
        Pokemon copy = clone.getClonedTeam().get(0);
        // assertNotSame and the original's health of 1 together show that the team holds its own
        // object.
        assertNotSame(hurt, copy);
        assertEquals("charmander", copy.getSpecies().getName());
        assertEquals(10, copy.getLevel());
        assertEquals(copy.getMaxHealth(), copy.getCurrentHealth());
        assertEquals(1, hurt.getCurrentHealth());
        assertEquals("Right-Click to Configure Battle Clone", clone.getCloneDisplayName());
        // The message rounds the position to one decimal. The expected text formats 3.0 and 0.0
        // directly, so it relies on the owner's eye having first and third components of 0 in this
        // world.
        assertTrue(chat(owner).contains("Placed " + owner.method_5477().getString()
                + "'s Battle Clone at " + String.format("%.1f, %.1f, %.1f", 3.0, eye.field_1351, 0.0)), chat(owner));

        class_3222 builder = host.player("Bob", pokemon("squirtle", 5));
        builder.method_36456(-90f);
        // A solid block at 1, 65, 0 lies in the ray's path, so the clone goes where the ray hits
        // instead of the full 3 ahead. The 0.06 tolerance allows for the hit point sitting near
        // the block face at 1.0.
        host.world.setSolidBlock(1, 65, 0);
        BattleCloneEntity atWall = host.place(builder);
        assertEquals(1.0, atWall.method_23317(), 0.06);
        assertEquals(builder.method_5836(1f).field_1351, atWall.method_23318(), 1e-6);

        List<class_2561> tooltip = new ArrayList<>();
        // The tooltip lines are added to the list passed in, and only the first line is checked.
        ModContent.BATTLE_CLONE_ITEM.get().method_7851(stack(ModContent.BATTLE_CLONE_ITEM.get(), 1),
                class_1792.class_9635.DEFAULT, tooltip, class_1836.BASIC);
        assertEquals("Right-click to place a Battle Clone of yourself", tooltip.get(0).getString());

        // A player with no party is refused. The entity count taken before placing shows that no
        // clone was added.
        class_3222 empty = host.player("Nobody");
        int entities = host.world.getEntities().size();
        host.place(empty);
        assertTrue(chat(empty).contains("You need at least one Pokémon to create a Battle Clone!"));
        assertEquals(entities, host.world.getEntities().size());
    }

    /**
     * Job 5: another player right-clicks a configured clone from the client; an RCT battle starts and is
     * tracked with the clone's difficulty and its No Tera / No Dynamax flags.
     */
    @Test
    void aChallengerRightClickStartsATrackedBattle() {
        class_3222 owner = host.player("Ash", pokemon("gyarados", 30));
        BattleCloneEntity clone = host.place(owner);
        // Only No Tera is turned on, so the two tracked flags below can be told apart: true for
        // Tera and false for Dynamax.
        plain(clone, BattleFormat.GEN_9_SINGLES, "Hard", true, false, false);
        class_3222 challenger = host.player("Red", pokemon("squirtle", 10));

        // The interaction goes through the joined client rather than the server's interact call,
        // so it covers the client-to-server path.
        host.join(challenger).interactEntity(clone);

        PokemonBattle battle = battleOf(challenger);
        assertNotNull(battle);
        UUID id = battle.getBattleId();
        assertEquals(id, clone.getCurrentBattleId());
        // Side 2 holds the trainer actor, named after the owner with the "'s Battle Clone" suffix.
        assertEquals(owner.method_5477().getString() + "'s Battle Clone", battle.getSide2().getActors()[0].getName().getString());
        assertTrue(chat(challenger).contains("Battle started against " + owner.method_5477().getString() + "'s Battle Clone!"));
        // The battle id links the clone's stored id to the mod's static lookups, which answer by
        // that id.
        assertTrue(CobblemonSecretBaseTrainer.isTrackedBattle(id));
        assertEquals("Hard", CobblemonSecretBaseTrainer.getBattleDifficulty(id));
        assertTrue(CobblemonSecretBaseTrainer.isNoTeraBattle(id));
        assertFalse(CobblemonSecretBaseTrainer.isNoDynamaxBattle(id));
    }

    /**
     * Job 6: the config screen's Battle button sends OwnerBattlePacket and the owner battles the own
     * clone; an unconfigured clone is refused, and so is someone else's.
     */
    @Test
    void theOwnerBattlesTheOwnCloneFromTheScreen() {
        // Two Pokémon are needed because the clone is set to doubles and the owner's own party is
        // the challenging team.
        class_3222 owner = host.player("Ash", pokemon("charmander", 10), pokemon("squirtle", 10));
        BattleCloneEntity clone = host.place(owner);
        plain(clone, BattleFormat.GEN_9_DOUBLES, "Medium", false, false, false);
        class_310 client = host.join(owner);
        client.interactEntity(clone);
        // The config screen opened by the interaction is the current screen, so click finds its
        // Battle button, which sends OwnerBattlePacket.
        TestHost.click(client.field_1755, "Battle");

        PokemonBattle battle = battleOf(owner);
        assertNotNull(battle);
        assertEquals(BattleType.DOUBLES, battle.getFormat().getBattleType());
        assertTrue(chat(owner).contains("Battle started against"));

        class_3222 other = host.player("Misty", pokemon("squirtle", 10));
        BattleCloneEntity unconfigured = host.place(other);
        host.join(other);
        // The packet comes from Misty's client, the last one joined. Her own clone is
        // unconfigured, so the format check answers first.
        NetworkHelper.sendToServer(new OwnerBattlePacket(unconfigured.method_5628()));
        assertTrue(chat(other).contains("First select Single Battle, Double Battle, or Triple Battle!"));
        // Sent for Ash's configured clone, the same sender now reaches the ownership check, and no
        // battle starts for Misty.
        NetworkHelper.sendToServer(new OwnerBattlePacket(clone.method_5628()));
        assertTrue(chat(other).contains("You don't own this Battle Clone!"));
        assertNull(battleOf(other));
    }

    /**
     * Job 7: Cobblemon ends a tracked battle; a winner gets slot 0's item, one bonus and the reward item
     * the clone was saved with, the clone's losses, wins, cooldowns and defeated list follow, the clone
     * is freed and the battle untracked; an untracked battle's end leaves the clone alone.
     */
    @Test
    void theEndOfATrackedBattleSettlesRewardsStatsAndCooldowns() {
        BattleCloneEntity placed = host.place(host.player("Ash", pokemon("charizard", 40)));
        plain(placed, BattleFormat.GEN_9_SINGLES, "Medium", false, false, false);
        placed.setBattleCooldownMinutes(5);
        // The clone's data is written into a class_2487 and its RewardItem key is replaced with an
        // encoded stack of 5 apples. The placed clone is then dropped and a new one is loaded from
        // that data, which shows the reward item comes back from saved data.
        class_2487 saved = placed.method_5647(new class_2487());
        saved.method_10566("RewardItem", stack(APPLE, 5).method_57358(host.world.method_30349()));
        placed.method_31472();
        BattleCloneEntity clone = ModContent.BATTLE_CLONE_ENTITY.get().method_5883(host.world);
        clone.method_5651(saved);
        host.world.method_8649(clone);
        class_1277 rewards = clone.getRewardInventory();
        // Slot 0 holds 1 diamond and slots 4 and 6 hold 2 each. The winner should get slot 0's
        // diamond plus one bonus diamond taken from 4 or 6, leaving slot 0 empty and 3 diamonds
        // across slots 4 and 6.
        rewards.method_5447(0, stack(DIAMOND, 1));
        rewards.method_5447(4, stack(DIAMOND, 2));
        rewards.method_5447(6, stack(DIAMOND, 2));

        class_3222 winner = host.player("Red", pokemon("squirtle", 10));
        PokemonBattle won = start(clone, winner);
        // With true, the player actors are passed as winners, so the challenger beats the clone.
        end(won, true);
        assertEquals(2, count(winner, DIAMOND));
        assertEquals(5, count(winner, APPLE));
        assertTrue(chat(winner).contains("You received: " + APPLE.method_7848().getString() + "!"), chat(winner));
        assertTrue(rewards.method_5438(0).method_7960());
        assertEquals(3, rewards.method_5438(4).getCount() + rewards.method_5438(6).getCount());
        // The winner received 5 apples yet the clone still holds its stack of 5, so the reward
        // item is not used up by being given.
        assertEquals(5, clone.getRewardItem().getCount());
        // Losses count the clone's defeats: the challenger's win sets losses to 1 and adds the
        // winner's name to the defeated list.
        assertEquals(1, clone.getLosses());
        assertEquals(List.of(winner.method_5477().getString()), clone.getDefeatedPlayers());
        assertTrue(clone.isOnCooldown(winner.method_5667()));
        assertNull(clone.getCurrentBattleId());
        assertFalse(CobblemonSecretBaseTrainer.isTrackedBattle(won.getBattleId()));

        class_3222 loser = host.player("Blue", pokemon("pidgey", 10));
        PokemonBattle lost = start(clone, loser);
        // This time the trainer side wins. Wins becomes 1, losses stays 1, and the loser gets no
        // items but is still put on cooldown.
        end(lost, false);
        assertEquals(1, clone.getWins());
        assertEquals(1, clone.getLosses());
        assertEquals(0, count(loser, DIAMOND) + count(loser, APPLE));
        assertTrue(clone.isOnCooldown(loser.method_5667()));
        assertNull(clone.getCurrentBattleId());
        assertFalse(CobblemonSecretBaseTrainer.isTrackedBattle(lost.getBattleId()));

        class_3222 stranger = host.player("Green", pokemon("squirtle", 10));
        // A battle built outside the mod, named with the clone's battle name and registered with
        // Cobblemon. It was never tracked, so its end must leave the clone's stats, rewards and
        // cooldowns alone even though the name matches.
        PokemonBattle foreign = untracked(stranger, clone.getBattleName());
        BattleRegistry.register(foreign);
        end(foreign, true);
        assertEquals(1, clone.getLosses());
        assertEquals(0, count(stranger, APPLE));
        assertFalse(clone.isOnCooldown(stranger.method_5667()));
    }

    /**
     * Job 8: experience from a tracked battle is scaled by ServerConfig's multiplier; other battles'
     * experience is unchanged.
     */
    @Test
    void experienceInCloneBattlesIsScaledByTheMultiplier() {
        // The multiplier is a shared static setting. Its old value is kept and restored in finally
        // so that later tests see it unchanged.
        double before = ServerConfig.get().getCloneBattleXpMultiplier();
        ServerConfig.get().setCloneBattleXpMultiplier(0.5);
        try {
            BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charizard", 40)));
            plain(clone, BattleFormat.GEN_9_SINGLES, "Medium", false, false, false);
            Pokemon mon = pokemon("squirtle", 10);
            class_3222 challenger = host.player("Red", mon);
            PokemonBattle battle = start(clone, challenger);

            // 100 experience at a multiplier of 0.5 gives 50 in the clone battle. The untracked
            // battle gives the full 100, for 150 in total.
            assertEquals(50, mon.addExperience(new BattleExperienceSource(battle), 100));
            assertEquals(100, mon.addExperience(new BattleExperienceSource(untracked(challenger, "Someone")), 100));
            assertEquals(150, mon.getExperience());
        } finally {
            ServerConfig.get().setCloneBattleXpMultiplier(before);
        }
    }

    /**
     * Job 9: the trainer's RCTBattleAI chooses with the mixin applied; in a No Tera battle it may
     * Dynamax once, past the drawn turn; an untracked battle and a missing moveset are left alone.
     */
    @Test
    void theMixinLimitsTheAiGimmickInTrackedBattlesOnly() {
        BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charizard", 40)));
        // Hard with No Tera on, so of the two gimmicks only Dynamax is left to the AI.
        plain(clone, BattleFormat.GEN_9_SINGLES, "Hard", true, false, false);
        class_3222 challenger = host.player("Red", pokemon("squirtle", 10));
        PokemonBattle battle = start(clone, challenger);
        RCTBattleAI ai = ai(battle);

        // By turn 10 Hard's drawn turn, which is at most 3, has passed, so the AI uses dynamax. A
        // second choice at turn 11 returns null because the gimmick was already used once.
        assertEquals("dynamax", gimmick(ai, battle, 10));
        assertNull(gimmick(ai, battle, 11));

        // In an untracked battle nothing is limited, so with both gimmicks offered the AI takes
        // terastal even at turn 1.
        assertEquals("terastal", gimmick(ai, untracked(challenger, "Someone"), 1));
        // With a null moveset the choice falls through to struggle, and no gimmick rule gets in
        // the way.
        assertEquals("move struggle", ai.choose(new ActiveBattlePokemon(), battle, battle.getSide2(), null, false).toString());
    }

    /**
     * startBattle's checks of clone and challenger state, in order: configured, team, busy challenger,
     * busy clone, cooldown, rewards required.
     */
    @Test
    void stateChecksRefuseInTheirOrder() throws InterruptedException {
        BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charmander", 10), pokemon("squirtle", 10)));
        class_3222 red = host.player("Red", pokemon("charmander", 5));
        class_3222 blue = host.player("Blue", pokemon("squirtle", 5));
        // Before configure, the first check refuses.
        assertTrue(rightClick(clone, red).contains("This Battle Clone hasn't been configured yet!"));

        // A clone whose team did not come back (e.g. from a save): no trainer
        BattleCloneEntity teamless = ModContent.BATTLE_CLONE_ENTITY.get().method_5883(host.world);
        host.world.method_8649(teamless);
        plain(teamless, BattleFormat.GEN_9_SINGLES, "Medium", false, false, false);
        assertTrue(rightClick(teamless, red).contains("Battle Clone has no team!"));

        plain(clone, BattleFormat.GEN_9_SINGLES, "Medium", false, false, false);
        // From here on, the setup makes every later check fail at once: red is on cooldown after a
        // loss, the clone is busy with blue, rewards are required while the reward inventory is
        // empty, and red is busy with another clone. Each refusal is then removed in turn to reach
        // the next check.
        clone.setBattleCooldownMinutes(5);
        end(start(clone, red), false); // red is now on cooldown
        start(clone, blue); // the clone is busy
        // The clone is reconfigured with requireRewards true while its battle with blue is still
        // running.
        plain(clone, BattleFormat.GEN_9_SINGLES, "Medium", false, false, true);
        BattleCloneEntity other = host.place(host.player("Misty", pokemon("gyarados", 10)));
        plain(other, BattleFormat.GEN_9_SINGLES, "Medium", false, false, false);
        start(other, red); // red is busy

        assertTrue(rightClick(clone, red).contains("You are already in a battle!"));
        // Ending red's other battle clears the busy-challenger refusal and exposes the busy-clone
        // one.
        end(battleOf(red), false);
        assertTrue(rightClick(clone, red).contains("This Battle Clone is already in a battle!"));
        end(battleOf(blue), true);
        Thread.sleep(5); // under 5 minutes left: rounded up to 5
        assertTrue(rightClick(clone, red).contains("You must wait 5 minute(s) before battling this clone again!"));
        // A cooldown of 0 lifts red's wait even though red's loss recorded one.
        clone.setBattleCooldownMinutes(0);
        assertTrue(rightClick(clone, red).contains("No rewards available!"));
        // One diamond in slot 7 is enough to meet the reward requirement.
        clone.getRewardInventory().method_5447(7, stack(DIAMOND, 1));
        assertTrue(rightClick(clone, red).contains("Battle started against"));
    }

    /**
     * startBattle's checks of the challenger's team, in order: count for the format (fainted ones left
     * out), team size, level limit, monotype, no legendary, Little League, no held items. Each team
     * also breaks the rules after the one that refuses it; Little League's shares only its lead's
     * second type, which monotype takes.
     */
    @Test
    void teamRulesRefuseInTheirOrder() {
        // Each row is format, expected message and challenger party. In the first row, mewtwo is
        // legendary and holds a diamond, but charizard is fainted, so only 1 valid Pokémon counts
        // against the 2 that doubles needs, and the count check answers before any other rule.
        Object[][] rows = {
            {BattleFormat.GEN_9_DOUBLES, "You need at least 2 Pokémon for a Double Battle!\n§eYou currently have 1 valid Pokémon.",
                List.of(holding(pokemon("mewtwo", 80)), fainted(pokemon("charizard", 80)))},
            {BattleFormat.GEN_9_SINGLES, "You can only use up to 2 Pokémon to battle this clone!",
                List.of(pokemon("charizard", 80), pokemon("gyarados", 80), pokemon("mewtwo", 80))},
            {BattleFormat.GEN_9_SINGLES, "All Pokémon must be Level 30 or below!\n§7Too high: charizard (Lv. 31)",
                List.of(holding(pokemon("charizard", 31)), pokemon("mewtwo", 5))},
            {BattleFormat.GEN_9_SINGLES, "This battle requires a monotype team!",
                List.of(holding(pokemon("gyarados", 5)), pokemon("charmander", 5))},
            {BattleFormat.GEN_9_SINGLES, "This battle does not allow Legendary Pokémon!\n§emewtwo is not allowed.",
                List.of(holding(pokemon("mewtwo", 5)))},
            {BattleFormat.GEN_9_SINGLES, "Little League requires Pokémon that can evolve!\n§egyarados cannot evolve.",
                List.of(pokemon("pidgey", 5), holding(pokemon("gyarados", 5)))},
            {BattleFormat.GEN_9_SINGLES, "This battle does not allow held items!",
                List.of(holding(pokemon("charmander", 5)))},
            {BattleFormat.GEN_9_SINGLES, "Battle started against", List.of(pokemon("charmander", 30))},
        };
        for (Object[] row : rows) {
            BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charmander", 10), pokemon("squirtle", 10)));
            // Level cap 30 and the Little League custom format are set along with the team,
            // monotype, legendary and held-item rules, so every row is checked against the same
            // full set.
            clone.configure((BattleFormat) row[0], true, false, true, true, true, "Little League", 30, "Medium",
                    true, 6, false, "", "", 0, false, false);
            @SuppressWarnings("unchecked")
            class_3222 challenger = host.player("Red", ((List<Pokemon>) row[2]).toArray(new Pokemon[0]));
            String message = (String) row[1];
            String chat = rightClick(clone, challenger);
            assertTrue(chat.contains(message), chat);
            // Only the last row, a single level-30 charmander with no held item, may start a
            // battle. Every other row must leave the challenger outside any battle.
            assertEquals(message.startsWith("Battle started"), battleOf(challenger) != null, message);
        }
    }

    /**
     * AI difficulty: the trainer in the battle gets the RCTBattleAI config of its difficulty (any case;
     * unknown ones get Medium's), and the battle is tracked with it.
     */
    @Test
    void theTrainersAiFollowsTheDifficulty() {
        // Each array holds moveBias, statusMoveBias, switchBias, itemBias and maxSelectMargin, in
        // the order they are read back below.
        double[] easy = {0.3, 0.2, 0.2, 0.2, 0.3};
        double[] medium = {0.6, 0.5, 0.5, 0.6, 0.2};
        double[] hard = {0.9, 0.8, 0.8, 0.9, 0.1};
        // "hard" checks that the lookup ignores case, and "Extreme", which has no config of its
        // own, checks the fallback to Medium's values. In both cases the tracked difficulty keeps
        // the name exactly as given.
        for (Map.Entry<String, double[]> entry : Map.of("Easy", easy, "Medium", medium, "Hard", hard,
                "hard", hard, "Extreme", medium).entrySet()) {
            BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charizard", 40)));
            plain(clone, BattleFormat.GEN_9_SINGLES, entry.getKey(), false, false, false);
            PokemonBattle battle = start(clone, host.player("Red", pokemon("squirtle", 10)));
            RCTBattleAIConfig config = ai(battle).getConfig();
            assertArrayEquals(entry.getValue(), new double[] {config.getMoveBias(), config.getStatusMoveBias(),
                    config.getSwitchBias(), config.getItemBias(), config.getMaxSelectMargin()}, 1e-9, entry.getKey());
            assertEquals(entry.getKey(), CobblemonSecretBaseTrainer.getBattleDifficulty(battle.getBattleId()));
        }
    }

    /**
     * Gimmick rules: one gimmick per battle, not before the turn drawn for the difficulty (Easy 3-6,
     * Hard 1-3), at most once; No Tera / No Dynamax remove them.
     */
    @Test
    void theAiUsesOneGimmickOnceAndNotTooEarly() {
        // Easy with both gimmicks allowed, over 8 turns. Turns 1 and 2 stay empty because Easy
        // draws a turn from 3 to 6, exactly one turn uses a gimmick, and its 1-based position must
        // fall within that range.
        List<String> both = gimmicks("Easy", false, false, 8);
        assertNull(both.get(0));
        assertNull(both.get(1));
        List<String> used = both.stream().filter(g -> g != null).toList();
        assertEquals(1, used.size(), both.toString());
        int turn = both.indexOf(used.get(0)) + 1;
        assertTrue(turn >= 3 && turn <= 6, both.toString());

        // Hard with Dynamax off: terastal appears exactly once within turns 1 to 3, Hard's range,
        // and turn 4 shows nothing because the gimmick is already spent.
        List<String> teraOnly = gimmicks("Hard", false, true, 4);
        assertEquals(1, teraOnly.subList(0, 3).stream().filter("terastal"::equals).count(), teraOnly.toString());
        assertNull(teraOnly.get(3));

        // With both gimmicks off, nothing is used in any of the 6 turns.
        assertTrue(gimmicks("Hard", true, true, 6).stream().allMatch(g -> g == null));
    }

    private static void plain(BattleCloneEntity clone, BattleFormat format, String ai, boolean noTera,
            boolean noDynamax, boolean requireRewards) {
        // Turns every rule off and sets Custom Rules, level 50 and team 6, leaving only the
        // format, difficulty, reward requirement and the two gimmick flags to the caller.
        clone.configure(format, false, false, false, false, false, "Custom Rules", 50, ai, false, 6, requireRewards,
                "", "", 0, noTera, noDynamax);
    }

    /** The player right-clicks the clone on the server; returns the chat it got for that. */
    private static String rightClick(BattleCloneEntity clone, class_3222 player) {
        // Chat is cleared first so that the returned text holds only this interaction's messages.
        player.chatMessages.clear();
        clone.method_5688(player, class_1268.field_5808);
        return chat(player);
    }

    private static PokemonBattle start(BattleCloneEntity clone, class_3222 challenger) {
        // When the right-click is refused, no battle is registered for the challenger and start
        // returns null.
        rightClick(clone, challenger);
        return battleOf(challenger);
    }

    private static PokemonBattle battleOf(class_3222 player) {
        return BattleRegistry.getBattleByParticipatingPlayer(player);
    }

    /** Cobblemon ends the battle, the player side winning or losing. */
    private static void end(PokemonBattle battle, boolean playerWins) {
        // Actors are split by type. With playerWins true the PlayerBattleActor entries are the
        // winners; with false the remaining actors, here the trainer, are.
        battle.end(battle.getActors().stream().filter(a -> a instanceof PlayerBattleActor == playerWins).toList());
    }

    private static PokemonBattle untracked(class_3222 player, String npcName) {
        // The battle is built directly, neither registered nor started through the mod, so the mod
        // never tracks it. Callers register it themselves where Cobblemon has to see it.
        return new PokemonBattle(com.cobblemon.mod.common.battles.BattleFormat.GEN_9_SINGLES,
                new BattleSide(new PlayerBattleActor(player, List.of(pokemon("squirtle", 5)))),
                new BattleSide(new TrainerBattleActor(npcName, List.of(pokemon("charizard", 5)))));
    }

    private static RCTBattleAI ai(PokemonBattle battle) {
        // The entry at index 1 of the trainers registered for this battle id is cast to
        // TrainerNPC, and its AI is returned.
        return ((TrainerNPC) RCTApi.getInstance(CobblemonSecretBaseTrainer.MOD_ID).getBattleManager()
                .getTrainers(battle.getBattleId()).get(1)).getBattleAI();
    }

    /** The AI chooses at this turn with Tera and Dynamax both offered; returns the gimmick it used. */
    private static String gimmick(RCTBattleAI ai, PokemonBattle battle, int turn) {
        // The turn is set on the battle before choosing because the gimmick rules are judged
        // against the battle's turn.
        battle.setTurn(turn);
        // The moveset built here offers both gimmicks, so the returned gimmick ID shows which one
        // the AI used, or null when it used none.
        return ((MoveActionResponse) ai.choose(new ActiveBattlePokemon(), battle, battle.getSide2(),
                new ShowdownMoveset(List.of("tackle"), true, List.of("maxstrike"), "fire"), false)).getGimmickID();
    }

    /** A new clone battle of this difficulty; the gimmick the AI used at turns 1..turns. */
    private List<String> gimmicks(String difficulty, boolean noTera, boolean noDynamax, int turns) {
        // A fresh clone and battle for each call keeps one call's used gimmick from carrying into
        // another call.
        BattleCloneEntity clone = host.place(host.player("Ash", pokemon("charizard", 40)));
        plain(clone, BattleFormat.GEN_9_SINGLES, difficulty, noTera, noDynamax, false);
        PokemonBattle battle = start(clone, host.player("Red", pokemon("squirtle", 10)));
        List<String> used = new ArrayList<>();
        for (int turn = 1; turn <= turns; turn++) {
            // Entry i of the list is the gimmick used at turn i + 1.
            used.add(gimmick(ai(battle), battle, turn));
        }
        return used;
    }

    private static Pokemon holding(Pokemon pokemon) {
        // Gives the Pokémon a held diamond and returns it, so the table rows can wrap pokemon()
        // inline.
        pokemon.setHeldItem(stack(DIAMOND, 1));
        return pokemon;
    }

    private static Pokemon fainted(Pokemon pokemon) {
        pokemon.setCurrentHealth(0);
        return pokemon;
    }

    private static int count(class_3222 player, class_1792 item) {
        int n = 0;
        // Adds up the counts of every inventory slot whose stack is of the given item.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(item)) {
                n += player.method_31548().method_5438(i).getCount();
            }
        }
        return n;
    }
}
