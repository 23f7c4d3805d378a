// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking (in-process loopback).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().getCodec(type) == null) {
            throw new IllegalArgumentException("Cannot register a receiver for " + type.comp_2242()
                    + ": no play s2c payload type is registered with that id");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    // Client -> server: encode/decode with the play c2s codec, then hand it to the server side of this connection.
    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_8710 decoded = PayloadTypeRegistry.playC2S().roundTrip(payload, new class_9129(handler.getServer().getRegistryManager()));
        // In this stub the server receiver runs before send returns; Fabric API sends over the
        // connection and runs it later on the server thread.
        ServerPlayNetworking.receive(handler.getServerPlayer(), decoded);
    }

    // Host: a decoded server -> client payload for this server player; delivered only if the client is joined as it.
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 serverPlayer, T payload) {
        class_310 client = class_310.method_1551();
        class_634 handler = client.method_1562();
        if (handler == null || handler.getServerPlayer() != serverPlayer) return;
        PlayPayloadHandler<T> receiver;
        synchronized (ClientPlayNetworking.class) {
            receiver = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        }
        if (receiver == null) return;
        // Runs on the calling thread, unlike Fabric API, which runs play receivers on the client
        // thread.
        receiver.receive(payload, new Context() {
            public class_310 client() { return client; }
            public class_746 player() { return client.field_1724; }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
