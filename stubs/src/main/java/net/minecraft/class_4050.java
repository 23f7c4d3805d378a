// Stand-in for Minecraft's net.minecraft.entity.EntityPose (intermediary class_4050).
package net.minecraft;

/**
 * Only STANDING exists; Minecraft's has more poses.
 */
public enum class_4050 { STANDING }
