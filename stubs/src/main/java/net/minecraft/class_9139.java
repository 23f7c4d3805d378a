// Stand-in for Minecraft's net.minecraft.network.codec.PacketCodec (intermediary class_9139).
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Only the factory exists, with no mapping helpers.
 */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }

            @Override public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }
}
