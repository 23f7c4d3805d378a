/*
 * Sends the client a clone's entity id, name and full Pokémon JSON list. The codec writes those
 * three fields in that order and reads them back in the same order. The list goes through
 * LoadTeamPacket.JSON_LIST_CODEC, so the two packets' list formats can only change together.
 */
package com.ralvivel.secretbasetrainer.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server to client: the clone's team as full Pokémon JSON, answering RequestFullTeamPacket.
 */
public record FullTeamDataPacket(int entityId, String cloneName, List<String> pokemonJsonList) implements class_8710 {

    public static final class_8710.class_9154<FullTeamDataPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "full_team_data"));

    public static final class_9139<ByteBuf, FullTeamDataPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_9135.field_48550.encode(buf, packet.entityId);
                class_9135.field_48554.encode(buf, packet.cloneName);
                LoadTeamPacket.JSON_LIST_CODEC.encode(buf, packet.pokemonJsonList);
            },
            buf -> new FullTeamDataPacket(class_9135.field_48550.decode(buf), class_9135.field_48554.decode(buf),
                    LoadTeamPacket.JSON_LIST_CODEC.decode(buf)));

    /**
     * The payload names its kind through TYPE, whose path "full_team_data" must be the same on
     * client and server.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
