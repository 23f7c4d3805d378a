// Stand-in for Minecraft's net.minecraft.item.ItemGroup (intermediary class_1761).
package net.minecraft;

public class class_1761 {
    /** ItemGroup.Entries: what a creative tab is filled through. */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
