/*
 * Sends the server a clone's entity id and the full JSON of each saved Pokémon to put on its team.
 * It also defines JSON_LIST_CODEC, the package-private list format FullTeamDataPacket reuses. This
 * packet's own codec writes the entity id and then that list.
 */
package com.ralvivel.secretbasetrainer.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client to server: replaces the clone's team with saved Pokémon, one full JSON string each.
 */
public record LoadTeamPacket(int entityId, List<String> pokemonJsonList) implements class_8710 {

    public static final class_8710.class_9154<LoadTeamPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "load_team"));

    /**
     * A count, then that many strings; FullTeamDataPacket sends its list the same way.
     */
    static final class_9139<ByteBuf, List<String>> JSON_LIST_CODEC = class_9139.method_56437(
            (buf, list) -> {
                // The count goes first so the reader knows how many strings follow: a team of two
                // is written as 2, then both strings in list order, and an empty list is just 0.
                class_9135.field_48550.encode(buf, list.size());
                for (String json : list) {
                    class_9135.field_48554.encode(buf, json);
                }
            },
            buf -> {
                int size = class_9135.field_48550.decode(buf);
                List<String> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Strings come back in the order they were written.
                    list.add(class_9135.field_48554.decode(buf));
                }
                return list;
            });

    public static final class_9139<ByteBuf, LoadTeamPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_9135.field_48550.encode(buf, packet.entityId);
                JSON_LIST_CODEC.encode(buf, packet.pokemonJsonList);
            },
            buf -> new LoadTeamPacket(class_9135.field_48550.decode(buf), JSON_LIST_CODEC.decode(buf)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
