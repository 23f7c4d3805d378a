// Stand-in for Minecraft's net.minecraft.network.packet.CustomPayload (intermediary class_8710).
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: a payload type, equal by its identifier. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
