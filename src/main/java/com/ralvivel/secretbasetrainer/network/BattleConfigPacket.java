/*
 * Carries one battle clone's battle settings, keyed by entity id, as a 19-field record sent as a
 * custom payload under a fixed identifier. STREAM_CODEC writes the fields one after another in
 * declaration order and reads them back in that same order. There are no tags or lengths between
 * fields, so the order of the encode and decode calls is the wire format. The battle format
 * travels as its enum ordinal through a private codec that falls back to GEN_9_SINGLES on unknown
 * values.
 */
package com.ralvivel.secretbasetrainer.network;

import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Network packet carrying the battle configuration of a battle clone.
 */
public record BattleConfigPacket(
        int entityId,
        BattleFormat battleFormat,
        boolean levelLimitEnabled,
        boolean noBagItems,
        boolean noHeldItems,
        boolean monotype,
        boolean noLegendary,
        String battleFormatCustom,
        int levelLimit,
        String aiDifficulty,
        int battleCooldownMinutes,
        boolean teamSizeEnabled,
        int teamSizeLimit,
        boolean requireRewards,
        String customName,
        String selectedSkin,
        int forcedBattleLevel,
        boolean noTera,
        boolean noDynamax
) implements class_8710 {

    /**
     * The payload id is built from the mod namespace and "battle_config", and method_56479 returns
     * it.
     */
    public static final class_8710.class_9154<BattleConfigPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_secret_base_trainer", "battle_config"));

    // Custom codec for BattleFormat enum
    private static final class_9139<ByteBuf, BattleFormat> BATTLE_FORMAT_CODEC = new class_9139<>() {
        @Override
        public BattleFormat decode(ByteBuf buf) {
            // The ordinal travels as a plain int, so both ends need the same BattleFormat constant
            // order. Reordering the enum changes which format a given number means.
            int ordinal = class_9135.field_48550.decode(buf);
            BattleFormat[] values = BattleFormat.values();
            // The range check maps values the enum lacks, such as -1 or values.length, to
            // GEN_9_SINGLES instead of throwing.
            if (ordinal >= 0 && ordinal < values.length) {
                return values[ordinal];
            }
            return BattleFormat.GEN_9_SINGLES;
        }

        @Override
        public void encode(ByteBuf buf, BattleFormat value) {
            // value must be non-null, since its ordinal is taken directly.
            class_9135.field_48550.encode(buf, value.ordinal());
        }
    };

    public static final class_9139<ByteBuf, BattleConfigPacket> STREAM_CODEC = new class_9139<>() {
        @Override
        public BattleConfigPacket decode(ByteBuf buf) {
            // The read order must mirror encode exactly: int, format, five booleans, string, int,
            // string, int, boolean, int, boolean, two strings, int, two booleans. Any mismatch
            // shifts every later field.
            int entityId = class_9135.field_48550.decode(buf);
            BattleFormat battleFormat = BATTLE_FORMAT_CODEC.decode(buf);
            boolean levelLimitEnabled = class_9135.field_48547.decode(buf);
            boolean noBagItems = class_9135.field_48547.decode(buf);
            boolean noHeldItems = class_9135.field_48547.decode(buf);
            boolean monotype = class_9135.field_48547.decode(buf);
            boolean noLegendary = class_9135.field_48547.decode(buf);
            String battleFormatCustom = class_9135.field_48554.decode(buf);
            int levelLimit = class_9135.field_48550.decode(buf);
            String aiDifficulty = class_9135.field_48554.decode(buf);
            int battleCooldownMinutes = class_9135.field_48550.decode(buf);
            boolean teamSizeEnabled = class_9135.field_48547.decode(buf);
            int teamSizeLimit = class_9135.field_48550.decode(buf);
            boolean requireRewards = class_9135.field_48547.decode(buf);
            String customName = class_9135.field_48554.decode(buf);
            String selectedSkin = class_9135.field_48554.decode(buf);
            int forcedBattleLevel = class_9135.field_48550.decode(buf);
            boolean noTera = class_9135.field_48547.decode(buf);
            boolean noDynamax = class_9135.field_48547.decode(buf);

            // Arguments follow the record component order, which matches the read order above.
            return new BattleConfigPacket(
                    entityId, battleFormat, levelLimitEnabled, noBagItems, noHeldItems,
                    monotype, noLegendary, battleFormatCustom, levelLimit, aiDifficulty,
                    battleCooldownMinutes, teamSizeEnabled, teamSizeLimit, requireRewards,
                    customName, selectedSkin, forcedBattleLevel, noTera, noDynamax
            );
        }

        @Override
        public void encode(ByteBuf buf, BattleConfigPacket packet) {
            // Adding a setting means inserting a write here and a read at the same position in
            // decode; the two lists must stay aligned one to one.
            class_9135.field_48550.encode(buf, packet.entityId);
            BATTLE_FORMAT_CODEC.encode(buf, packet.battleFormat);
            class_9135.field_48547.encode(buf, packet.levelLimitEnabled);
            class_9135.field_48547.encode(buf, packet.noBagItems);
            class_9135.field_48547.encode(buf, packet.noHeldItems);
            class_9135.field_48547.encode(buf, packet.monotype);
            class_9135.field_48547.encode(buf, packet.noLegendary);
            class_9135.field_48554.encode(buf, packet.battleFormatCustom);
            class_9135.field_48550.encode(buf, packet.levelLimit);
            class_9135.field_48554.encode(buf, packet.aiDifficulty);
            class_9135.field_48550.encode(buf, packet.battleCooldownMinutes);
            class_9135.field_48547.encode(buf, packet.teamSizeEnabled);
            class_9135.field_48550.encode(buf, packet.teamSizeLimit);
            class_9135.field_48547.encode(buf, packet.requireRewards);
            class_9135.field_48554.encode(buf, packet.customName);
            class_9135.field_48554.encode(buf, packet.selectedSkin);
            class_9135.field_48550.encode(buf, packet.forcedBattleLevel);
            class_9135.field_48547.encode(buf, packet.noTera);
            class_9135.field_48547.encode(buf, packet.noDynamax);
        }
    };

    /**
     * Returns TYPE, so this payload is matched to its id.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
