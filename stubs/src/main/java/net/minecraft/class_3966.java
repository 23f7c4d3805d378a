// Stand-in for Minecraft's net.minecraft.util.hit.EntityHitResult (intermediary class_3966).
package net.minecraft;

public class class_3966 extends class_239 {
    public class_3966(class_1297 entity) { this(entity, entity.method_19538()); }

    /**
     * The entity is dropped, unlike Minecraft.
     */
    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
    }

    @Override public class_240 method_17783() { return class_240.ENTITY; }
}
