// Stand-in for Fabric API's net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType (menus with opening data).
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Builds menus from opening data: the codec encodes the extended factory's data on the server and
 * decodes it for the client-side factory.
 */
public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        super((syncId, inventory) -> {
            throw new UnsupportedOperationException("Use ExtendedScreenHandlerType.createClientHandler with opening data");
        });
        this.factory = factory;
        this.codec = codec;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encodeOpeningData(class_9129 buf, class_3908 screenFactory, class_3222 player) {
        if (screenFactory instanceof ExtendedScreenHandlerFactory<?> extended) {
            codec.encode(buf, ((ExtendedScreenHandlerFactory<D>) extended).getScreenOpeningData(player));
        }
    }

    @Override
    public T createClientHandler(int syncId, class_1661 inventory, class_9129 buf) {
        return factory.create(syncId, inventory, codec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
