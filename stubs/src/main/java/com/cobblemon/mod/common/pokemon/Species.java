// Stand-in for Cobblemon's com.cobblemon.mod.common.pokemon.Species (name, types, standard form, abilities, labels).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.types.ElementalType;
import java.util.List;
import java.util.Set;

public class Species {
    private final String name;
    private final FormData standardForm;
    private final List<String> abilities;
    private final Set<String> labels;

    /** Host constructor; secondaryType may be null, abilities lists ability names (the first is the default). */
    public Species(String name, ElementalType primaryType, ElementalType secondaryType,
                   List<String> abilities, Set<String> labels, Set<Evolution> evolutions) {
        this.name = name;
        this.standardForm = new FormData(primaryType, secondaryType, evolutions);
        this.abilities = List.copyOf(abilities);
        this.labels = Set.copyOf(labels);
    }

    public String getName() { return name; }

    public ElementalType getPrimaryType() { return standardForm.getPrimaryType(); }

    public ElementalType getSecondaryType() { return standardForm.getSecondaryType(); }

    public FormData getStandardForm() { return standardForm; }

    public List<String> getAbilities() { return abilities; }

    public Set<String> getLabels() { return labels; }

    @Override public String toString() { return name; }
}
