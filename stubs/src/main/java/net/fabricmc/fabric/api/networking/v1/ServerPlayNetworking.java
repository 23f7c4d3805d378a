// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking (in-process loopback).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().getCodec(type) == null) {
            throw new IllegalArgumentException("Cannot register a receiver for " + type.comp_2242()
                    + ": no play c2s payload type is registered with that id");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    // Server -> client: encode/decode with the play s2c codec, then hand it to the client joined as this player.
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().roundTrip(payload, new class_9129(serverOf(player).getRegistryManager()));
        // In this stub the client receiver runs before send returns; Fabric API queues the packet
        // and handles it later on the client thread.
        ClientPlayNetworking.receive(player, decoded);
    }

    // Host: a decoded client -> server payload arrives for this player; unknown ids are dropped.
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler;
        synchronized (ServerPlayNetworking.class) {
            handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        }
        if (handler == null) return;
        MinecraftServer server = serverOf(player);
        // Runs on the calling thread, unlike Fabric API, which runs play receivers on the server
        // thread.
        handler.receive(payload, new Context() {
            public MinecraftServer server() { return server; }
            public class_3222 player() { return player; }
        });
    }

    private static MinecraftServer serverOf(class_3222 player) {
        return ((class_3218) player.method_37908()).method_8503();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
