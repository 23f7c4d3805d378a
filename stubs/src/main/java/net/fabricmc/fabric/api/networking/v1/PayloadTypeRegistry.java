// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry (play-phase payload codecs by id).
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Unlike Fabric API, only the play registries exist here; the configuration ones are absent.
 */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry("play s2c");
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry("play c2s");

    private final String side;
    private final Map<class_2960, class_9139<? super class_9129, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry playS2C() { return PLAY_S2C; }

    public static PayloadTypeRegistry playC2S() { return PLAY_C2S; }

    /**
     * Fabric API's register returns the payload type; this one returns nothing.
     */
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.containsKey(id.comp_2242())) {
            throw new IllegalArgumentException("Payload type " + id.comp_2242() + " is already registered for " + side);
        }
        codecs.put(id.comp_2242(), codec);
    }

    // Host: the codec registered for this id, or null.
    @SuppressWarnings("unchecked")
    public synchronized <T extends class_8710> class_9139<? super class_9129, T> getCodec(class_8710.class_9154<T> id) {
        return (class_9139<? super class_9129, T>) codecs.get(id.comp_2242());
    }

    // Host: encode the payload with its registered codec into the fresh buffer and decode it again (all bytes must be read).
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T roundTrip(T payload, class_9129 buf) {
        class_9139<? super class_9129, T> codec = getCodec((class_8710.class_9154<T>) payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("No " + side + " payload type registered for " + payload.method_56479().comp_2242());
        }
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + payload.method_56479().comp_2242() + " was larger than expected, found "
                    + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }
}
