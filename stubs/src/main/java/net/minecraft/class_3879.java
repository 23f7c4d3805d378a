// Stand-in for Minecraft's net.minecraft.client.model.Model (intermediary class_3879).
package net.minecraft;

public abstract class class_3879 {
    public abstract void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay);
}
