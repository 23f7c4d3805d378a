/*
 * Shows a clone's Pokémon team as a centered panel with one slot per team member, and offers Save,
 * Close and Load buttons. Layout is computed in method_25426 and updateTeam, stored in the panel
 * fields, and read by refreshWidgets for the buttons and by method_25394 for drawing. Save
 * switches the screen into an inline dialog by setting showingSaveDialog and rebuilding widgets.
 * Confirming the dialog parks the name and team in FullTeamDataHandler, then sends
 * RequestFullTeamPacket with the entity id. Load opens LoadTeamScreen with this screen as its
 * parent, and Close switches back to the parent screen.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.network.RequestFullTeamPacket;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;
import com.ralvivel.secretbasetrainer.platform.NetworkHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * Client-only screen whose per-instance layout state is shared by init, refreshWidgets and render,
 * so the geometry formulas in those three places must agree.
 */
@Environment(EnvType.CLIENT)
public class TeamViewScreen extends class_437 {

    // Panel colors
    private static final int PANEL_BG = color(20, 25, 35, 240);
    /**
     * Every color is packed into one ARGB int by color(); HEADER_BG, for example, becomes
     * 0xFF1E283C.
     */
    private static final int HEADER_BG = color(30, 40, 60, 255);
    private static final int SLOT_BG = color(25, 32, 45, 255);
    private static final int SLOT_BORDER = color(50, 70, 110, 255);
    private static final int TEXT_PRIMARY = color(255, 255, 255, 255);
    private static final int TEXT_SECONDARY = color(200, 220, 240, 255);
    private static final int TEXT_DIM = color(140, 160, 180, 255);
    private static final int ACCENT_COLOR = color(120, 180, 255, 255);

    // Pokemon type colors
    private static final Map<String, Integer> TYPE_COLORS = new HashMap<>();
    static {
        // Keys are lowercase type names, because drawPokemonSlot lowercases the packet's type
        // before lookup; a type not listed here falls back to TEXT_SECONDARY, so it still draws,
        // just in a neutral color.
        TYPE_COLORS.put("normal", color(168, 168, 120, 255));
        TYPE_COLORS.put("fire", color(240, 128, 48, 255));
        TYPE_COLORS.put("water", color(104, 144, 240, 255));
        TYPE_COLORS.put("electric", color(248, 208, 48, 255));
        TYPE_COLORS.put("grass", color(120, 200, 80, 255));
        TYPE_COLORS.put("ice", color(152, 216, 216, 255));
        TYPE_COLORS.put("fighting", color(192, 48, 40, 255));
        TYPE_COLORS.put("poison", color(160, 64, 160, 255));
        TYPE_COLORS.put("ground", color(224, 192, 104, 255));
        TYPE_COLORS.put("flying", color(168, 144, 240, 255));
        TYPE_COLORS.put("psychic", color(248, 88, 136, 255));
        TYPE_COLORS.put("bug", color(168, 184, 32, 255));
        TYPE_COLORS.put("rock", color(184, 160, 56, 255));
        TYPE_COLORS.put("ghost", color(112, 88, 152, 255));
        TYPE_COLORS.put("dragon", color(112, 56, 248, 255));
        TYPE_COLORS.put("dark", color(112, 88, 72, 255));
        TYPE_COLORS.put("steel", color(184, 184, 208, 255));
        TYPE_COLORS.put("fairy", color(238, 153, 172, 255));
    }

    /**
     * Screen that method_25419 switches back to when this one closes.
     */
    private final class_437 parent;
    private final String cloneName;
    /**
     * Not final because updateTeam replaces it; its size drives the panel height, the count in the
     * title and the slot loop in render.
     */
    private List<TeamInfoPacket.PokemonSummary> team;
    /**
     * Sent in RequestFullTeamPacket and passed to LoadTeamScreen; the three-argument constructor
     * sets -1, and with that value the dialog's Save only closes the dialog.
     */
    private final int entityId;

    /**
     * Panel rectangle set in method_25426 and updateTeam; render and refreshWidgets read it, so
     * init must have run before either draws or places buttons.
     */
    private int panelX, panelY, panelWidth, panelHeight;
    /**
     * While true, the widget set is the name field plus Save/Cancel instead of the three main
     * buttons, and render draws the dialog frame over the panel.
     */
    private boolean showingSaveDialog = false;
    /**
     * Recreated on every refreshWidgets while the dialog is open, so any rebuild, such as a resize
     * or updateTeam, resets the typed text to the default.
     */
    private class_342 saveNameField;

