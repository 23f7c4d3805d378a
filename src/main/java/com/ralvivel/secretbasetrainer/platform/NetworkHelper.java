/*
 * Static entry points for sending payloads between server and client and for registering handlers
 * for incoming payloads. Each method is marked @ExpectPlatform, and its body passes the same
 * arguments to the matching method of the fabric NetworkHelperImpl. Registered handlers get a
 * context wrapper rather than the raw payload. The server context also carries a class_3222
 * player, and the client context carries only the payload.
 */
package com.ralvivel.secretbasetrainer.platform;

import com.ralvivel.secretbasetrainer.platform.fabric.NetworkHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.function.Consumer;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public class NetworkHelper {

    // Enviar do Servidor para o Cliente (Platform Specific)
    @ExpectPlatform
    public static void sendToClient(class_3222 player, class_8710 payload) {
        NetworkHelperImpl.sendToClient(player, payload);
    }

    // Enviar do Cliente para o Servidor (Platform Specific)
    @ExpectPlatform
    public static void sendToServer(class_8710 payload) {
        NetworkHelperImpl.sendToServer(payload);
    }

    // Registrar Receptor no Servidor
    @ExpectPlatform
    public static <T extends class_8710> void registerServerReceiver(class_8710.class_9154<T> type,
            Consumer<ServerPayloadContext<T>> handler) {
        NetworkHelperImpl.registerServerReceiver(type, handler);
    }

    // Registrar Receptor no Cliente
    @ExpectPlatform
    public static <T extends class_8710> void registerClientReceiver(class_8710.class_9154<T> type,
            Consumer<ClientPayloadContext<T>> handler) {
        NetworkHelperImpl.registerClientReceiver(type, handler);
    }

    // Context Wrappers
    public interface ServerPayloadContext<T extends class_8710> {
        T payload();

        class_3222 player();
    }

    /**
     * The client-side context has no player accessor, so client handlers can read only the
     * payload.
     */
    public interface ClientPayloadContext<T extends class_8710> {
        T payload();
    }
}
