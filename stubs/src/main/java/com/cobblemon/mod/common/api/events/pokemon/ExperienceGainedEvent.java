// Stand-in for Cobblemon's com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent (experience award events).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;

public abstract class ExperienceGainedEvent {
    private final ExperienceSource source;

    protected ExperienceGainedEvent(ExperienceSource source) { this.source = source; }

    public ExperienceSource getSource() { return source; }

    /** Posted before the experience is added; observers may change the amount. */
    public static class Pre extends ExperienceGainedEvent {
        private int experience;

        public Pre(ExperienceSource source, int experience) {
            super(source);
            this.experience = experience;
        }

        public int getExperience() { return experience; }

        public void setExperience(int experience) { this.experience = experience; }
    }
}
