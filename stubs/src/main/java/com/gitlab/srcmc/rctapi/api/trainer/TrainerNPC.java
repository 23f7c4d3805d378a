// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC (an NPC trainer with team and AI; the bag and entity it is given are not kept).
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.util.Text;
import net.minecraft.class_1309;

public class TrainerNPC extends Trainer {
    private final Pokemon[] team;
    private final RCTBattleAI ai;

    public TrainerNPC(Text name, Pokemon[] team, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        super(name);
        this.team = team;
        this.ai = ai;
    }

    public Pokemon[] getTeam() { return team; }

    public RCTBattleAI getBattleAI() { return ai; }
}
