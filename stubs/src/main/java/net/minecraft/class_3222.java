// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 field_13987;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.field_13987 = new class_3244(server, this);
    }

    /** Opens the factory's menu on the server and hands the screen to the client joined as this player. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) closeHandledScreen();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_9129 buf = new class_9129(server.getRegistryManager());
        handler.method_17358().encodeOpeningData(buf, factory, this);
        // Calls the client singleton directly, where Minecraft sends an open-screen packet.
        class_310.method_1551().openHandledScreenFromServer(this, handler.method_17358(), syncId, factory.method_5476(), buf);
        return OptionalInt.of(syncId);
    }

    /** Closes the open menu (the menu's method_7595 runs). */
    public void closeHandledScreen() {
        class_1703 handler = field_7512;
        // Null means no menu here; Minecraft falls back to the inventory menu and tells the client
        // to close.
        field_7512 = null;
        if (handler != null) handler.method_7595(this);
    }

    /** As the server does each tick: a menu the player may no longer use is closed. */
    @Override public void method_5773() {
        super.method_5773();
        if (field_7512 != null && !field_7512.method_7597(this)) closeHandledScreen();
    }
}
