/*
 * Sends a client a clone's entity id, the skin's file name and its PNG bytes. The codec writes
 * them in that order and reads them back in the same order, so both halves must change together.
 */
package com.ralvivel.secretbasetrainer.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server to client: the PNG bytes of a clone's custom skin, stored under its file name.
 */
public record SyncSkinPacket(int entityId, String skinName, byte[] skinData) implements class_8710 {

    /**
     * The id path "sync_skin" must match on both sides for the payload to be decoded.
     */
    public static final class_8710.class_9154<SyncSkinPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "sync_skin"));

    public static final class_9139<ByteBuf, SyncSkinPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_9135.field_48550.encode(buf, packet.entityId);
                class_9135.field_48554.encode(buf, packet.skinName);
                class_9135.field_48987.encode(buf, packet.skinData);
            },
            buf -> new SyncSkinPacket(class_9135.field_48550.decode(buf), class_9135.field_48554.decode(buf),
                    class_9135.field_48987.decode(buf)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
