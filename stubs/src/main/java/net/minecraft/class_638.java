// Stand-in for Minecraft's net.minecraft.client.world.ClientWorld (intermediary class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(true, serverWorld.method_30349());
        this.serverWorld = serverWorld;
    }

    // the client sees the server world's entities (its own client-only ones first)
    @Override
    public class_1297 method_8469(int id) {
        class_1297 local = super.method_8469(id);
        // Falls back to server-world entities, unlike the real client world.
        return local != null ? local : serverWorld.method_8469(id);
    }

    @Override
    public class_3965 method_17742(class_3959 context) { return serverWorld.method_17742(context); }
}