    /**
     * Alpha goes into bits 24-31, red 16-23, green 8-15 and blue 0-7, so each input must be in
     * 0-255 to stay in its own channel. Example: color(20, 25, 35, 240) gives 0xF0141923. Alpha of
     * 128 or more makes the int negative, which still carries the same bit pattern.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public TeamViewScreen(class_437 parent, String cloneName, List<TeamInfoPacket.PokemonSummary> team, int entityId) {
        // Translation key for the screen title; the header text the player sees is built
        // separately in render.
        super(class_2561.method_43471("gui.cobblemon-secret-base-trainer.team.title"));
        this.parent = parent;
        this.cloneName = cloneName;
        this.team = team;
        this.entityId = entityId;
    }

    /**
     * Lets a caller swap in a new team list after the screen is open. It recomputes the panel
     * height and vertical centering for the new slot count, then rebuilds the widgets so the
     * button row moves with the panel bottom.
     */
    public void updateTeam(List<TeamInfoPacket.PokemonSummary> newTeam) {
        this.team = newTeam;
        // Recalculate height
        this.panelHeight = 44 + team.size() * 36 + 40;
        // Uses the same height formula as method_25426; the two must stay in step or the buttons
        // and panel disagree.
        this.panelY = (this.field_22790 - panelHeight) / 2;
        // Rebuild widgets with correct positions
        refreshWidgets();
    }

    // Constructor without an entity id
    public TeamViewScreen(class_437 parent, String cloneName, List<TeamInfoPacket.PokemonSummary> team) {
        // Delegates with entityId -1, which the dialog's Save treats as no entity and skips the
        // server request.
        this(parent, cloneName, team, -1);
    }

    /**
     * Runs when the screen opens and again on each resize, recomputing the layout from the current
     * screen width and height before any widgets are added.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // Calculate panel dimensions
        panelWidth = 240;
        // 44 px covers the 24-px header and a margin, 36 px per slot, 40 px for the button row;
        // three Pokémon give 44 + 108 + 40 = 192.
        panelHeight = 44 + (team.size() * 36) + 40;
        // Integer centering: a 640-wide screen gives panelX = (640 - 240) / 2 = 200, and an odd
        // leftover rounds toward the left or top.
        panelX = (this.field_22789 - panelWidth) / 2;
        panelY = (this.field_22790 - panelHeight) / 2;

        // A resize while the save dialog is open rebuilds the dialog instead of the main buttons.
        if (showingSaveDialog) {
            // Rebuilds the dialog instead of the main buttons, and that also resets the name field
            // to its default text.
            refreshWidgets();
            return;
        }

        // Three 56-px buttons with two 6-px gaps span 180 px, so startX sits (240 - 180) / 2 = 30
        // px in from the panel's left edge. The same numbers appear in refreshWidgets and must be
        // changed in both places.
        int btnWidth = 56;
        // Places the 14-px-high button row 36 px above the panel bottom, inside the 40 px reserved
        // for it.
        int btnY = panelY + panelHeight - 36;
        int spacing = 6;
        int totalBtnWidth = btnWidth * 3 + spacing * 2;
        int startX = panelX + (panelWidth - totalBtnWidth) / 2;

        // Save button
        this.method_37063(new CobblemonStyledButton(
                startX, btnY, btnWidth, 14,
                class_2561.method_43470("Save"),
                button -> showSaveDialog()
        ));

        // Close button
        this.method_37063(new CobblemonStyledButton(
                startX + btnWidth + spacing, btnY, btnWidth, 14,
                class_2561.method_43471("gui.cobblemon-secret-base-trainer.team.close"),
                button -> method_25419()
        ));

        // Load button (opens team selection screen)
        this.method_37063(new CobblemonStyledButton(
                startX + (btnWidth + spacing) * 2, btnY, btnWidth, 14,
                class_2561.method_43470("Load"),
                button -> openLoadScreen()
        ));
    }

    /**
     * Only flips the flag and rebuilds widgets; render draws the dialog frame whenever the flag is
     * set.
     */
    private void showSaveDialog() {
        showingSaveDialog = true;
        refreshWidgets();
    }

