/*
 * Implements NetworkHelper's sending and receiving on Fabric. Sends go straight to Fabric's play
 * networking. Receivers are wrapped so the handler runs through the server's or client's execute
 * and gets a context object. ServerContext carries the payload and the sending player, while the
 * client side gets a lambda that yields only the payload. The three-argument
 * registerServerReceiver also records the payload's codec; the two-argument one assumes that was
 * already done.
 */
package com.ralvivel.secretbasetrainer.platform.fabric;

import com.ralvivel.secretbasetrainer.platform.NetworkHelper;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fabric side of NetworkHelper's @ExpectPlatform methods.
 */
public class NetworkHelperImpl {

    public static void sendToClient(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    public static void sendToServer(class_8710 payload) {
        // Uses the client's connection, so it can only run in a client.
        ClientPlayNetworking.send(payload);
    }

    /**
     * Registers the client-to-server payload type with its codec, then the receiver.
     */
    public static <T extends class_8710> void registerServerReceiver(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, Consumer<NetworkHelper.ServerPayloadContext<T>> handler) {
        // The type and codec are registered before the receiver that will decode with them.
        PayloadTypeRegistry.playC2S().register(type, codec);
        registerServerReceiver(type, handler);
    }

    /**
     * The handler runs on the server thread, where the world may be changed.
     */
    public static <T extends class_8710> void registerServerReceiver(class_8710.class_9154<T> type,
            Consumer<NetworkHelper.ServerPayloadContext<T>> handler) {
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.server().execute(
                () -> handler.accept(new ServerContext<>(payload, context.player()))));
    }

    public static <T extends class_8710> void registerClientReceiver(class_8710.class_9154<T> type,
            Consumer<NetworkHelper.ClientPayloadContext<T>> handler) {
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.client().execute(
                () -> handler.accept(() -> payload)));
    }

    private record ServerContext<T extends class_8710>(T payload, class_3222 player)
            implements NetworkHelper.ServerPayloadContext<T> {
    }
}
