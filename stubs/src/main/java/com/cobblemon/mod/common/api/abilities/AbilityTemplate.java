// Stand-in for Cobblemon's com.cobblemon.mod.common.api.abilities.AbilityTemplate (an ability's definition).
package com.cobblemon.mod.common.api.abilities;

public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) { this.name = name; }

    public String getName() { return name; }
}
