// Stand-in for Cobblemon's com.cobblemon.mod.common.api.pokemon.experience.BattleExperienceSource (experience from a battle).
package com.cobblemon.mod.common.api.pokemon.experience;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public class BattleExperienceSource implements ExperienceSource {
    private final PokemonBattle battle;

    public BattleExperienceSource(PokemonBattle battle) { this.battle = battle; }

    public PokemonBattle getBattle() { return battle; }
}
