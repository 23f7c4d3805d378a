// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader (game/config dirs and entrypoints).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the game directory, which defaults to run under the working directory until the host sets
 * it, and the entrypoint instances recorded per key in insertion order.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run").toAbsolutePath();
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public synchronized Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config dir " + dir, e);
        }
        return dir;
    }

    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object entrypoint : entrypoints.getOrDefault(key, List.of())) {
            if (!type.isInstance(entrypoint)) {
                throw new IllegalStateException("Entrypoint " + entrypoint.getClass().getName() + " for '" + key
                        + "' is not a " + type.getName());
            }
            result.add(type.cast(entrypoint));
        }
        return result;
    }

    // Host (StandInLoader): set the game directory before anything uses it.
    public synchronized void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    // Host (StandInLoader): record an instantiated entrypoint under its key.
    public synchronized void addEntrypoint(String key, Object entrypoint) {
        entrypoints.computeIfAbsent(key, k -> new ArrayList<>()).add(entrypoint);
    }
}
