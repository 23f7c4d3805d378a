// Stand-in for Minecraft's net.minecraft.util.hit.HitResult (intermediary class_239).
package net.minecraft;

public abstract class class_239 {
    /** HitResult.Type. */
    public enum class_240 { field_1333, field_1332, ENTITY } // MISS, BLOCK, ENTITY

    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public abstract class_240 method_17783();

    public class_243 method_17784() { return pos; }
}
