// Stand-in for Minecraft's net.minecraft.screen.ScreenHandlerType (intermediary class_3917).
package net.minecraft;

public class class_3917<T extends class_1703> {
    /** ScreenHandlerType.Factory. */
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory) { this.factory = factory; }

    /** Writes what the client needs to open the menu (plain types send nothing). */
    public void encodeOpeningData(class_9129 buf, class_3908 factory, class_3222 player) {}

    /** Builds the client's copy of the menu. */
    public T createClientHandler(int syncId, class_1661 playerInventory, class_9129 buf) {
        return factory.create(syncId, playerInventory);
    }
}
