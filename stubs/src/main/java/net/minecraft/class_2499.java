// Stand-in for Minecraft's net.minecraft.nbt.NbtList (intermediary class_2499): a list of one element type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte heldType = 0;

    public byte getHeldType() { return heldType; }

    @Override public class_2520 get(int i) { return elements.get(i); }

    @Override public int size() { return elements.size(); }

    @Override public class_2520 set(int i, class_2520 e) {
        // Replacing the sole element with another type is allowed here and resets the held type;
        // Minecraft's NbtList throws instead.
        checkType(e, elements.size() == 1);
        class_2520 old = elements.set(i, e);
        heldType = e.getType();
        return old;
    }

    @Override public void add(int i, class_2520 e) {
        checkType(e, elements.isEmpty());
        elements.add(i, e);
        heldType = e.getType();
    }

    @Override public class_2520 remove(int i) {
        class_2520 e = elements.remove(i);
        if (elements.isEmpty()) heldType = 0;
        return e;
    }

    private void checkType(class_2520 e, boolean free) {
        if (e == null) throw new NullPointerException();
        if (!free && heldType != 0 && e.getType() != heldType)
            throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + heldType);
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < elements.size() && elements.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) {
        if (i < 0 || i >= elements.size()) return "";
        class_2520 e = elements.get(i);
        return e instanceof class_2519 s ? s.asString() : e.toString();
    }

    @Override public byte getType() { return LIST; }

    @Override public class_2520 copy() {
        class_2499 c = new class_2499();
        for (class_2520 e : elements) c.add(e.copy());
        return c;
    }
}
