// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.BattleType (singles/doubles/triples).
package com.cobblemon.mod.common.battles;

public final class BattleType {
    public static final BattleType SINGLES = new BattleType("singles", 1);
    public static final BattleType DOUBLES = new BattleType("doubles", 2);
    public static final BattleType TRIPLES = new BattleType("triples", 3);

    private final String name;
    private final int pokemonPerSide;

    public BattleType(String name, int pokemonPerSide) {
        this.name = name;
        this.pokemonPerSide = pokemonPerSide;
    }

    public String getName() { return name; }

    @Override public boolean equals(Object o) {
        return o instanceof BattleType t && t.name.equals(name) && t.pokemonPerSide == pokemonPerSide;
    }
    @Override public int hashCode() { return name.hashCode() * 31 + pokemonPerSide; }
    @Override public String toString() { return name; }
}
