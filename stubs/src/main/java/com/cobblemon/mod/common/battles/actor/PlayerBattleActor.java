// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.actor.PlayerBattleActor (a player in a battle).
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class PlayerBattleActor extends BattleActor {
    private final class_3222 entity;

    public PlayerBattleActor(class_3222 entity, List<Pokemon> pokemonList) {
        super(pokemonList);
        this.entity = entity;
    }

    public class_3222 getEntity() { return entity; }

    @Override
    public class_5250 getName() { return class_2561.method_43470(entity.method_5477().getString()); }
}
