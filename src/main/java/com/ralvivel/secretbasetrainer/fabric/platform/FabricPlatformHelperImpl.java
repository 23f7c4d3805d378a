/*
 * Backs registerEntity, registerItem and registerMenuType on Fabric. Each method calls its
 * supplier once and registers the result under MOD_ID and the given name. It returns a supplier
 * that holds that registered object, so every get gives the same instance and the original
 * supplier is never called again.
 */
package com.ralvivel.secretbasetrainer.fabric.platform;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;

import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/**
 * Registers content in the game's registries under the mod id. Each value is built and registered
 * at once; the returned supplier hands out that registered value.
 */
public class FabricPlatformHelperImpl {

    public static <T extends class_1297> Supplier<class_1299<T>> registerEntity(String name, Supplier<class_1299<T>> type) {
        class_1299<T> registered = class_2378.method_10230(class_7923.field_41177, id(name), type.get());
        return () -> registered;
    }

    public static <T extends class_1792> Supplier<T> registerItem(String name, Supplier<T> item) {
        T registered = class_2378.method_10230(class_7923.field_41178, id(name), item.get());
        return () -> registered;
    }

    public static <T extends class_1703> Supplier<class_3917<T>> registerMenuType(String name, Supplier<class_3917<T>> menuType) {
        class_3917<T> registered = class_2378.method_10230(class_7923.field_41187, id(name), menuType.get());
        return () -> registered;
    }

    /**
     * Every id uses the mod's namespace, so the name "clone" is stored as MOD_ID:clone.
     */
    private static class_2960 id(String name) {
        return class_2960.method_60655(CobblemonSecretBaseTrainer.MOD_ID, name);
    }
}
