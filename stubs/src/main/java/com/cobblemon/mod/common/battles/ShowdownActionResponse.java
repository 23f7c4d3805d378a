// Stand-in for Cobblemon's com.cobblemon.mod.common.battles.ShowdownActionResponse (an answer to a battle request).
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
}
