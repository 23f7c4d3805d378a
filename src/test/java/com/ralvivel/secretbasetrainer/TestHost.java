/*
 * Sets up the game once for all tests: the static GAME_DIR field launches the mod into a temporary
 * game directory and registers six test species, and each TestHost instance then gets a fresh
 * server in its own temporary directory. Helpers add players with unique names and parties, place
 * clones through the item, join the client, and drive screens by finding widgets by their text and
 * sending clicks and keystrokes. Static fields initialise in order, so launch() has run before
 * DIAMOND and APPLE are registered.
 */
package com.ralvivel.secretbasetrainer;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Plays the host for the tests: starts the mod once, as the stand-in loader does, and gives each
 * test a fresh server, players with unique names, species and items.
 */
public final class TestHost {
    /**
     * The first static field, so touching any TestHost member launches once per JVM, before the
     * items register.
     */
    public static final Path GAME_DIR = launch();
    public static final class_1792 DIAMOND = item("diamond");
    public static final class_1792 APPLE = item("apple");
    /**
     * Shared by every host and never reset, so player names stay unique for the whole JVM.
     */
    private static int counter;

    public final MinecraftServer server;
    public final class_3218 world;

    public TestHost() {
        try {
            // A separate temporary directory per host keeps each test's saved skins apart.
            server = new MinecraftServer(Files.createTempDirectory("sbt-server"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        world = server.getOverworld();
    }

    private static Path launch() {
        try {
            Path dir = Files.createTempDirectory("sbt-game");
            StandInLoader.launch(dir);
            // Charmander, squirtle and pidgey get a level evolution, the rest none; only mewtwo
            // carries the "legendary" label.
            species("charmander", "fire", null, Set.of(), new Evolution("level", "charmeleon"));
            species("charizard", "fire", "flying", Set.of(), null);
            species("squirtle", "water", null, Set.of(), new Evolution("level", "wartortle"));
            species("gyarados", "water", "flying", Set.of(), null);
            species("pidgey", "normal", "flying", Set.of(), new Evolution("level", "pidgeotto"));
            species("mewtwo", "psychic", null, Set.of("legendary"), null);
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void species(String name, String type1, String type2, Set<String> labels, Evolution evolution) {
        // Every species gets the same single ability, "flashfire".
        PokemonSpecies.INSTANCE.register(new Species(name, new ElementalType(type1),
                type2 == null ? null : new ElementalType(type2), List.of("flashfire"), labels,
                evolution == null ? Set.of() : Set.of(evolution)));
    }

    private static class_1792 item(String name) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), new class_1792(new class_1792.class_1793()));
    }

    public static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    public static Pokemon pokemon(String species, int level) {
        Pokemon pokemon = new Pokemon();
        // getByName only finds species registered in launch().
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(species));
        pokemon.setLevel(level);
        pokemon.heal();
        return pokemon;
    }

    /**
     * A player whose name no other test uses, so parties, cooldowns and clone names never carry over.
     */
    public class_3222 player(String name, Pokemon... team) {
        String unique = name + (++counter);
        // The UUID is derived from the unique name, so the same name always maps to the same UUID.
        class_3222 player = server.addPlayer(unique, UUID.nameUUIDFromBytes(unique.getBytes()));
        for (Pokemon pokemon : team) {
            Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        }
        return player;
    }

    /**
     * The owner uses the Battle Clone item, as the server does on a right-click.
     */
    public BattleCloneEntity place(class_3222 owner) {
        ModContent.BATTLE_CLONE_ITEM.get().method_7836(world, owner, class_1268.field_5808);
        // Keeps the last clone in the world's entity list, or null when there is none.
        return (BattleCloneEntity) world.getEntities().stream().filter(BattleCloneEntity.class::isInstance)
                .reduce((first, second) -> second).orElse(null);
    }

    public class_310 join(class_3222 player) {
        // Every join reuses the client that method_1551 returns.
        class_310 client = class_310.method_1551();
        client.join(server, player);
        return client;
    }

    /**
     * The screen's widget whose message is text, else the first whose message starts with it.
     */
    public static class_339 widget(class_437 screen, String text) {
        List<class_339> widgets = screen.children().stream().filter(class_339.class::isInstance).map(class_339.class::cast).toList();
        // An exact match wins over a prefix match, so "Skin:" finds "Skin: Owner"; if neither
        // matches, the error lists every widget label.
        return widgets.stream().filter(w -> w.method_25369().getString().equals(text)).findFirst()
                .or(() -> widgets.stream().filter(w -> w.method_25369().getString().startsWith(text)).findFirst())
                .orElseThrow(() -> new AssertionError(text + " not in " + widgets.stream().map(w -> w.method_25369().getString()).toList()));
    }

    /**
     * A left click at the widget's centre, through the screen; answers whether the screen took it.
     */
    public static boolean click(class_437 screen, class_339 widget) {
        // Button 0 is a left click at the widget's centre; the result is whether the screen
        // handled it.
        return screen.method_25402(widget.method_46426() + widget.field_22758 / 2.0, widget.method_46427() + widget.field_22759 / 2.0, 0);
    }

    public static void click(class_437 screen, String text) {
        // Throws instead of ignoring a click the screen did not take.
        if (!click(screen, widget(screen, text))) {
            throw new AssertionError("click not taken: " + text);
        }
    }

    /**
     * Clicks the field, erases it with backspace and types text, as the keyboard does.
     */
    public static void type(class_437 screen, class_342 field, String text) {
        click(screen, field);
        // Backspace is pressed until the field is empty, then each character is sent as typed
        // input.
        while (!field.method_1882().isEmpty()) {
            screen.method_25404(class_342.KEY_BACKSPACE, 0, 0);
        }
        for (char c : text.toCharArray()) {
            screen.method_25400(c, 0);
        }
    }

    public static String chat(class_1657 player) {
        return player.chatMessages.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    public static String actionBar(class_1657 player) {
        return player.actionBarMessages.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }
}
