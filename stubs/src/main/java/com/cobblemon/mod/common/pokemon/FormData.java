// Stand-in for Cobblemon's com.cobblemon.mod.common.pokemon.FormData (a species form: types and evolutions).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.types.ElementalType;
import java.util.Set;

public class FormData {
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final Set<Evolution> evolutions;

    public FormData(ElementalType primaryType, ElementalType secondaryType, Set<Evolution> evolutions) {
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.evolutions = Set.copyOf(evolutions);
    }

    public ElementalType getPrimaryType() { return primaryType; }

    public ElementalType getSecondaryType() { return secondaryType; }

    public Set<Evolution> getEvolutions() { return evolutions; }
}
