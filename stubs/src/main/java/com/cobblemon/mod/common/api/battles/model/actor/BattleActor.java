// Stand-in for Cobblemon's com.cobblemon.mod.common.api.battles.model.actor.BattleActor (one participant of a battle).
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.class_5250;

public abstract class BattleActor {
    private final List<Pokemon> pokemonList;

    protected BattleActor(List<Pokemon> pokemonList) { this.pokemonList = List.copyOf(pokemonList); }

    public abstract class_5250 getName();

    public List<Pokemon> getPokemonList() { return pokemonList; }
}
