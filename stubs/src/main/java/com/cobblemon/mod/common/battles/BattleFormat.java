// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.BattleFormat (a Kotlin data class: format of a battle).
package com.cobblemon.mod.common.battles;

import java.util.Objects;
import java.util.Set;

public final class BattleFormat {
    public static final BattleFormat GEN_9_SINGLES = new BattleFormat("cobblemon", BattleType.SINGLES, Set.of(), 9, 0);
    public static final BattleFormat GEN_9_DOUBLES = new BattleFormat("cobblemon", BattleType.DOUBLES, Set.of(), 9, 0);
    public static final BattleFormat GEN_9_TRIPLES = new BattleFormat("cobblemon", BattleType.TRIPLES, Set.of(), 9, 0);

    private final String mod;
    private final BattleType battleType;
    private final Set<String> ruleSet;
    private final int gen;
    private final int adjustLevel;

    public BattleFormat(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        this.mod = mod;
        this.battleType = battleType;
        this.ruleSet = Set.copyOf(ruleSet);
        this.gen = gen;
        this.adjustLevel = adjustLevel;
    }

    public String getMod() { return mod; }

    public BattleType getBattleType() { return battleType; }

    public Set<String> getRuleSet() { return ruleSet; }

    public int getGen() { return gen; }

    /** 0 means no level adjustment. */
    public int getAdjustLevel() { return adjustLevel; }

    public BattleFormat copy(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        return new BattleFormat(mod, battleType, ruleSet, gen, adjustLevel);
    }

    @Override public boolean equals(Object o) {
        return o instanceof BattleFormat f && f.mod.equals(mod) && f.battleType.equals(battleType)
                && f.ruleSet.equals(ruleSet) && f.gen == gen && f.adjustLevel == adjustLevel;
    }
    @Override public int hashCode() { return Objects.hash(mod, battleType, ruleSet, gen, adjustLevel); }
    @Override public String toString() {
        return "BattleFormat(mod=" + mod + ", battleType=" + battleType + ", ruleSet=" + ruleSet
                + ", gen=" + gen + ", adjustLevel=" + adjustLevel + ")";
    }
}
