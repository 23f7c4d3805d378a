// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, a player list, synchronous tasks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

/**
 * Has one overworld and no server thread or network.
 */
public class MinecraftServer {
    private final Path runDir;
    private final class_5455 registryManager = new class_5455();
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(Path runDir) {
        this.runDir = runDir;
        this.overworld = new class_3218(this);
    }

    public class_3218 getOverworld() { return overworld; }

    public class_3324 method_3760() { return playerManager; }

    public class_5455 getRegistryManager() { return registryManager; }

    public Path method_27050(class_5218 savePath) { return runDir.resolve("world").resolve(savePath.getRelativePath()).normalize(); }

    /**
     * Runs the task at once on the caller's thread, whereas the real server queues calls made off
     * its own thread.
     */
    public synchronized void execute(Runnable task) { task.run(); }

    /** Joins a player with no client: placed in the overworld at 0, 64, 0. */
    public class_3222 addPlayer(String name, UUID uuid) { return addPlayer(name, uuid, null); }

    /**
     * Joins a player whose client connects first, as in the game, where the connection is open
     * before the player enters the world and starts tracking entities.
     */
    public class_3222 addPlayer(String name, UUID uuid, class_310 client) {
        class_3222 player = new class_3222(this, overworld, new GameProfile(uuid, name));
        player.method_5808(0, 64, 0, 0, 0);
        if (client != null) client.join(this, player);
        playerManager.addPlayer(player);
        overworld.method_8649(player);
        return player;
    }

    /** Disconnects a player: DISCONNECT fires, the open menu closes, then it leaves the list and the world. */
    public void removePlayer(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        player.closeHandledScreen();
        playerManager.removePlayer(player);
        player.method_5650(class_1297.class_5529.UNLOADED_WITH_PLAYER);
    }

    /**
     * Ticks only the overworld.
     */
    public void tick() { overworld.tick(); }
}
