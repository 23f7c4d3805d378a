// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI (the NPC battle decider; mixin target).
package com.gitlab.srcmc.rctapi.api.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class RCTBattleAI {
    private final RCTBattleAIConfig config;

    public RCTBattleAI(RCTBattleAIConfig config) { this.config = config; }

    public RCTBattleAIConfig getConfig() { return config; }

    /** Picks the first move, with "terastal" if still offered, else "dynamax" if still offered, else no gimmick. */
    public ShowdownActionResponse choose(ActiveBattlePokemon pkmn, PokemonBattle battle, BattleSide aiSide,
                                         ShowdownMoveset moveset, boolean forceSwitch) {
        CallbackInfoReturnable<ShowdownActionResponse> cir = net.fabricmc.loader.impl.MixinHooks.head(
                RCTBattleAI.class, "choose", this, pkmn, battle, aiSide, moveset, forceSwitch);
        if (cir.isCancelled()) return cir.getReturnValue();
        if (moveset == null) return new MoveActionResponse("struggle", null);
        // Always answers with a move, even when forceSwitch is set, and never reads the config
        // biases, unlike the RCT API AI, which weighs its options.
        String move = moveset.getMoves().isEmpty() ? "struggle" : moveset.getMoves().get(0);
        String tera = moveset.getCanTerastallize();
        String gimmick = tera != null && !tera.isEmpty() ? "terastal" : moveset.getCanDynamax() ? "dynamax" : null;
        return new MoveActionResponse(move, gimmick);
    }
}
