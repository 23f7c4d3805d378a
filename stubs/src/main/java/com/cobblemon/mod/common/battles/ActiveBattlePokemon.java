// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.ActiveBattlePokemon (a Pokémon currently on the field).
// Empty: the AI's choose receives one, and neither the mod nor the stand-in AI reads from it.
package com.cobblemon.mod.common.battles;

public class ActiveBattlePokemon {
}
