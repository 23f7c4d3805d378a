/*
 * Registers the battle clone entity type, its placing item and the rewards menu type on Fabric,
 * storing each result in the shared ModContent fields that other code reads through get().
 * register() must run before any of those fields are read. The creative-tab listener only reads
 * the item later, when the tab is filled. The menu type carries a RewardsMenuData payload when it
 * opens.
 */
package com.ralvivel.secretbasetrainer.fabric.registry;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.fabric.platform.FabricPlatformHelperImpl;
import com.ralvivel.secretbasetrainer.item.BattleCloneItem;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fabric-specific registration implementation.
 * Registers content with Fabric's registry system.
 */
public class FabricRegistries {

    /**
     * Data record for opening the rewards menu.
     * Carries the id of the battle clone entity.
     */
    public record RewardsMenuData(int entityId) {
        /**
         * Writes entityId and reads it back with paired calls in the same order, so the single
         * field round-trips; adding a field means changing both lambdas in matching order.
         */
        public static final class_9139<class_9129, RewardsMenuData> STREAM_CODEC =
                class_9139.method_56437(
                        (buf, data) -> buf.method_10804(data.entityId()),
                        buf -> new RewardsMenuData(buf.method_10816())
                );
    }

    public static void register() {
        CobblemonSecretBaseTrainer.LOGGER.debug("Registering Fabric content...");

        // The builder runs inside the supplier, so the type is built only when the helper calls
        // it. The type is 0.6 by 1.8 in size, tracked within 8 chunks, updated every 3 ticks, with
        // velocity updates forced.
        ModContent.BATTLE_CLONE_ENTITY = FabricPlatformHelperImpl.registerEntity(
                "battle_clone",
                () -> FabricEntityTypeBuilder.create(class_1311.field_17715, BattleCloneEntity::new)
                        .dimensions(class_4048.method_18384(0.6f, 1.8f))
                        .trackRangeChunks(8)
                        .trackedUpdateRate(3)
                        .forceTrackedVelocityUpdates(true)
                        .build()
        );
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered battle clone entity");

        ModContent.BATTLE_CLONE_ITEM = FabricPlatformHelperImpl.registerItem(
                "battle_clone",
                () -> new BattleCloneItem(new class_1792.class_1793().method_7889(1))
        );
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered battle clone item");

        // The listener reads the item from ModContent when the tab's entries are built, not at
        // registration time.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(content -> {
            content.method_45421(ModContent.BATTLE_CLONE_ITEM.get());
            CobblemonSecretBaseTrainer.LOGGER.debug("Added BATTLE_CLONE to creative tab");
        });

        // The factory ignores the decoded entity id and uses the two-argument constructor. That
        // menu gets a fresh reward container and a null entity, so its method_7597 always returns
        // true.
        ModContent.BATTLE_CLONE_REWARDS_MENU = FabricPlatformHelperImpl.registerMenuType(
                "battle_clone_rewards",
                () -> new ExtendedScreenHandlerType<>(
                        (syncId, inventory, data) -> new BattleCloneRewardsMenu(syncId, inventory),
                        RewardsMenuData.STREAM_CODEC
                )
        );
        CobblemonSecretBaseTrainer.LOGGER.debug("Registered battle clone rewards menu");
    }
}
