// Stand-in for Minecraft's net.minecraft.item.ItemStack (intermediary class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    private static class_1792 air() { return class_2246.field_10124.method_8389(); }

    public boolean method_7960() { return this == field_8037 || item == null || item == air() || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? air() : item; }

    public int getCount() { return method_7960() ? 0 : count; }

    public int getMaxCount() { return method_7909().getMaxCount(); }

    public void method_7939(int count) { if (this != field_8037) this.count = count; }

    public void method_7934(int amount) { method_7939(count - amount); }

    public void increment(int amount) { method_7939(count + amount); }

    /** Takes up to amount items off this stack into a new stack. */
    public class_1799 split(int amount) {
        int n = Math.min(amount, getCount());
        class_1799 out = copyWithCount(n);
        method_7934(n);
        return out;
    }

    public class_1799 copyWithCount(int n) { return method_7960() || n <= 0 ? field_8037 : new class_1799(item, n); }

    public class_1799 method_7972() { return copyWithCount(count); }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    /**
     * Always the item's name; Minecraft prefers a custom name set on the stack.
     */
    public class_2561 method_7964() { return method_7909().method_7848(); }

    /** The name in square brackets, as chat shows an item. */
    public class_2561 method_7954() {
        // Plain brackets only; Minecraft's version also colours by rarity and adds a hover event
        // showing the item.
        return class_2561.method_43470("[").append(method_7964()).append(class_2561.method_43470("]"));
    }

    /** {"id": registry id, "count": n}; empty stacks cannot be encoded. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        // Only id and count are written; Minecraft also writes the stack's components.
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        nbt.method_10569("count", count);
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        String id = nbt.method_10558("id");
        int colon = id.indexOf(':');
        class_1792 item;
        try {
            item = class_7923.field_41178.method_10223(colon < 0 ? class_2960.method_60656(id)
                    : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1)));
        } catch (IllegalArgumentException e) {
            return field_8037;
        }
        int count = nbt.method_10545("count") ? nbt.method_10550("count") : 1;
        if (item == null || count <= 0 || count > 99) return field_8037;
        return new class_1799(item, count);
    }

    @Override public String toString() {
        return getCount() + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
