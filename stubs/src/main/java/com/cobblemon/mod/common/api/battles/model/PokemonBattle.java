// Stand-in for Cobblemon's com.cobblemon.mod.common.api.battles.model.PokemonBattle (a running battle).
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private int turn = 1;
    private boolean ended;

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() { return battleId; }

    public BattleFormat getFormat() { return format; }

    public BattleSide getSide2() { return side2; }

    /** Actors of side 1, then side 2. */
    public List<BattleActor> getActors() {
        List<BattleActor> all = new ArrayList<>(Arrays.asList(side1.getActors()));
        all.addAll(Arrays.asList(side2.getActors()));
        return all;
    }

    public int getTurn() { return turn; }

    public void setTurn(int turn) { this.turn = turn; }

    /** Host: ends the battle once: fires BATTLE_VICTORY (losers = every other actor), then unregisters it. */
    public void end(List<BattleActor> winners) {
        if (ended) return;
        ended = true;
        List<BattleActor> losers = new ArrayList<>(getActors());
        losers.removeAll(winners);
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(this, winners, losers));
        BattleRegistry.unregister(battleId);
    }
}
