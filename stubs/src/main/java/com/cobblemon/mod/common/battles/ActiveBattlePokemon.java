// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.ActiveBattlePokemon (a Pokémon currently on the field).
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class ActiveBattlePokemon {
    private final BattleActor actor;
    private final Pokemon pokemon;

    public ActiveBattlePokemon(BattleActor actor, Pokemon pokemon) {
        this.actor = actor;
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }
}
