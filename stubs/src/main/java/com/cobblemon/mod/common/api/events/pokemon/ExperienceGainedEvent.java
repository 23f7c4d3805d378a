// Stand-in for Cobblemon's com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent (experience award events).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.pokemon.Pokemon;

public abstract class ExperienceGainedEvent {
    private final Pokemon pokemon;
    private final ExperienceSource source;

    protected ExperienceGainedEvent(Pokemon pokemon, ExperienceSource source) {
        this.pokemon = pokemon;
        this.source = source;
    }

    public Pokemon getPokemon() { return pokemon; }

    public ExperienceSource getSource() { return source; }

    /** Posted before the experience is added; observers may change the amount. */
    public static class Pre extends ExperienceGainedEvent {
        private int experience;

        public Pre(Pokemon pokemon, ExperienceSource source, int experience) {
            super(pokemon, source);
            this.experience = experience;
        }

        public int getExperience() { return experience; }

        public void setExperience(int experience) { this.experience = experience; }
    }
}
