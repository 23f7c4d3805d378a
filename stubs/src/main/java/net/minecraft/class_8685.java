// Stand-in for Minecraft's net.minecraft.client.util.SkinTextures (intermediary class_8685).
package net.minecraft;

/**
 * Has no cape, elytra, model or secure components.
 */
public record class_8685(class_2960 comp_1626, String textureUrl) {}
