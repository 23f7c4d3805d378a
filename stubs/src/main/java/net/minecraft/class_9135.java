// Stand-in for Minecraft's net.minecraft.network.codec.PacketCodecs (intermediary class_9135).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class class_9135 {
    private static final int MAX_STRING_LENGTH = 32767;

    /** VAR_INT. */
    public static final class_9139<ByteBuf, Integer> field_48550 =
            class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt);

    /** BOOL: one byte. */
    public static final class_9139<ByteBuf, Boolean> field_48547 =
            class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** STRING: VarInt byte length, then UTF-8 (at most 32767 chars). */
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, s) -> {
        // Throws IllegalArgumentException here, whereas the game throws EncoderException.
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        class_2540.writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int n = class_2540.readVarInt(buf);
        // Decode failures here are IllegalStateException, whereas the game throws
        // DecoderException.
        if (n < 0 || n > MAX_STRING_LENGTH * 3) throw new IllegalStateException("String length " + n + " out of bounds");
        if (n > buf.readableBytes()) throw new IllegalStateException("Not enough bytes for a string of " + n + " bytes");
        String s = buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String too long (" + s.length() + " characters)");
        return s;
    });

    /** BYTE_ARRAY: VarInt length, then the bytes. */
    public static final class_9139<ByteBuf, byte[]> field_48987 = class_9139.method_56437((buf, bytes) -> {
        class_2540.writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int n = class_2540.readVarInt(buf);
        if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("ByteArray with size " + n + " is bigger than allowed " + buf.readableBytes());
        byte[] bytes = new byte[n];
        buf.readBytes(bytes);
        return bytes;
    });

    private class_9135() {}
}
