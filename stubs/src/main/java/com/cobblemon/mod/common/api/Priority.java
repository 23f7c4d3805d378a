// Stand-in for Cobblemon's com.cobblemon.mod.common.api.Priority (event observer order, highest first).
package com.cobblemon.mod.common.api;

public enum Priority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
