// Stand-in for Minecraft's net.minecraft.util.ActionResult (intermediary class_1269).
package net.minecraft;

/**
 * Has no CONSUME result.
 */
public enum class_1269 { field_5812, field_5811, field_5814 } // SUCCESS, PASS, FAIL
