// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.MoveActionResponse (use a move, optionally with a gimmick).
package com.cobblemon.mod.common.battles;

public class MoveActionResponse extends ShowdownActionResponse {
    private final String moveName;
    private final String gimmickID;

    /** gimmickID is "terastal", "dynamax" or null for none. */
    public MoveActionResponse(String moveName, String gimmickID) {
        this.moveName = moveName;
        this.gimmickID = gimmickID;
    }

    public String getGimmickID() { return gimmickID; }

    @Override public String toString() { return "move " + moveName + (gimmickID == null ? "" : " " + gimmickID); }
}
