// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.battle.BattleRules (rules for one battle).
package com.gitlab.srcmc.rctapi.api.battle;

public final class BattleRules {
    private final int maxItemUses;
    private final boolean adjustPlayerLevels;
    private final boolean adjustNPCLevels;
    private final boolean healPlayers;

    private BattleRules(Builder b) {
        this.maxItemUses = b.maxItemUses;
        this.adjustPlayerLevels = b.adjustPlayerLevels;
        this.adjustNPCLevels = b.adjustNPCLevels;
        this.healPlayers = b.healPlayers;
    }

    public boolean isHealPlayers() { return healPlayers; }

    public static class Builder {
        private int maxItemUses = -1;
        private boolean adjustPlayerLevels;
        private boolean adjustNPCLevels;
        private boolean healPlayers;

        public Builder withMaxItemUses(int maxItemUses) { this.maxItemUses = maxItemUses; return this; }

        public Builder withAdjustPlayerLevels(boolean v) { this.adjustPlayerLevels = v; return this; }

        public Builder withAdjustNPCLevels(boolean v) { this.adjustNPCLevels = v; return this; }

        public Builder withHealPlayers(boolean v) { this.healPlayers = v; return this; }

        public BattleRules build() { return new BattleRules(this); }
    }
}
