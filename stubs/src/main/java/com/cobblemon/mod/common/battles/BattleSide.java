// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.BattleSide (the actors on one side of a battle).
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

public class BattleSide {
    private final BattleActor[] actors;

    public BattleSide(BattleActor... actors) { this.actors = actors.clone(); }

    public BattleActor[] getActors() { return actors.clone(); }
}
