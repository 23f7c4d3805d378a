// Stand-in for Minecraft's net.minecraft.client.render.entity.model.EntityModel (intermediary class_583).
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    public float field_3447; // handSwingProgress
    public boolean field_3448; // child
    public boolean field_3449; // riding
}