    /**
     * Removes every widget, then adds either the dialog widgets or the three main buttons
     * depending on showingSaveDialog. After init, this is how the screen switches between the two
     * modes.
     */
    private void refreshWidgets() {
        // Clear and rebuild widgets
        this.method_37067();

        if (showingSaveDialog) {
            // Show save dialog
            int dialogWidth = 200;
            // The dialog is centered on the whole screen, not on the panel; render recomputes the
            // same rectangle, so the sizes here and there must match.
            int dialogHeight = 70;
            int dialogX = (this.field_22789 - dialogWidth) / 2;
            int dialogY = (this.field_22790 - dialogHeight) / 2;

            // Name input field
            saveNameField = new class_342(
                    this.field_22793, dialogX + 10, dialogY + 25, dialogWidth - 20, 16,
                    class_2561.method_43470("Team Name")
            );
            // The name is capped at 32 characters and prefilled with the clone's name plus "'s
            // Team", so a clone named Alpha gets "Alpha's Team".
            saveNameField.method_1880(32);
            saveNameField.method_47404(class_2561.method_43470("Enter team name..."));
            saveNameField.method_1852(cloneName + "'s Team");
            this.method_37063(saveNameField);

            // Confirm button
            this.method_37063(new CobblemonStyledButton(
                    dialogX + 10, dialogY + 48, 85, 16,
                    class_2561.method_43470("Save"),
                    button -> {
                        // Whitespace is trimmed first, so a name of only spaces counts as empty
                        // and nothing is saved.
                        String name = saveNameField.method_1882().trim();
                        // Needs both a non-empty name and an entity id of 0 or more; otherwise the
                        // dialog just closes with no message.
                        if (!name.isEmpty() && entityId >= 0) {
                            // Store pending save and request full team data from server
                            FullTeamDataHandler.setPendingSave(name, team);
                            // Saving takes two steps: the name and the current summary list are
                            // parked in FullTeamDataHandler first, and this request only asks the
                            // server for full data. The pending entry must be stored before the
                            // request goes out so that it is there when the reply is handled.
                            NetworkHelper.sendToServer(new RequestFullTeamPacket(entityId));
                        }
                        // The dialog closes right away on both paths, before any server reply, and
                        // refreshWidgets brings back the main buttons.
                        showingSaveDialog = false;
                        refreshWidgets();
                    }
            ));

            // Cancel button
            this.method_37063(new CobblemonStyledButton(
                    dialogX + dialogWidth - 95, dialogY + 48, 85, 16,
                    class_2561.method_43470("Cancel"),
                    button -> {
                        // Cancel drops the typed name; the next dialog starts from the default
                        // text again.
                        showingSaveDialog = false;
                        refreshWidgets();
                    }
            ));
        } else {
            // Re-add main buttons
            int btnWidth = 56;
            // Must match the layout in method_25426, since this branch restores the same buttons
            // after the dialog closes or updateTeam moves the panel.
            int btnY = panelY + panelHeight - 36;
            int spacing = 6;
            int totalBtnWidth = btnWidth * 3 + spacing * 2;
            int startX = panelX + (panelWidth - totalBtnWidth) / 2;

            // Save button
            this.method_37063(new CobblemonStyledButton(
                    startX, btnY, btnWidth, 14,
                    class_2561.method_43470("Save"),
                    button -> showSaveDialog()
            ));

            // Close button
            this.method_37063(new CobblemonStyledButton(
                    startX + btnWidth + spacing, btnY, btnWidth, 14,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.team.close"),
                    button -> method_25419()
            ));

            // Load button (opens team selection screen)
            this.method_37063(new CobblemonStyledButton(
                    startX + (btnWidth + spacing) * 2, btnY, btnWidth, 14,
                    class_2561.method_43470("Load"),
                    button -> openLoadScreen()
            ));
        }
    }

