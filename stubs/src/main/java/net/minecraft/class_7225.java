// Stand-in for Minecraft's net.minecraft.registry.RegistryWrapper (intermediary class_7225).
package net.minecraft;

/**
 * Has no members, unlike the real wrapper.
 */
public interface class_7225<T> {
    /** RegistryWrapper.WrapperLookup: what item stacks and Pokemon are (de)serialized with. */
    interface class_7874 {}
}
