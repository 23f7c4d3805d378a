// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.ShowdownMoveset (the options offered for one move request).
package com.cobblemon.mod.common.battles;

import java.util.ArrayList;
import java.util.List;

public class ShowdownMoveset {
    private final List<String> moves;
    private boolean canDynamax;
    private List<String> maxMoves;
    private String canTerastallize;

    /** Host constructor; maxMoves and canTerastallize (the Tera type) may be null. */
    public ShowdownMoveset(List<String> moves, boolean canDynamax, List<String> maxMoves, String canTerastallize) {
        this.moves = new ArrayList<>(moves);
        this.canDynamax = canDynamax;
        this.maxMoves = maxMoves == null ? null : new ArrayList<>(maxMoves);
        this.canTerastallize = canTerastallize;
    }

    public List<String> getMoves() { return moves; }

    public boolean getCanDynamax() { return canDynamax; }

    public void setCanDynamax(boolean canDynamax) { this.canDynamax = canDynamax; }

    public void setMaxMoves(List<String> maxMoves) { this.maxMoves = maxMoves; }

    public String getCanTerastallize() { return canTerastallize; }

    public void setCanTerastallize(String canTerastallize) { this.canTerastallize = canTerastallize; }
}
