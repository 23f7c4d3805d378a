// Stand-in for Minecraft's net.minecraft.entity.SpawnGroup (intermediary class_1311).
package net.minecraft;

/**
 * Only two of Minecraft's spawn groups exist here.
 */
public enum class_1311 { MONSTER, field_17715 } // MONSTER, MISC
