// Stand-in for Cobblemon's com.cobblemon.mod.common.api.pokemon.evolution.Evolution (id + resulting species).
package com.cobblemon.mod.common.api.pokemon.evolution;

public final class Evolution {
    private final String id;
    private final String result;

    public Evolution(String id, String result) { this.id = id; this.result = result; }

    public String getId() { return id; }

    @Override public boolean equals(Object o) { return o instanceof Evolution e && e.id.equals(id) && e.result.equals(result); }
    @Override public int hashCode() { return id.hashCode() * 31 + result.hashCode(); }
}
