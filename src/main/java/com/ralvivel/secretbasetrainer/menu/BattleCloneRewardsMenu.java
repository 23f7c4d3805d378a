package com.ralvivel.secretbasetrainer.menu;

import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * Menu for the Battle Clone rewards tab.
 * Uses a vanilla-style layout:
 * - 3x9 player inventory (bottom)
 * - Hotbar (bottom row)
 * - Reward slots (top - 10 slots)
 */
public class BattleCloneRewardsMenu extends class_1703 {

    // Reward slot indices
    public static final int GUARANTEED_SLOT = 0;
    /**
     * Reward slots are index 0 for the guaranteed reward and 1-9 for bonuses, so
     * TOTAL_REWARD_SLOTS must equal 1 + BONUS_SLOTS_COUNT; the quick-move ranges rely on this.
     */
    public static final int BONUS_SLOTS_START = 1;
    public static final int BONUS_SLOTS_COUNT = 9;
    public static final int TOTAL_REWARD_SLOTS = 10;

    private final class_1263 rewardContainer;
    private final BattleCloneEntity entity;

    /**
     * Client-side constructor (called when receiving packet).
     */
    public BattleCloneRewardsMenu(int containerId, class_1661 playerInventory) {
        // On the client, the reward container is 10 empty slots and the entity is null, so
        // method_7597 always returns true.
        this(containerId, playerInventory, new class_1277(TOTAL_REWARD_SLOTS), null);
    }

    /**
     * Server-side constructor.
     * A null entity skips the owner and distance checks in method_7597.
     */
    public BattleCloneRewardsMenu(int containerId, class_1661 playerInventory, class_1263 rewardContainer, BattleCloneEntity entity) {
        super(ModContent.BATTLE_CLONE_REWARDS_MENU.get(), containerId);
        this.rewardContainer = rewardContainer;
        this.entity = entity;

        // This rejects a reward container with fewer than TOTAL_REWARD_SLOTS slots, before any
        // slot indexes into it.
        method_17359(rewardContainer, TOTAL_REWARD_SLOTS);
        // The open notification here is paired with method_5432 in method_7595.
        rewardContainer.method_5435(playerInventory.field_7546);

        // Add reward slots at top
        // Guaranteed slot (slot 0) - centered
        method_7621(new class_1735(rewardContainer, GUARANTEED_SLOT, 80, 20));

        // Bonus slots (slots 1-9) - row of 9
        for (int i = 0; i < BONUS_SLOTS_COUNT; i++) {
            // Bonus slots run left to right: slot 1 sits at x 8, slot 9 at 8 + 8*18 = 152.
            method_7621(new class_1735(rewardContainer, BONUS_SLOTS_START + i, 8 + i * 18, 52));
        }

        // Player inventory (3 rows x 9 columns) at bottom
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9-35 become menu indices 10-36; the hotbar, inventory 0-8,
                // follows as menu indices 37-45.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Hotbar at very bottom
        for (int col = 0; col < 9; ++col) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 result = class_1799.field_8037;
        // Reward slots are added first, so menu indices below TOTAL_REWARD_SLOTS are always reward
        // slots.
        class_1735 slot = this.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            result = slotStack.method_7972();

            // Slots 0-9 are rewards
            if (index < TOTAL_REWARD_SLOTS) {
                // Reward slot -> Player inventory
                if (!this.method_7616(slotStack, TOTAL_REWARD_SLOTS, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                // Player inventory -> Reward slots
                if (!this.method_7616(slotStack, 0, TOTAL_REWARD_SLOTS, false)) {
                    return class_1799.field_8037;
                }
            }

            // An emptied source slot is cleared; a partly moved one is only marked changed.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        if (entity != null) {
            // Access needs a live entity, a matching owner and a distance within 8 blocks, since
            // 64 is compared against a squared distance.
            return entity.method_5805() && entity.getOwnerUUID() != null &&
                    entity.getOwnerUUID().equals(player.method_5667()) &&
                    player.method_5858(entity) <= 64.0;
        }
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);

        // Notify the reward container that the player closed it
        this.rewardContainer.method_5432(player);
    }

    public class_1263 getRewardContainer() {
        return rewardContainer;
    }
}
