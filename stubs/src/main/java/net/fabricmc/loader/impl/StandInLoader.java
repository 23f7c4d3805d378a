// Stand-in for Fabric Loader's startup (Knot): reads fabric.mod.json, applies mixins, runs the entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2477;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boots one mod once per JVM. It sets and creates the game dir, loads the mod's language file,
 * registers the HEAD handlers of its mixin configs, instantiates each entrypoint class once, then
 * calls main before client entrypoints. Unlike Fabric Loader, it reads a single fabric.mod.json
 * from the classpath, runs both main and client entrypoints in one process, and rejects
 * method-reference entrypoints.
 */
public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static boolean launched;
    private static String summary = "not launched";

    private StandInLoader() {}

    public static void main(String[] args) {
        launch(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println(summary);
    }

    public static synchronized void launch(Path gameDir) {
        if (launched) return;
        launched = true;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        ClassLoader loader = context != null ? context : StandInLoader.class.getClassLoader();
        FabricLoader fabric = FabricLoader.getInstance();
        fabric.setGameDir(gameDir);
        try {
            Files.createDirectories(fabric.getGameDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        JsonObject mod = readJsonResource("fabric.mod.json", loader);
        String modId = mod.get("id").getAsString();
        LOGGER.info("Loading mod {} {} in {}", modId, mod.has("version") ? mod.get("version").getAsString() : "", fabric.getGameDir());

        class_2477.load(modId);
        LOGGER.info("Loaded language file of {}", modId);

        List<String> mixinConfigs = new ArrayList<>();
        if (mod.has("mixins")) {
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                mixinConfigs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
        }
        for (String config : mixinConfigs) MixinHooks.applyConfig(config, loader);

        Map<String, Object> instances = new HashMap<>();
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        for (String key : entrypoints.keySet()) {
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                String className = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                fabric.addEntrypoint(key, instances.computeIfAbsent(className, name -> instantiate(name, loader)));
                LOGGER.info("Entrypoint '{}': {}", key, className);
            }
        }

        List<ModInitializer> mains = fabric.getEntrypoints("main", ModInitializer.class);
        for (ModInitializer main : mains) {
            LOGGER.info("Calling main entrypoint {}", main.getClass().getName());
            main.onInitialize();
        }
        List<ClientModInitializer> clients = fabric.getEntrypoints("client", ClientModInitializer.class);
        for (ClientModInitializer client : clients) {
            LOGGER.info("Calling client entrypoint {}", client.getClass().getName());
            client.onInitializeClient();
        }
        summary = "StandInLoader: launched " + modId + " in " + fabric.getGameDir() + " (" + mixinConfigs.size()
                + " mixin config(s), " + mains.size() + " main, " + clients.size() + " client, "
                + entrypoints.keySet().size() + " entrypoint key(s))";
        LOGGER.info(summary);
    }

    // A JSON object read from a classpath resource (fabric.mod.json, a mixin config).
    static JsonObject readJsonResource(String name, ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " not found on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object instantiate(String className, ClassLoader loader) {
        if (className.contains("::")) {
            throw new UnsupportedOperationException("Only class entrypoints are supported: " + className);
        }
        try {
            var ctor = Class.forName(className, true, loader).getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate entrypoint " + className, e);
        }
    }
}
