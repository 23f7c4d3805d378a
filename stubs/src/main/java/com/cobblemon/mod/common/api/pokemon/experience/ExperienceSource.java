// Stand-in for Cobblemon's com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource (where experience comes from).
package com.cobblemon.mod.common.api.pokemon.experience;

public interface ExperienceSource {
}
