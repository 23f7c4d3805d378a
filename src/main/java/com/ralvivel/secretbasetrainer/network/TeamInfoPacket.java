/*
 * Sends a client the clone's entity id and one summary per team member. The codec writes the id,
 * the member count, then seven fields for each member in record order, and reads them back in
 * exactly that order. Adding or moving a PokemonSummary field means changing both halves.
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
 * Server to client: a summary of each Pokémon on the clone's team, answering RequestTeamPacket.
 */
public record TeamInfoPacket(int entityId, List<PokemonSummary> team) implements class_8710 {

    /**
     * "team_info" names this payload on both sides.
     */
    public static final class_8710.class_9154<TeamInfoPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "team_info"));

    /**
     * Empty strings stand for no nickname, no secondary type and no held item.
     */
    public record PokemonSummary(String species, String nickname, int level, String primaryType,
            String secondaryType, String heldItem, String ability) {
    }

    public static final class_9139<ByteBuf, TeamInfoPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_9135.field_48550.encode(buf, packet.entityId);
                // The count tells the reader how many summaries follow; an empty team is sent as
                // the id, then 0.
                class_9135.field_48550.encode(buf, packet.team.size());
                for (PokemonSummary summary : packet.team) {
                    class_9135.field_48554.encode(buf, summary.species());
                    class_9135.field_48554.encode(buf, summary.nickname());
                    // level is the only int among the seven fields and must use the int codec on
                    // both sides.
                    class_9135.field_48550.encode(buf, summary.level());
                    class_9135.field_48554.encode(buf, summary.primaryType());
                    class_9135.field_48554.encode(buf, summary.secondaryType());
                    class_9135.field_48554.encode(buf, summary.heldItem());
                    class_9135.field_48554.encode(buf, summary.ability());
                }
            },
            buf -> {
                int entityId = class_9135.field_48550.decode(buf);
                int size = class_9135.field_48550.decode(buf);
                List<PokemonSummary> team = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Java evaluates constructor arguments left to right, so these seven reads
                    // fill species, nickname, level, primaryType, secondaryType, heldItem and
                    // ability in the order they were written.
                    team.add(new PokemonSummary(class_9135.field_48554.decode(buf), class_9135.field_48554.decode(buf),
                            class_9135.field_48550.decode(buf), class_9135.field_48554.decode(buf),
                            class_9135.field_48554.decode(buf), class_9135.field_48554.decode(buf),
                            class_9135.field_48554.decode(buf)));
                }
                return new TeamInfoPacket(entityId, team);
            });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
