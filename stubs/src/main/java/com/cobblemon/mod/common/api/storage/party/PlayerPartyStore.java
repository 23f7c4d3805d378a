// Stand-in for Cobblemon's com.cobblemon.mod.common.api.storage.party.PlayerPartyStore (six-slot party).
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerPartyStore {
    private final Pokemon[] slots = new Pokemon[6];

    public int size() { return slots.length; }

    public Pokemon get(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : null; }

    public void set(int slot, Pokemon pokemon) {
        if (slot < 0 || slot >= slots.length) throw new IndexOutOfBoundsException("slot " + slot);
        slots[slot] = pokemon;
    }

    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) { slots[i] = pokemon; return true; }
        }
        return false;
    }

    /** All six slots in order; an empty slot stays in the list as null. */
    public List<Pokemon> toGappyList() { return new ArrayList<>(Arrays.asList(slots)); }
}
