// Stand-in for Minecraft's net.minecraft.item.ItemGroups (intermediary class_7706).
package net.minecraft;

public final class class_7706 {
    /**
     * Only this key is defined here.
     */
    public static final class_5321<class_1761> field_41060 =
            class_5321.of(class_2960.method_60656("item_group"), class_2960.method_60656("tools_and_utilities"));

    private class_7706() {}
}
