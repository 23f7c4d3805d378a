// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayNetworkHandler (intermediary class_3244).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final class_3222 field_14140;
    public final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    public class_3222 method_32311() { return field_14140; }

    /** A slot click from the client: ignored unless it is for the open menu and the player may use it. */
    public void onClickSlot(int syncId, int slot, int button, class_1713 action) {
        class_1703 handler = field_14140.field_7512;
        if (handler == null || handler.field_7763 != syncId || !handler.method_7597(field_14140)) return;
        handler.method_7593(slot, button, action, field_14140);
    }

    /** The client closed its screen. */
    public void onCloseHandledScreen(int syncId) {
        class_1703 handler = field_14140.field_7512;
        if (handler != null && handler.field_7763 == syncId) field_14140.closeHandledScreen();
    }
}
