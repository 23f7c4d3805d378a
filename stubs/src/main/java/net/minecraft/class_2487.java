// Stand-in for Minecraft's net.minecraft.nbt.NbtCompound (intermediary class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order; Minecraft's compound uses a HashMap, so key order there is not
     * defined.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 get(String key) { return entries.get(key); }

    public class_2520 method_10566(String key, class_2520 value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return entries.put(key, value);
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public Set<String> method_10541() { return entries.keySet(); }

    public void method_10567(String key, byte v) { entries.put(key, class_2514.ofByte(v)); }
    public void method_10569(String key, int v) { entries.put(key, class_2514.ofInt(v)); }
    public void method_10544(String key, long v) { entries.put(key, class_2514.ofLong(v)); }
    public void method_10548(String key, float v) { entries.put(key, class_2514.ofFloat(v)); }
    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }

    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.getIntArray().length == 4;
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("Could not retrieve UUID from " + entries.get(key));
        int[] a = ((class_2495) entries.get(key)).getIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) { return entries.get(key) instanceof class_2514 n ? n.numberValue() : 0; }

    public byte method_10571(String key) { return number(key).byteValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.asString() : ""; }

    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** The list under key if its elements are of the given type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type)) return l;
        return new class_2499();
    }

    public boolean isEmpty() { return entries.isEmpty(); }

    @Override public byte getType() { return COMPOUND; }

    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        // Keys are never quoted here; Minecraft's SNBT writer quotes keys holding characters other
        // than letters, digits and _-.+.
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
