// Stand-in for Cobblemon's com.cobblemon.mod.common.pokemon.Pokemon (one Pokémon, its data and JSON round trip).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_5455;

public class Pokemon {
    /** Kotlin-style companion: {@code Pokemon.Companion.loadFromJSON(...)}. */
    public static final Companion Companion = new Companion();
    /**
     * The level cap is fixed at 100 here, while Cobblemon reads it from its config, where 100 is
     * only the default.
     */
    public static final int MAX_LEVEL = 100;
    static final String[] STATS = {"hp", "attack", "defence", "special_attack", "special_defence", "speed"};

    private Species species;
    private int level = 1;
    private class_5250 nickname;
    private int currentHealth;
    private class_1799 heldItem = class_1799.field_8037;
    private Ability ability = new Ability(new AbilityTemplate(""));
    private final Map<String, Integer> ivs = new LinkedHashMap<>();
    private final List<String> moves = new ArrayList<>();
    private int experience;

    public Pokemon() {
        for (String stat : STATS) ivs.put(stat, 0);
        currentHealth = getMaxHealth();
    }

    public Species getSpecies() { return species; }

    /** Sets the species; the ability becomes the species' first listed ability. */
    public void setSpecies(Species species) {
        this.species = species;
        List<String> abilities = species == null ? List.of() : species.getAbilities();
        this.ability = new Ability(new AbilityTemplate(abilities.isEmpty() ? "" : abilities.get(0)));
    }

    public FormData getForm() { return species == null ? null : species.getStandardForm(); }

    public ElementalType getPrimaryType() { return getForm().getPrimaryType(); }

    public ElementalType getSecondaryType() { return getForm().getSecondaryType(); }

    public int getLevel() { return level; }

    /** Clamps to 1..100 and keeps the current HP at the same fraction of the new max HP (0 stays 0). */
    public void setLevel(int level) {
        int oldMax = getMaxHealth();
        this.level = Math.max(1, Math.min(MAX_LEVEL, level));
        if (currentHealth > 0) {
            currentHealth = Math.max(1, (int) Math.round(currentHealth * (double) getMaxHealth() / oldMax));
        }
    }

    public class_5250 getNickname() { return nickname; }

    public void setNickname(class_5250 nickname) { this.nickname = nickname; }

    /** Host: max HP derived from the level: 2 * level + 10. */
    public int getMaxHealth() { return 2 * level + 10; }

    public int getCurrentHealth() { return currentHealth; }

    /**
     * This clamps to the level-only max HP, while Cobblemon derives max HP from base stats, IVs,
     * EVs and level, so level 5 caps health at 2 * 5 + 10 = 20 here.
     */
    public void setCurrentHealth(int health) { currentHealth = Math.max(0, Math.min(getMaxHealth(), health)); }

    public boolean isFainted() { return currentHealth <= 0; }

    /** Restores full HP, which also cures fainting. */
    public void heal() { currentHealth = getMaxHealth(); }

    public Ability getAbility() { return ability; }

    public class_1799 heldItem() { return heldItem; }

    public void setHeldItem(class_1799 stack) { heldItem = stack == null ? class_1799.field_8037 : stack; }

    public boolean isLegendary() { return species != null && species.getLabels().contains("legendary"); }

    /** Host: mutable IVs by stat name (hp, attack, defence, special_attack, special_defence, speed). */
    public Map<String, Integer> getIvs() { return ivs; }

    /** Host: mutable list of move names. */
    public List<String> getMoves() { return moves; }

    public int getExperience() { return experience; }

    /** Host: posts ExperienceGainedEvent.Pre, then adds the event's final (non-negative) amount; returns it. */
    public int addExperience(ExperienceSource source, int xp) {
        // Cobblemon's addExperience returns an AddExperienceResult and levels the Pokémon up as
        // experience crosses thresholds, while this stub only raises the experience counter, so
        // the level never changes.
        ExperienceGainedEvent.Pre event = new ExperienceGainedEvent.Pre(source, xp);
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.post(event);
        int gained = Math.max(0, event.getExperience());
        experience += gained;
        return gained;
    }

    /** Deep copy of every field of other into this. */
    public Pokemon copyFrom(Pokemon other) {
        this.species = other.species;
        this.level = other.level;
        this.nickname = other.nickname == null ? null : class_2561.method_43470(other.nickname.getString());
        this.currentHealth = other.currentHealth;
        this.heldItem = other.heldItem.method_7960() ? class_1799.field_8037 : other.heldItem.method_7972();
        this.ability = new Ability(new AbilityTemplate(other.ability.getTemplate().getName()));
        this.ivs.clear();
        this.ivs.putAll(other.ivs);
        this.moves.clear();
        this.moves.addAll(other.moves);
        this.experience = other.experience;
        return this;
    }

    public JsonObject saveToJSON(class_5455 registries, JsonObject json) {
        json.addProperty("Species", species == null ? "" : species.getName());
        json.addProperty("Level", level);
        if (nickname != null) json.addProperty("Nickname", nickname.getString());
        json.addProperty("Ability", ability.getTemplate().getName());
        if (!heldItem.method_7960()) {
            class_2487 tag = (class_2487) heldItem.method_57358(registries);
            JsonObject item = new JsonObject();
            item.addProperty("id", tag.method_10558("id"));
            item.addProperty("count", tag.method_10550("count"));
            json.add("HeldItem", item);
        }
        JsonObject ivJson = new JsonObject();
        ivs.forEach(ivJson::addProperty);
        json.add("IVs", ivJson);
        JsonArray moveJson = new JsonArray();
        moves.forEach(moveJson::add);
        json.add("Moves", moveJson);
        json.addProperty("Health", currentHealth);
        json.addProperty("Experience", experience);
        return json;
    }

    public static final class Companion {
        private Companion() {}

        /** Rebuilds a Pokémon written by saveToJSON; an unknown species throws IllegalArgumentException. */
        public Pokemon loadFromJSON(class_5455 registries, JsonObject json) {
            String name = json.has("Species") ? json.get("Species").getAsString() : null;
            Species species = PokemonSpecies.INSTANCE.getByName(name);
            if (species == null) throw new IllegalArgumentException("Unknown species: " + name);
            Pokemon p = new Pokemon();
            p.setSpecies(species);
            if (json.has("Level")) p.setLevel(json.get("Level").getAsInt());
            if (json.has("Nickname")) p.nickname = class_2561.method_43470(json.get("Nickname").getAsString());
            if (json.has("Ability")) p.ability = new Ability(new AbilityTemplate(json.get("Ability").getAsString()));
            if (json.has("HeldItem")) {
                JsonObject item = json.getAsJsonObject("HeldItem");
                class_2487 tag = new class_2487();
                tag.method_10582("id", item.get("id").getAsString());
                tag.method_10569("count", item.get("count").getAsInt());
                p.heldItem = class_1799.method_57359(registries, tag);
            }
            if (json.has("IVs")) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("IVs").entrySet()) {
                    p.ivs.put(e.getKey(), e.getValue().getAsInt());
                }
            }
            if (json.has("Moves")) {
                for (JsonElement m : json.getAsJsonArray("Moves")) p.moves.add(m.getAsString());
            }
            if (json.has("Health")) p.setCurrentHealth(json.get("Health").getAsInt());
            else p.heal();
            if (json.has("Experience")) p.experience = json.get("Experience").getAsInt();
            return p;
        }
    }
}
