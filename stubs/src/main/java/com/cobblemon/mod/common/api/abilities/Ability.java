// Stand-in for Cobblemon's com.cobblemon.mod.common.api.abilities.Ability (a Pokémon's ability instance).
package com.cobblemon.mod.common.api.abilities;

public final class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) { this.template = template; }

    public AbilityTemplate getTemplate() { return template; }
}
