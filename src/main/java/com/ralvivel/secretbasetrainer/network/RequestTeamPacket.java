/*
 * Asks the server, by the clone's entity id, for its team summary; the entity id is the only field
 * the codec writes and reads.
 */
package com.ralvivel.secretbasetrainer.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: the owner asks for a summary of the clone's team.
 */
public record RequestTeamPacket(int entityId) implements class_8710 {

    /**
     * The path "request_team" under the mod's namespace identifies this payload, and method_56479
     * returns it.
     */
    public static final class_8710.class_9154<RequestTeamPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "request_team"));

    public static final class_9139<ByteBuf, RequestTeamPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> class_9135.field_48550.encode(buf, packet.entityId),
            buf -> new RequestTeamPacket(class_9135.field_48550.decode(buf)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
