// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig (tuning of the battle AI).
package com.gitlab.srcmc.rctapi.api.ai.config;

public final class RCTBattleAIConfig {
    private final double moveBias, statusMoveBias, switchBias, itemBias, maxSelectMargin;

    private RCTBattleAIConfig(Builder b) {
        this.moveBias = b.moveBias;
        this.statusMoveBias = b.statusMoveBias;
        this.switchBias = b.switchBias;
        this.itemBias = b.itemBias;
        this.maxSelectMargin = b.maxSelectMargin;
    }

    public double getMoveBias() { return moveBias; }

    public double getStatusMoveBias() { return statusMoveBias; }

    public double getSwitchBias() { return switchBias; }

    public double getItemBias() { return itemBias; }

    public double getMaxSelectMargin() { return maxSelectMargin; }

    public static class Builder {
        private double moveBias = 0.5, statusMoveBias = 0.5, switchBias = 0.5, itemBias = 0.5, maxSelectMargin = 0.2;

        public Builder withMoveBias(double v) { moveBias = v; return this; }

        public Builder withStatusMoveBias(double v) { statusMoveBias = v; return this; }

        public Builder withSwitchBias(double v) { switchBias = v; return this; }

        public Builder withItemBias(double v) { itemBias = v; return this; }

        public Builder withMaxSelectMargin(double v) { maxSelectMargin = v; return this; }

        public RCTBattleAIConfig build() { return new RCTBattleAIConfig(this); }
    }
}
