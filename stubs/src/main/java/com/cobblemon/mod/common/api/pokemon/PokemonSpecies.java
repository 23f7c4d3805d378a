// Stand-in for Cobblemon's com.cobblemon.mod.common.api.pokemon.PokemonSpecies (the species registry).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private final Map<String, Species> byName = new ConcurrentHashMap<>();

    private PokemonSpecies() {}

    /** Case-insensitive lookup; null when unknown. */
    public Species getByName(String name) {
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }

    /** Host: adds (or replaces) a species under its lowercased name. */
    public Species register(Species species) {
        byName.put(species.getName().toLowerCase(Locale.ROOT), species);
        return species;
    }
}
