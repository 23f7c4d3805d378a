// Stand-in for Minecraft's net.minecraft.screen.slot.SlotActionType (intermediary class_1713).
package net.minecraft;

/**
 * Only PICKUP and QUICK_MOVE exist; Minecraft also has SWAP, CLONE, THROW, QUICK_CRAFT and
 * PICKUP_ALL.
 */
public enum class_1713 { field_7790, field_7794 } // PICKUP, QUICK_MOVE