    /**
     * Passes this screen as the parent so LoadTeamScreen can come back here, along with the entity
     * id; does nothing while the client reference is null.
     */
    private void openLoadScreen() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new LoadTeamScreen(this, entityId));
        }
    }

    /**
     * The draw order matters: full-screen dim, panel fill, border, header, title, slots, then the
     * optional dialog frame. super.method_25394 comes last so the widgets draw on top of
     * everything here.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dark overlay
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));

        // Main panel background
        graphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, PANEL_BG);

        // Panel border
        graphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + 1, SLOT_BORDER);
        // The border is four 1-px rectangles (top, bottom, left, right), each drawn over the panel
        // fill.
        graphics.method_25294(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, SLOT_BORDER);
        graphics.method_25294(panelX, panelY, panelX + 1, panelY + panelHeight, SLOT_BORDER);
        graphics.method_25294(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, SLOT_BORDER);

        // Header bar
        graphics.method_25294(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + 24, HEADER_BG);

        // Title
        String title = cloneName + "'s Team (" + team.size() + ")";
        // A title such as "Alpha's Team (3)" is centered by subtracting its measured width from
        // the panel width and halving the rest, and it sits 8 px into the 24-px header.
        graphics.method_51433(this.field_22793, title,
                panelX + (panelWidth - this.field_22793.method_1727(title)) / 2, panelY + 8, TEXT_PRIMARY, true);

        // Draw team slots
        int slotY = panelY + 28;
        // Slots start 28 px below the panel top, just under the header, and step 36 px while each
        // is 34 px high, leaving 2-px gaps. With n slots the last one ends at panelY + 36n + 26,
        // and the button row starts at panelY + 36n + 48.
        for (int i = 0; i < team.size(); i++) {
            // Inset 6 px on each side; the index is passed 1-based for the "#" label.
            drawPokemonSlot(graphics, panelX + 6, slotY, panelWidth - 12, team.get(i), i + 1);
            slotY += 36;
        }

        // Save dialog overlay
        if (showingSaveDialog) {
            // Dialog background overlay
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 120));

            // Same rectangle as in refreshWidgets; the widgets placed there sit 25 and 48 px down
            // inside it, below this title at 8 px.
            int dialogWidth = 200;
            int dialogHeight = 70;
            int dialogX = (this.field_22789 - dialogWidth) / 2;
            int dialogY = (this.field_22790 - dialogHeight) / 2;

            // Dialog background
            graphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, PANEL_BG);

            // Dialog border
            graphics.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + 1, SLOT_BORDER);
            graphics.method_25294(dialogX, dialogY + dialogHeight - 1, dialogX + dialogWidth, dialogY + dialogHeight, SLOT_BORDER);
            graphics.method_25294(dialogX, dialogY, dialogX + 1, dialogY + dialogHeight, SLOT_BORDER);
            graphics.method_25294(dialogX + dialogWidth - 1, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, SLOT_BORDER);

            // Dialog title
            String dialogTitle = "Save Team";
            // Centered the same way as the panel title, but within the dialog width.
            graphics.method_51433(this.field_22793, dialogTitle,
                    dialogX + (dialogWidth - this.field_22793.method_1727(dialogTitle)) / 2, dialogY + 8, TEXT_PRIMARY, true);
        }

        // Widgets are drawn after the dim overlay, so the dialog's text field and buttons stay
        // above it.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Lays out one 34-px slot in three text rows at y + 3, y + 13 and y + 23. The first row holds
     * the number, name and level, the second the ability, and the third the type badges and held
     * item.
     */
    private void drawPokemonSlot(class_332 graphics, int x, int y, int width, TeamInfoPacket.PokemonSummary pokemon, int slot) {
        int slotHeight = 34;

        // Slot background
        graphics.method_25294(x, y, x + width, y + slotHeight, SLOT_BG);

        // Slot border
        graphics.method_25294(x, y, x + width, y + 1, SLOT_BORDER);

        // Slot number and name
        graphics.method_51433(this.field_22793, "#" + slot, x + 3, y + 3, TEXT_DIM, false);

        // An empty nickname falls back to the species name.
        String displayName = pokemon.nickname().isEmpty() ? pokemon.species() : pokemon.nickname();
        graphics.method_51433(this.field_22793, displayName, x + 20, y + 3, TEXT_PRIMARY, false);

        // Level
        String levelText = "Lv." + pokemon.level();
        // Right-aligned: the measured width is subtracted from the slot's right edge with a 3-px
        // margin, so "Lv.50" ends 3 px from the edge.
        graphics.method_51433(this.field_22793, levelText, x + width - this.field_22793.method_1727(levelText) - 3, y + 3, ACCENT_COLOR, false);

        // Ability
        if (!pokemon.ability().isEmpty()) {
            // The ability row is skipped when the ability is empty, leaving the middle row blank.
            String abilityText = "Ability: " + formatAbilityName(pokemon.ability());
            graphics.method_51433(this.field_22793, abilityText, x + 3, y + 13, TEXT_SECONDARY, false);
        }

        // Type badges
        int typeY = y + 23;
        // Badges start 3 px from the slot's left edge, and typeX advances past each badge drawn.
        int typeX = x + 3;

        // Primary type
        int primaryColor = TYPE_COLORS.getOrDefault(pokemon.primaryType().toLowerCase(), TEXT_SECONDARY);
        // The badge is the uppercase label's width plus 4, giving 2 px of padding on each side, 10
        // px high with the text 1 px down.
        String primaryText = pokemon.primaryType().toUpperCase();
        int primaryWidth = this.field_22793.method_1727(primaryText) + 4;
        graphics.method_25294(typeX, typeY, typeX + primaryWidth, typeY + 10, primaryColor);
        graphics.method_51433(this.field_22793, primaryText, typeX + 2, typeY + 1, 0xFFFFFFFF, false);
        // Adds a 3-px gap before the secondary badge.
        typeX += primaryWidth + 3;

        // Secondary type (if exists)
        if (!pokemon.secondaryType().isEmpty()) {
            // Uses the same lookup and fallback color as the primary type; an empty secondary type
            // draws no badge at all.
            int secondaryColor = TYPE_COLORS.getOrDefault(pokemon.secondaryType().toLowerCase(), TEXT_SECONDARY);
            String secondaryText = pokemon.secondaryType().toUpperCase();
            int secondaryWidth = this.field_22793.method_1727(secondaryText) + 4;
            graphics.method_25294(typeX, typeY, typeX + secondaryWidth, typeY + 10, secondaryColor);
            graphics.method_51433(this.field_22793, secondaryText, typeX + 2, typeY + 1, 0xFFFFFFFF, false);
        }

        // Item (if held)
        if (!pokemon.heldItem().isEmpty()) {
            // The held item string is drawn as received, right-aligned on the badge row; unlike
            // abilities, it gets no name formatting.
            String itemText = pokemon.heldItem();
            graphics.method_51433(this.field_22793, itemText, x + width - this.field_22793.method_1727(itemText) - 3, typeY + 1, TEXT_SECONDARY, false);
        }
    }

    /**
     * Switches the client back to the parent screen; does nothing while the client reference is
     * null.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * Left empty because render paints its own full-screen dim layer first.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No-op - we render our own background
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    // Ability name mapping for readable display
    private static final Map<String, String> ABILITY_NAMES = new HashMap<>();
    static {
        // Keys are lowercased with spaces and hyphens removed, matching the key built in
        // formatAbilityName. Entries mostly cover names that capitalizing the first letter can't
        // produce, such as multiword names. "staticshock" maps to "Static", and both
        // "asoneglastrier" and "asonespectrier" show "As One".
        ABILITY_NAMES.put("stancechange", "Stance Change");
        ABILITY_NAMES.put("superluck", "Super Luck");
        ABILITY_NAMES.put("battlearmor", "Battle Armor");
        ABILITY_NAMES.put("shellarmor", "Shell Armor");
        ABILITY_NAMES.put("compoundeyes", "Compound Eyes");
        ABILITY_NAMES.put("wonderguard", "Wonder Guard");
        ABILITY_NAMES.put("flashfire", "Flash Fire");
        ABILITY_NAMES.put("naturalcure", "Natural Cure");
        ABILITY_NAMES.put("serenegrace", "Serene Grace");
        ABILITY_NAMES.put("swiftswim", "Swift Swim");
        ABILITY_NAMES.put("chlorophyll", "Chlorophyll");
        ABILITY_NAMES.put("sandstream", "Sand Stream");
        ABILITY_NAMES.put("sandrush", "Sand Rush");
        ABILITY_NAMES.put("sandveil", "Sand Veil");
        ABILITY_NAMES.put("snowwarning", "Snow Warning");
        ABILITY_NAMES.put("slushrush", "Slush Rush");
        ABILITY_NAMES.put("snowcloak", "Snow Cloak");
        ABILITY_NAMES.put("drizzle", "Drizzle");
        ABILITY_NAMES.put("drought", "Drought");
        ABILITY_NAMES.put("speedboost", "Speed Boost");
        ABILITY_NAMES.put("hugepower", "Huge Power");
        ABILITY_NAMES.put("purepower", "Pure Power");
        ABILITY_NAMES.put("thickfat", "Thick Fat");
        ABILITY_NAMES.put("voltabsorb", "Volt Absorb");
        ABILITY_NAMES.put("waterabsorb", "Water Absorb");
        ABILITY_NAMES.put("dryskin", "Dry Skin");
        ABILITY_NAMES.put("ironfist", "Iron Fist");
        ABILITY_NAMES.put("innerfocus", "Inner Focus");
        ABILITY_NAMES.put("keeneye", "Keen Eye");
        ABILITY_NAMES.put("clearbody", "Clear Body");
        ABILITY_NAMES.put("whitesmoke", "White Smoke");
        ABILITY_NAMES.put("liquidooze", "Liquid Ooze");
        ABILITY_NAMES.put("rockhead", "Rock Head");
        ABILITY_NAMES.put("airlock", "Air Lock");
        ABILITY_NAMES.put("cloudnine", "Cloud Nine");
        ABILITY_NAMES.put("colorchange", "Color Change");
        ABILITY_NAMES.put("roughskin", "Rough Skin");
        ABILITY_NAMES.put("magicguard", "Magic Guard");
        ABILITY_NAMES.put("magicbounce", "Magic Bounce");
        ABILITY_NAMES.put("moldbreaker", "Mold Breaker");
        ABILITY_NAMES.put("multiscale", "Multiscale");
        ABILITY_NAMES.put("poisonpoint", "Poison Point");
        ABILITY_NAMES.put("poisontouch", "Poison Touch");
        ABILITY_NAMES.put("effectspore", "Effect Spore");
        ABILITY_NAMES.put("flamebody", "Flame Body");
        ABILITY_NAMES.put("staticshock", "Static");
        ABILITY_NAMES.put("magnetpull", "Magnet Pull");
        ABILITY_NAMES.put("shadowtag", "Shadow Tag");
        ABILITY_NAMES.put("arenatrap", "Arena Trap");
        ABILITY_NAMES.put("suctioncups", "Suction Cups");
        ABILITY_NAMES.put("stickyhold", "Sticky Hold");
        ABILITY_NAMES.put("hypercutter", "Hyper Cutter");
        ABILITY_NAMES.put("earlybird", "Early Bird");
        ABILITY_NAMES.put("vitalspirit", "Vital Spirit");
        ABILITY_NAMES.put("truant", "Truant");
        ABILITY_NAMES.put("slowstart", "Slow Start");
        ABILITY_NAMES.put("defiant", "Defiant");
        ABILITY_NAMES.put("competitive", "Competitive");
        ABILITY_NAMES.put("contrary", "Contrary");
        ABILITY_NAMES.put("unaware", "Unaware");
        ABILITY_NAMES.put("simple", "Simple");
        ABILITY_NAMES.put("technician", "Technician");
        ABILITY_NAMES.put("skilllink", "Skill Link");
        ABILITY_NAMES.put("tintedlens", "Tinted Lens");
        ABILITY_NAMES.put("solidrock", "Solid Rock");
        ABILITY_NAMES.put("filter", "Filter");
        ABILITY_NAMES.put("prismarmor", "Prism Armor");
        ABILITY_NAMES.put("furcoat", "Fur Coat");
        ABILITY_NAMES.put("icescales", "Ice Scales");
        ABILITY_NAMES.put("adaptability", "Adaptability");
        ABILITY_NAMES.put("download", "Download");
        ABILITY_NAMES.put("analytic", "Analytic");
        ABILITY_NAMES.put("sheerforce", "Sheer Force");
        ABILITY_NAMES.put("toughclaws", "Tough Claws");
        ABILITY_NAMES.put("strongjaw", "Strong Jaw");
        ABILITY_NAMES.put("megalauncher", "Mega Launcher");
        ABILITY_NAMES.put("parentalbond", "Parental Bond");
        ABILITY_NAMES.put("pixilate", "Pixilate");
        ABILITY_NAMES.put("refrigerate", "Refrigerate");
        ABILITY_NAMES.put("aerilate", "Aerilate");
        ABILITY_NAMES.put("galvanize", "Galvanize");
        ABILITY_NAMES.put("normalize", "Normalize");
        ABILITY_NAMES.put("protean", "Protean");
        ABILITY_NAMES.put("libero", "Libero");
        ABILITY_NAMES.put("beastboost", "Beast Boost");
        ABILITY_NAMES.put("soulheart", "Soul-Heart");
        ABILITY_NAMES.put("intrepidsword", "Intrepid Sword");
        ABILITY_NAMES.put("dauntlessshield", "Dauntless Shield");
        ABILITY_NAMES.put("gorillatactics", "Gorilla Tactics");
        ABILITY_NAMES.put("mirrorarmor", "Mirror Armor");
        ABILITY_NAMES.put("punkrock", "Punk Rock");
        ABILITY_NAMES.put("icebody", "Ice Body");
        ABILITY_NAMES.put("raindish", "Rain Dish");
        ABILITY_NAMES.put("solarpower", "Solar Power");
        ABILITY_NAMES.put("leafguard", "Leaf Guard");
        ABILITY_NAMES.put("flowergift", "Flower Gift");
        ABILITY_NAMES.put("forecast", "Forecast");
        ABILITY_NAMES.put("multitype", "Multitype");
        ABILITY_NAMES.put("rkssystem", "RKS System");
        ABILITY_NAMES.put("battlebond", "Battle Bond");
        ABILITY_NAMES.put("powerconstruct", "Power Construct");
        ABILITY_NAMES.put("schooling", "Schooling");
        ABILITY_NAMES.put("disguise", "Disguise");
        ABILITY_NAMES.put("watercompaction", "Water Compaction");
        ABILITY_NAMES.put("merciless", "Merciless");
        ABILITY_NAMES.put("stamina", "Stamina");
        ABILITY_NAMES.put("waterbubbble", "Water Bubble");
        ABILITY_NAMES.put("waterbubble", "Water Bubble");
        ABILITY_NAMES.put("steelworker", "Steelworker");
        ABILITY_NAMES.put("berserk", "Berserk");
        ABILITY_NAMES.put("longreach", "Long Reach");
        ABILITY_NAMES.put("liquidvoice", "Liquid Voice");
        ABILITY_NAMES.put("triage", "Triage");
        ABILITY_NAMES.put("surgesurfer", "Surge Surfer");
        ABILITY_NAMES.put("receiver", "Receiver");
        ABILITY_NAMES.put("powerofalchemy", "Power of Alchemy");
        ABILITY_NAMES.put("corrosion", "Corrosion");
        ABILITY_NAMES.put("comatose", "Comatose");
        ABILITY_NAMES.put("queenlymajesty", "Queenly Majesty");
        ABILITY_NAMES.put("innardsout", "Innards Out");
        ABILITY_NAMES.put("dancer", "Dancer");
        ABILITY_NAMES.put("battery", "Battery");
        ABILITY_NAMES.put("fluffy", "Fluffy");
        ABILITY_NAMES.put("dazzling", "Dazzling");
        ABILITY_NAMES.put("emergencyexit", "Emergency Exit");
        ABILITY_NAMES.put("wimpout", "Wimp Out");
        ABILITY_NAMES.put("steelyspirit", "Steely Spirit");
        ABILITY_NAMES.put("perishbody", "Perish Body");
        ABILITY_NAMES.put("wanderingspirit", "Wandering Spirit");
        ABILITY_NAMES.put("screencleaner", "Screen Cleaner");
        ABILITY_NAMES.put("propellertail", "Propeller Tail");
        ABILITY_NAMES.put("stalwart", "Stalwart");
        ABILITY_NAMES.put("steamengine", "Steam Engine");
        ABILITY_NAMES.put("cottondown", "Cotton Down");
        ABILITY_NAMES.put("gulpmissile", "Gulp Missile");
        ABILITY_NAMES.put("hungerswitch", "Hunger Switch");
        ABILITY_NAMES.put("quickdraw", "Quick Draw");
        ABILITY_NAMES.put("unseenfist", "Unseen Fist");
        ABILITY_NAMES.put("curiousmedicine", "Curious Medicine");
        ABILITY_NAMES.put("transistor", "Transistor");
        ABILITY_NAMES.put("dragonsmaw", "Dragon's Maw");
        ABILITY_NAMES.put("chillingneigh", "Chilling Neigh");
        ABILITY_NAMES.put("grimneigh", "Grim Neigh");
        ABILITY_NAMES.put("asoneglastrier", "As One");
        ABILITY_NAMES.put("asonespectrier", "As One");
        ABILITY_NAMES.put("lingeringaroma", "Lingering Aroma");
        ABILITY_NAMES.put("seedsower", "Seed Sower");
        ABILITY_NAMES.put("thermalexchange", "Thermal Exchange");
        ABILITY_NAMES.put("angershell", "Anger Shell");
        ABILITY_NAMES.put("purifyingsalt", "Purifying Salt");
        ABILITY_NAMES.put("wellbakedbody", "Well-Baked Body");
        ABILITY_NAMES.put("windrider", "Wind Rider");
        ABILITY_NAMES.put("guarddog", "Guard Dog");
        ABILITY_NAMES.put("rockypayload", "Rocky Payload");
        ABILITY_NAMES.put("windpower", "Wind Power");
        ABILITY_NAMES.put("zerotohero", "Zero to Hero");
        ABILITY_NAMES.put("commander", "Commander");
        ABILITY_NAMES.put("electromorphosis", "Electromorphosis");
        ABILITY_NAMES.put("protosynthesis", "Protosynthesis");
        ABILITY_NAMES.put("quarkdrive", "Quark Drive");
        ABILITY_NAMES.put("goodasgold", "Good as Gold");
        ABILITY_NAMES.put("vesselofruin", "Vessel of Ruin");
        ABILITY_NAMES.put("swordofruin", "Sword of Ruin");
        ABILITY_NAMES.put("tabletsofruin", "Tablets of Ruin");
        ABILITY_NAMES.put("beadsofruin", "Beads of Ruin");
        ABILITY_NAMES.put("orichalcumpulse", "Orichalcum Pulse");
        ABILITY_NAMES.put("hadronengine", "Hadron Engine");
        ABILITY_NAMES.put("opportunist", "Opportunist");
        ABILITY_NAMES.put("cudchew", "Cud Chew");
        ABILITY_NAMES.put("sharpness", "Sharpness");
        ABILITY_NAMES.put("supremeoverlord", "Supreme Overlord");
        ABILITY_NAMES.put("costar", "Costar");
        ABILITY_NAMES.put("toxicdebris", "Toxic Debris");
        ABILITY_NAMES.put("armortail", "Armor Tail");
        ABILITY_NAMES.put("eartheater", "Earth Eater");
        ABILITY_NAMES.put("myceliummight", "Mycelium Might");
        ABILITY_NAMES.put("mindseye", "Mind's Eye");
        ABILITY_NAMES.put("supersweetsyrup", "Supersweet Syrup");
        ABILITY_NAMES.put("hospitality", "Hospitality");
        ABILITY_NAMES.put("toxicchain", "Toxic Chain");
        ABILITY_NAMES.put("embodyaspect", "Embody Aspect");
        ABILITY_NAMES.put("terashift", "Tera Shift");
        ABILITY_NAMES.put("terashell", "Tera Shell");
        ABILITY_NAMES.put("teraformzero", "Teraform Zero");
        ABILITY_NAMES.put("poisonpuppeteer", "Poison Puppeteer");
    }

    /**
     * Builds the lookup key by lowercasing and removing spaces and hyphens, so "Flash-Fire"
     * becomes "flashfire" and shows as "Flash Fire". A null or empty input is returned unchanged.
     */
    private String formatAbilityName(String ability) {
        if (ability == null || ability.isEmpty()) return ability;
        String key = ability.toLowerCase().replace(" ", "").replace("-", "");
        if (ABILITY_NAMES.containsKey(key)) {
            return ABILITY_NAMES.get(key);
        }
        // The fallback only fixes the case of the original string: an unlisted "SAPSIPPER" shows
        // as "Sapsipper", and any spaces or hyphens in it are kept as they were.
        return Character.toUpperCase(ability.charAt(0)) + ability.substring(1).toLowerCase();
    }
}
