// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.actor.TrainerBattleActor (an NPC trainer in a battle).
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class TrainerBattleActor extends BattleActor {
    private final String trainerName;

    public TrainerBattleActor(String trainerName, List<Pokemon> pokemonList) {
        super(pokemonList);
        this.trainerName = trainerName;
    }

    @Override
    public class_5250 getName() { return class_2561.method_43470(trainerName); }
}
