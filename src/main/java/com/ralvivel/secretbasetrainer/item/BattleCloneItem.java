/*
 * Spawns a copy of the using player as a battle clone entity when the item is used on the server.
 * The use path first checks the Cobblemon party, then ray-traces from the eyes to pick a spot. It
 * turns the clone to face back toward the player, adds it to the level and reports the outcome in
 * chat. Using the item on a block does nothing itself, and the tooltip adds one translated
 * description line.
 */
package com.ralvivel.secretbasetrainer.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Battle Clone item - places a player battle clone entity in the world.
 * Right-click to spawn a copy of yourself.
 */
public class BattleCloneItem extends class_1792 {

    public BattleCloneItem(class_1792.class_1793 properties) {
        super(properties);
        CobblemonSecretBaseTrainer.LOGGER.debug("BattleCloneItem created!");
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Returns a fixed result without acting, so placement happens only in the use override
        // below.
        return class_1269.field_5811;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        CobblemonSecretBaseTrainer.LOGGER.debug("BattleCloneItem.use() called!");
        class_1799 itemStack = player.method_5998(hand);

        // Only a server-side call with a server level and a server player spawns anything; every
        // other call falls through to the last return.
        if (!level.field_9236 && level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            CobblemonSecretBaseTrainer.LOGGER.debug("Server-side use detected!");

            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(serverPlayer);
            // toGappyList keeps empty party slots as null. A party whose every slot is null counts
            // as having no Pokémon, so the call fails before any ray trace or spawn.
            if (party.toGappyList().stream().allMatch(Objects::isNull)) {
                player.method_43496(class_2561.method_43470("You need at least one Pokémon to create a Battle Clone!"));
                return class_1271.method_22431(itemStack);
            }

            class_243 eyePos = player.method_5836(1.0f);
            class_243 lookVec = player.method_5720();
            class_243 endPos = eyePos.method_1019(lookVec.method_1021(10.0));

            // Ray-trace up to 10 blocks along the look direction
            class_3965 hitResult = level.method_17742(new class_3959(
                    eyePos, endPos,
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1348,
                    player
            ));

            class_243 spawnPos;
            // On a hit the clone goes at the exact hit point. Otherwise it goes 3 blocks along the
            // look vector from the eyes: with eyes at y 65, looking straight up with nothing in
            // reach gives y 68.
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                spawnPos = hitResult.method_17784();
            } else {
                spawnPos = eyePos.method_1019(lookVec.method_1021(3.0));
            }

            float playerYaw = class_3532.method_15393(player.method_36454());
            // Adding 180 turns the clone to face the player, and the angle is normalized again
            // afterwards; a player yaw of 30 gives 210 before normalizing.
            float cloneYaw = class_3532.method_15393(playerYaw + 180f);

            BattleCloneEntity battleClone = new BattleCloneEntity(serverLevel, serverPlayer, spawnPos, cloneYaw);
            // Sets position and yaw again, with pitch 0, right before the entity joins the level.
            battleClone.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, cloneYaw, 0.0f);

            // The boolean tells whether the level accepted the entity; only true leads to the
            // success message and result.
            boolean spawned = serverLevel.method_8649(battleClone);

            if (spawned) {
                player.method_43496(class_2561.method_43470("Placed " + serverPlayer.method_5477().getString() +
                        "'s Battle Clone at " + String.format("%.1f, %.1f, %.1f", spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350)));
                return class_1271.method_22427(itemStack);
            } else {
                player.method_43496(class_2561.method_43470("Failed to spawn Battle Clone!"));
                return class_1271.method_22431(itemStack);
            }
        }

        // Client calls, and calls without server-side types, return the stack with a separate
        // result and do nothing.
        return class_1271.method_22430(itemStack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltipComponents, class_1836 tooltipFlag) {
        // The description line goes before anything the superclass adds.
        tooltipComponents.add(class_2561.method_43471("item.cobblemon_secret_base_trainer.battle_clone.desc"));
        super.method_7851(stack, context, tooltipComponents, tooltipFlag);
    }
}
