// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayNetworkHandler (intermediary class_634).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() { return server; }

    public class_3222 getServerPlayer() { return player; }

    // the tab-list entry of a player now on the server, else null
    public class_640 method_2871(UUID uuid) {
        // Reads the server's player list, building a new entry per lookup.
        class_3222 online = server.method_3760().method_14602(uuid);
        return online == null ? null : new class_640(online.method_7334());
    }
}
