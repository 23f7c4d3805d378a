/*
 * Tells the server, by the clone's entity id, that the owner wants to open the clone's reward
 * slots; the codec writes and reads just that one int.
 */
package com.ralvivel.secretbasetrainer.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: the owner opens the clone's reward slots.
 */
public record OpenRewardsPacket(int entityId) implements class_8710 {

    /**
     * The path "open_rewards" under the mod's namespace identifies this payload, and method_56479
     * hands it out.
     */
    public static final class_8710.class_9154<OpenRewardsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "open_rewards"));

    public static final class_9139<ByteBuf, OpenRewardsPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> class_9135.field_48550.encode(buf, packet.entityId),
            buf -> new OpenRewardsPacket(class_9135.field_48550.decode(buf)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
