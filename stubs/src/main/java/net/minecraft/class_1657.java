// Stand-in for Minecraft's net.minecraft.entity.player.PlayerEntity (intermediary class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    /**
     * Messages are kept in these lists, which Minecraft's player does not have; its server player
     * sends them to the client instead.
     */
    public final List<class_2561> chatMessages = new ArrayList<>();
    public final List<class_2561> actionBarMessages = new ArrayList<>();

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    @Override public class_4048 method_18377(class_4050 pose) { return class_1299.PLAYER.dimensions; }

    @Override public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.selectedSlot) : super.method_5998(hand);
    }

    @Override public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.method_5447(inventory.selectedSlot, stack);
        else super.setStackInHand(hand, stack);
    }

    public void method_43496(class_2561 message) { chatMessages.add(message); }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBarMessages : chatMessages).add(message);
    }

    /** Drops the stack as an item entity just below the eyes; null for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // No throw velocity or pickup delay is set, unlike Minecraft, which sets both.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_5836(1.0f).field_1351 - 0.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }
}
