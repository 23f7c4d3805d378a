// Stand-in for Minecraft's net.minecraft.screen.ScreenHandler (intermediary class_1703).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize)
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Gives the cursor stack back to the player (inventory first, the rest dropped). */
    public void method_7595(class_1657 player) {
        if (!cursor.method_7960()) {
            player.method_31548().method_7394(cursor);
            if (!cursor.method_7960()) player.method_7328(cursor, false);
        }
        cursor = class_1799.field_8037;
    }

    public class_1799 method_34255() { return cursor; }

    /**
     * Moves stack into slots [start, end): first tops up stacks of the same item, then uses the first
     * empty slot. Walks backwards when fromLast. True if anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        int step = fromLast ? -1 : 1;
        for (int i = fromLast ? end - 1 : start; !stack.method_7960() && i >= start && i < end; i += step) {
            class_1735 slot = field_7761.get(i);
            class_1799 there = slot.method_7677();
            if (there.method_7960() || there.method_7909() != stack.method_7909()) continue;
            int room = slot.getMaxItemCount(there) - there.getCount();
            if (room <= 0) continue;
            int n = Math.min(room, stack.getCount());
            there.increment(n);
            stack.method_7934(n);
            slot.method_7668();
            moved = true;
        }
        for (int i = fromLast ? end - 1 : start; !stack.method_7960() && i >= start && i < end; i += step) {
            class_1735 slot = field_7761.get(i);
            if (slot.method_7677().method_7960() && slot.canInsert(stack)) {
                slot.method_53512(stack.split(slot.getMaxItemCount(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /**
     * A click on a slot: QUICK_MOVE, or a PICKUP played as the left button (takes the whole stack,
     * puts the cursor down or tops up the same item).
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Out-of-range indexes just return here; Minecraft drops the cursor stack on a click
        // outside the window (index -999).
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (action == class_1713.field_7794) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, slotIndex);
            return;
        }
        // The button is ignored, so a right click also takes the whole stack, where Minecraft
        // takes half.
        class_1799 there = slot.method_7677();
        if (there.method_7960()) {
            if (!cursor.method_7960() && slot.canInsert(cursor))
                slot.method_53512(cursor.split(slot.getMaxItemCount(cursor)));
        } else if (cursor.method_7960()) {
            cursor = there.split(there.getCount());
            slot.method_53512(class_1799.field_8037);
        } else if (there.method_7909() == cursor.method_7909()) {
            int n = Math.min(cursor.getCount(), slot.getMaxItemCount(there) - there.getCount());
            if (n > 0) {
                there.increment(n);
                cursor.method_7934(n);
                slot.method_7668();
            }
        }
        if (cursor.method_7960()) cursor = class_1799.field_8037;
    }
}
