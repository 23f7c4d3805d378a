// Stand-in for Minecraft's net.minecraft.client.MinecraftClient (intermediary class_310).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    // host: the GUI window size in GUI pixels
    public static final int WIDTH = 480, HEIGHT = 270;
    private static class_310 instance;

    public final File field_1697; // runDirectory
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_1060 textureManager = new class_1060();
    private final class_1071 skinProvider = new class_1071();
    private class_634 networkHandler;
    // host: the strings the last render() drew, in order
    public java.util.List<String> renderedTexts = java.util.List.of();

    private class_310() { field_1697 = FabricLoader.getInstance().getGameDir().toFile(); }

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /**
     * A null screen only clears the current one here; Minecraft's client opens its title screen
     * instead when no world is loaded.
     */
    public synchronized void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    public class_634 method_1562() { return networkHandler; }

    public class_1060 method_1531() { return textureManager; }

    public class_1071 method_1582() { return skinProvider; }

    /**
     * Runs the task at once on the calling thread; Minecraft's client queues it for its own thread
     * when called from another one.
     */
    public synchronized void execute(Runnable task) { task.run(); }

    // host: connects this client to a server as that server's player
    public synchronized void join(MinecraftServer server, class_3222 player) {
        field_1687 = new class_638(server.getOverworld());
        field_1724 = new class_746(field_1687, player.method_7334());
        field_1724.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        networkHandler = new class_634(server, player);
    }

    // host: draws the current screen (mouse outside the window)
    public BufferedImage render() { return render(-1, -1); }

    public synchronized BufferedImage render(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF000000);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0f);
        renderedTexts = java.util.List.copyOf(context.drawnTexts);
        return image;
    }

    // host: the server opened a handled screen for serverPlayer
    public synchronized void openHandledScreenFromServer(class_3222 serverPlayer, class_3917<?> type, int syncId, class_2561 title, class_9129 buf) {
        if (inputDepth > 0) {
            afterInput.add(() -> openHandledScreenFromServer(serverPlayer, type, syncId, title, buf));
            return;
        }
        if (networkHandler == null || networkHandler.getServerPlayer() != serverPlayer) return;
        class_1703 handler = type.createClientHandler(syncId, field_1724.method_31548(), buf);
        field_1724.field_7512 = handler;
        class_437 screen = class_3929.createScreen(type, handler, field_1724.method_31548(), title);
        if (screen != null) method_1507(screen);
    }

    // host: a mouse click on the current screen; a screen the server opens meanwhile is shown after it, as on the next tick
    private int inputDepth;
    private final java.util.ArrayDeque<Runnable> afterInput = new java.util.ArrayDeque<>();

    public synchronized boolean input(java.util.function.BooleanSupplier event) {
        inputDepth++;
        try {
            return event.getAsBoolean();
        } finally {
            if (--inputDepth == 0) while (!afterInput.isEmpty()) afterInput.poll().run();
        }
    }

    // host: the player right-clicks entity; unless a client callback handles it, the server interacts
    public synchronized class_1269 interactEntity(class_1297 entity) {
        if (networkHandler == null) throw new IllegalStateException("Not joined to a server");
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(field_1724, field_1687, class_1268.field_5808, entity, null);
        if (result != class_1269.field_5811) return result;
        return entity.method_5688(networkHandler.getServerPlayer(), class_1268.field_5808);
    }
}
