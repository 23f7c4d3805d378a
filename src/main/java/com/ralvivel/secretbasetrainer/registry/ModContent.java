/*
 * Static holders for the battle clone entity type, item and rewards menu type, which stay null
 * until something assigns them.
 */
package com.ralvivel.secretbasetrainer.registry;

import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_3917;

public class ModContent {

    // Os suppliers são atribuídos fora desta classe.
    public static Supplier<class_1299<BattleCloneEntity>> BATTLE_CLONE_ENTITY;
    public static Supplier<class_1792> BATTLE_CLONE_ITEM;
    public static Supplier<class_3917<BattleCloneRewardsMenu>> BATTLE_CLONE_REWARDS_MENU;

    /**
     * The body is empty, so calling init only makes the JVM load and initialize this class.
     */
    public static void init() {
    }
}
