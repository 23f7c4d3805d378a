/*
 * A client-side configuration screen for one battle clone entity. The constructor copies the
 * entity's stored settings into fields, and the widget setup method builds a two-column panel
 * whose checkbox and button callbacks write back into those fields. The save action parses and
 * clamps the text fields, then sends every setting in one BattleConfigPacket, while the other
 * actions each send a single packet keyed by the entity's id. Skins are chosen by cycling a local
 * list, or downloaded from an http(s) URL on a background thread, and uploaded to the server.
 * Format and difficulty are held as lowercase keys, saved as fixed English names and converted
 * back on the next open; Save and Battle stay disabled until a battle format is selected.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.ralvivel.secretbasetrainer.client.skin.CloneSkinManager;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.BattleConfigPacket;
import com.ralvivel.secretbasetrainer.network.OpenRewardsPacket;
import com.ralvivel.secretbasetrainer.network.OwnerBattlePacket;
import com.ralvivel.secretbasetrainer.network.RemoveClonePacket;
import com.ralvivel.secretbasetrainer.network.RequestTeamPacket;
import com.ralvivel.secretbasetrainer.network.UpdateSkinPacket;
import com.ralvivel.secretbasetrainer.network.UploadSkinPacket;
import com.ralvivel.secretbasetrainer.platform.NetworkHelper;
import com.ralvivel.secretbasetrainer.skin.ServerSkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

/**
 * Main configuration screen for BattleClone - Cobblemon-style minimal theme.
 */
@Environment(EnvType.CLIENT)
public class BattleCloneConfigScreen extends class_437 {
    /**
     * Colours are packed as ARGB ints by color(); an alpha of 245 here leaves the panel slightly
     * translucent over the dimmed game view.
     */
    private static final int PANEL_BG = color(20, 25, 35, 245);
    private static final int HEADER_BG = color(30, 40, 60, 255);
    private static final int SECTION_BG = color(25, 32, 45, 255);
    private static final int BORDER_COLOR = color(50, 70, 110, 255);
    private static final int BORDER_HIGHLIGHT = color(100, 140, 200, 255);
    private static final int ACCENT_COLOR = color(120, 180, 255, 255);
    private static final int ACCENT_SECONDARY = color(255, 180, 100, 255);
    private static final int TEXT_PRIMARY = color(255, 255, 255, 255);
    private static final int TEXT_SECONDARY = color(200, 220, 240, 255);
    private static final int TEXT_DIM = color(140, 160, 180, 255);
    private static final int WINS_COLOR = color(100, 255, 150, 255);
    private static final int LOSSES_COLOR = color(255, 100, 120, 255);

    /**
     * Packs the channels into one int with alpha in the top byte, then red, green and blue. For
     * color(20, 25, 35, 245) the result is 0xF5141923. Any alpha of 128 or more sets the sign bit,
     * which does no harm because only the bit pattern is used. Values above 255 would spill into
     * the next byte, so callers pass 0 to 255.
     */
    private static int color(int r, int g, int b, int a) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * The clone being edited. It supplies the initial values and the header text, and its id goes
     * into every packet this screen sends.
     */
    private final BattleCloneEntity entity;

    /**
     * Null means no battle format has been chosen yet, which keeps Save and Battle inactive (see
     * updateButtonStates).
     */
    private BattleFormat selectedFormat = null;
    /**
     * Holds one of FORMAT_KEYS while the screen is open. It is translated for the button label and
     * mapped to an English name only when saved.
     */
    private String battleFormatCustom = "custom_rules";
    private int levelLimit = 50;
    private boolean levelLimitEnabled = false;
    private boolean teamSizeEnabled = false;
    private int teamSizeLimit = 6;
    private boolean monotype = false;
    private boolean noBagItems = false;
    private boolean noHeldItems = false;
    private boolean noLegendary = false;
    /**
     * Holds one of AI_KEYS, handled the same way as battleFormatCustom.
     */
    private String aiDifficulty = "medium";
    private int battleCooldownMinutes = 0;
    private boolean requireRewards = false;
    private boolean noTera = false;
    private boolean noDynamax = false;
    /**
     * Updated from the name field only when the configuration is saved.
     */
    private String customName = "";

    /**
     * An empty string means no custom skin; otherwise it holds a file name from availableSkins or
     * a freshly downloaded file.
     */
    private String selectedSkin = "";
    private List<String> availableSkins;
    /**
     * 0 stands for no custom skin and i + 1 for availableSkins.get(i), so the cycle has one more
     * position than the list has entries.
     */
    private int skinIndex = 0;
    /**
     * 0 means no forced level. After a save any positive value lies between 1 and 100.
     */
    private int forcedBattleLevel = 0;

    /**
     * These widgets are kept as fields because updateButtonStates, the checkbox callbacks or
     * saveConfiguration read them after setup; widgets used only during setup stay local.
     */
    private class_4185 singlesButton;
    private class_4185 doublesButton;
    private class_4185 triplesButton;
    private class_342 levelLimitField;
    private class_342 customNameField;
    private class_4286 teamSizeCheckbox;
    private class_342 teamSizeField;
    private class_342 cooldownField;
    private class_4286 forcedLevelCheckbox;
    private class_342 forcedLevelField;
    private class_4286 monotypeCheckbox;
    private class_4286 noLegendaryCheckbox;
    private class_4286 limitLevelCheckbox;
    private class_4185 saveConfigButton;
    private class_4185 battleButton;
    private class_4185 removeCloneButton;

    /**
     * The panel's top-left corner, recomputed from the current screen size every time the widgets
     * are built.
     */
    private int panelX, panelY;
    private int panelWidth = 290;
    private int panelHeight = 265;

    /**
     * This order sets the cycling order of the league button, and the last key wraps back to the
     * first.
     */
    private static final String[] FORMAT_KEYS = {"little_league", "great_league", "ultra_league", "master_league", "custom_rules", "no_restrictions"};
    /**
     * The difficulty button cycles through these in order, wrapping from extreme back to easy.
     */
    private static final String[] AI_KEYS = {"easy", "medium", "hard", "extreme"};

    /**
     * Copies every setting from the entity, so a screen closed without saving leaves the stored
     * state untouched and shows it again next time. It also resolves the current skin to its
     * position in the local skin list.
     */
    public BattleCloneConfigScreen(BattleCloneEntity entity) {
        super(class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.title"));
        this.entity = entity;

        // The stored format must match a BattleFormat constant name exactly. Null, blank or
        // unknown names leave selectedFormat null, so the user must pick a format again before
        // saving.
        String currentFormat = entity.getBattleFormat();
        if (currentFormat != null && !currentFormat.isBlank()) {
            try {
                this.selectedFormat = BattleFormat.valueOf(currentFormat);
            } catch (IllegalArgumentException e) {
                this.selectedFormat = null;
            }
        }

        this.levelLimitEnabled = entity.isLevelLimitEnabled();
        this.noBagItems = entity.isNoBagItems();
        this.noHeldItems = entity.isNoHeldItems();
        this.monotype = entity.isMonotype();
        this.noLegendary = entity.isNoLegendary();

        String loadedDifficulty = entity.getAIDifficulty();
        // The stored difficulty is a display name such as Hard. convertToKey lowercases it to the
        // matching key and falls back to medium.
        this.aiDifficulty = convertToKey(loadedDifficulty, AI_KEYS, "medium");

        String loadedFormat = entity.getBattleFormatCustom();
        // Saved format names are the English display names written by getDisplayNameForSave, and
        // they are turned back into keys here.
        this.battleFormatCustom = convertToFormatKey(loadedFormat);

        this.levelLimit = entity.getLevelLimit();
        this.battleCooldownMinutes = entity.getBattleCooldownMinutes();
        this.teamSizeEnabled = entity.isTeamSizeEnabled();
        this.teamSizeLimit = entity.getTeamSizeLimit();
        this.requireRewards = entity.isRequireRewards();
        this.noTera = entity.isNoTera();
        this.noDynamax = entity.isNoDynamax();
        this.forcedBattleLevel = entity.getForcedBattleLevel();
        // A null name becomes empty so the name field always receives a string.
        this.customName = entity.getCloneCustomName() != null ? entity.getCloneCustomName() : "";

        // The list is refreshed before it is read, so skin files added since the last open are
        // offered.
        CloneSkinManager.refreshSkinList();
        this.availableSkins = CloneSkinManager.getAvailableSkins();
        String entitySkin = entity.getSelectedSkin();
        this.selectedSkin = entitySkin != null ? entitySkin : "";
        // If the stored skin is not in the list, the index stays 0 while selectedSkin keeps the
        // name. The button then shows the owner-skin label, but saving still sends the stored
        // name.
        this.skinIndex = 0;
        if (!this.selectedSkin.isEmpty()) {
            for (int i = 0; i < this.availableSkins.size(); ++i) {
                if (!this.availableSkins.get(i).equals(this.selectedSkin)) continue;
                // The list position is shifted by one because index 0 is reserved for no custom
                // skin; the third entry (i = 2) gives skinIndex 3.
                this.skinIndex = i + 1;
                break;
            }
        }
    }

    /**
     * A case-insensitive lookup that also accepts a key with its underscores written as spaces, so
     * both Medium and medium map to medium. Null or unmatched input returns defaultKey.
     */
    private String convertToKey(String displayName, String[] keys, String defaultKey) {
        if (displayName == null) return defaultKey;
        String lower = displayName.toLowerCase();
        for (String key : keys) {
            if (key.equals(lower) || key.replace("_", " ").equals(lower)) {
                return key;
            }
        }
        return defaultKey;
    }

    /**
     * Converts a display name (possibly translated) to a stored format key.
     * Handles legacy English values for backward compatibility.
     */
    private String convertToFormatKey(String displayName) {
        // Null or empty input counts as the custom rules format.
        if (displayName == null || displayName.isEmpty()) return "custom_rules";

        // First try matching the key directly (normalized)
        String lower = displayName.toLowerCase().replace(" ", "_");
        // Lowercasing and turning spaces into underscores lets a saved name such as Great League
        // match great_league in this loop.
        for (String key : FORMAT_KEYS) {
            if (key.equals(lower)) return key;
        }

        // Fallback: check if it matches any legacy English values
        if (displayName.equals("Little League")) return "little_league";
        if (displayName.equals("Great League")) return "great_league";
        if (displayName.equals("Ultra League")) return "ultra_league";
        if (displayName.equals("Master League")) return "master_league";
        if (displayName.equals("Custom Rules")) return "custom_rules";
        if (displayName.equals("No Restrictions")) return "no_restrictions";

        // Any string that matched nothing above falls back to custom_rules.
        return "custom_rules";
    }

    /**
     * Builds a translatable text whose key ends in the format key, so every entry of FORMAT_KEYS
     * needs a matching language entry.
     */
    private class_2561 getFormatDisplayName(String key) {
        return class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.format." + key);
    }

    /**
     * Passes the translated difficulty name as the argument of a prefix entry, giving the button a
     * single combined label.
     */
    private class_2561 getAIDisplayName(String key) {
        return class_2561.method_43469("gui.cobblemon-secret-base-trainer.config.ai_prefix",
                class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.ai." + key));
    }

    /**
     * Builds every widget from the current screen size and the field values rather than from
     * earlier widgets. Checkbox states live in fields through their callbacks, but text typed into
     * the number fields is copied back only on save, so a rebuild shows the last loaded or saved
     * numbers.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. On an 854 by 480 screen, panelX = (854 - 290) / 2 = 282 and panelY =
        // (480 - 265) / 2 = 107.
        this.panelX = (this.field_22789 - this.panelWidth) / 2;
        this.panelY = (this.field_22790 - this.panelHeight) / 2;
        int contentX = this.panelX + 10;
        int contentWidth = this.panelWidth - 20;
        // Content starts 34 pixels down, just below the header band that drawHeader fills to
        // panelY + 34.
        int y = this.panelY + 34;
        int rowHeight = 16;
        int rowSpacing = 1;


        this.customNameField = new class_342(this.field_22793, contentX, y, contentWidth, 14,
                class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.name"));
        this.customNameField.method_1852(this.customName);
        // The name is limited to 32 characters and trimmed again when saved.
        this.customNameField.method_1880(32);
        this.customNameField.method_47404(class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.name_hint"));
        y += 18;


            // Battle format buttons in a row
            int btnWidth = (contentWidth - 8) / 3;
            // With contentWidth 270, each button is (270 - 8) / 3 = 87 wide, and the three buttons
            // plus two 3-pixel gaps take 267 pixels. Each button calls selectFormat with its own
            // format.
            this.singlesButton = new CobblemonStyledButton(contentX, y, btnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.single_battle"),
                    button -> selectFormat(BattleFormat.GEN_9_SINGLES));
            this.doublesButton = new CobblemonStyledButton(contentX + btnWidth + 3, y, btnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.double_battle"),
                    button -> selectFormat(BattleFormat.GEN_9_DOUBLES));
            this.triplesButton = new CobblemonStyledButton(contentX + (btnWidth + 3) * 2, y, btnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.triple_battle"),
                    button -> selectFormat(BattleFormat.GEN_9_TRIPLES));
            y += rowHeight + 3;


            // Two half-width buttons with a 5-pixel gap, each (270 - 5) / 2 = 132 pixels wide;
            // halfWidth also sets where the right column starts.
            int halfWidth = (contentWidth - 5) / 2;
            // Each click advances battleFormatCustom through FORMAT_KEYS and relabels this same
            // button.
            class_4185 battleFormatButton = new CobblemonStyledButton(contentX, y, halfWidth, rowHeight,
                    getFormatDisplayName(this.battleFormatCustom),
                    button -> cycleBattleFormat(button));
            class_4185 aiDifficultyButton = new CobblemonStyledButton(contentX + halfWidth + 5, y, halfWidth, rowHeight,
                    getAIDisplayName(this.aiDifficulty),
                    button -> cycleAIDifficulty(button));
            y += rowHeight + 5;


            // checkboxes and fields
            // Column 1: Checkbox labels, offset 85 for input field (Level, Size, Level, Cooldown)
            int fieldOffset = 85;
            int fieldWidth = 35;
            // Column 2: Additional options (use halfWidth with small gap)
            int col2X = contentX + halfWidth + 8;

            // Both columns start at this y. The left column advances y and the right column
            // advances its own counter. Later rows continue from the left column's y, because it
            // has six rows to the right column's five.
            int rightColStartY = y; // Save starting y for right column

            // Left column
            this.limitLevelCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.limit_level"), this.field_22793)
                    .method_54789(contentX, y)
                    .method_54794(this.levelLimitEnabled)
                    .method_54791((checkbox, checked) -> {
                        // Keeps the enabled flag and the field's editability in step. The field is
                        // created after this checkbox, so the callback checks it for null.
                        this.levelLimitEnabled = checked;
                        if (this.levelLimitField != null) {
                            this.levelLimitField.method_1888(checked);
                        }
                    })
                    .method_54788();
            this.levelLimitField = new class_342(this.field_22793, contentX + fieldOffset, y + 1, fieldWidth, 12,
                    class_2561.method_43470("Level"));
            this.levelLimitField.method_1852(String.valueOf(this.levelLimit));
            // Three characters allow values up to 999, which saveConfiguration clamps to 1 to 100.
            this.levelLimitField.method_1880(3);
            // The field is editable only while the checkbox is ticked, matching the loaded state.
            this.levelLimitField.method_1888(this.levelLimitEnabled);
            y += rowHeight + rowSpacing;

            this.teamSizeCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.team_size"), this.field_22793)
                    .method_54789(contentX, y)
                    .method_54794(this.teamSizeEnabled)
                    .method_54791((checkbox, checked) -> {
                        this.teamSizeEnabled = checked;
                        if (this.teamSizeField != null) {
                            this.teamSizeField.method_1888(checked);
                        }
                    })
                    .method_54788();
            this.teamSizeField = new class_342(this.field_22793, contentX + fieldOffset, y + 1, fieldWidth, 12,
                    class_2561.method_43470("Size"));
            this.teamSizeField.method_1852(String.valueOf(this.teamSizeLimit));
            // One character allows a single digit. The save step still clamps it to 1 to 6, so a 0
            // becomes 1 and 9 becomes 6.
            this.teamSizeField.method_1880(1);
            this.teamSizeField.method_1888(this.teamSizeEnabled);
            y += rowHeight + rowSpacing;

            this.forcedLevelCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.force_level"), this.field_22793)
                    .method_54789(contentX, y)
                    .method_54794(this.forcedBattleLevel > 0)
                    .method_54791((checkbox, checked) -> {
                        // Unticking stores 0, which is how the off state is kept. Ticking always
                        // resets to 50 rather than restoring an earlier value.
                        if (!checked) {
                            this.forcedBattleLevel = 0;
                            if (this.forcedLevelField != null) {
                                this.forcedLevelField.method_1852("0");
                                this.forcedLevelField.method_1888(false);
                            }
                        } else {
                            this.forcedBattleLevel = 50;
                            if (this.forcedLevelField != null) {
                                this.forcedLevelField.method_1852("50");
                                this.forcedLevelField.method_1888(true);
                            }
                        }
                    })
                    .method_54788();
            this.forcedLevelField = new class_342(this.field_22793, contentX + fieldOffset, y + 1, fieldWidth, 12,
                    class_2561.method_43470("Level"));
            // This checkbox has no flag of its own: a positive forcedBattleLevel both ticks it and
            // fills this field.
            this.forcedLevelField.method_1852(this.forcedBattleLevel > 0 ? String.valueOf(this.forcedBattleLevel) : "0");
            this.forcedLevelField.method_1880(3);
            this.forcedLevelField.method_1888(this.forcedBattleLevel > 0);
            y += rowHeight + rowSpacing;

            this.monotypeCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.monotype"), this.field_22793)
                    .method_54789(contentX, y)
                    .method_54794(this.monotype)
                    .method_54791((checkbox, checked) -> this.monotype = checked)
                    .method_54788();
            y += rowHeight + rowSpacing;

            // No bag items checkbox in left column
            class_4286 noBagItemsCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.no_bag_items"), this.field_22793)
                    .method_54789(contentX, y)
                    .method_54794(this.noBagItems)
                    .method_54791((checkbox, checked) -> this.noBagItems = checked)
                    .method_54788();
            y += rowHeight + rowSpacing;

            // Battle cooldown in left column
            this.cooldownField = new class_342(this.field_22793, contentX + fieldOffset, y + 1, fieldWidth, 12,
                    class_2561.method_43470("Cooldown"));
            // The cooldown row has no checkbox; its label is drawn by the render method, 80 pixels
            // left of this field.
            this.cooldownField.method_1852(String.valueOf(this.battleCooldownMinutes));
            // Four characters allow up to 9999, but the save step caps the minutes at 1440.
            this.cooldownField.method_1880(4);
            // The extra 5-pixel gap ends the left column, and y now points at the skin row below
            // both columns.
            y += rowHeight + 5;

            // Reset y for right column
            int rightY = rightColStartY;

            // Right column
            this.noLegendaryCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.no_legendary"), this.field_22793)
                    .method_54789(col2X, rightY)
                    .method_54794(this.noLegendary)
                    .method_54791((checkbox, checked) -> this.noLegendary = checked)
                    .method_54788();
            rightY += rowHeight + rowSpacing;

            class_4286 noHeldItemsCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.no_held_items"), this.field_22793)
                    .method_54789(col2X, rightY)
                    .method_54794(this.noHeldItems)
                    .method_54791((checkbox, checked) -> this.noHeldItems = checked)
                    .method_54788();
            rightY += rowHeight + rowSpacing;

            class_4286 requireRewardsCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.require_rewards"), this.field_22793)
                    .method_54789(col2X, rightY)
                    .method_54794(this.requireRewards)
                    .method_54791((checkbox, checked) -> this.requireRewards = checked)
                    .method_54788();
            rightY += rowHeight + rowSpacing;

            class_4286 noTeraCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.no_tera"), this.field_22793)
                    .method_54789(col2X, rightY)
                    .method_54794(this.noTera)
                    .method_54791((checkbox, checked) -> this.noTera = checked)
                    .method_54788();
            rightY += rowHeight + rowSpacing;

            // The last right-column checkbox does not advance rightY, because nothing follows it
            // in that column.
            class_4286 noDynamaxCheckbox = class_4286.method_54787(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.no_dynamax"), this.field_22793)
                    .method_54789(col2X, rightY)
                    .method_54794(this.noDynamax)
                    .method_54791((checkbox, checked) -> this.noDynamax = checked)
                    .method_54788();

            // Skin selector and URL download row (aligned with checkbox rows above)
            int skinBtnWidth = halfWidth - 2;
            // Shows the owner-skin label or the selected file name without .png. Each click cycles
            // the skin and sends the choice at once, unlike the other settings, which wait for
            // Save.
            class_4185 skinButton = new CobblemonStyledButton(contentX, y, skinBtnWidth, rowHeight,
                    getSkinDisplayName(),
                    button -> cycleSkin(button));
            // Skin URL field with download button
            int urlFieldWidth = halfWidth - 22;
            // Placed between the skin button and the download arrow. With halfWidth 132, the skin
            // button is 130 wide, then comes a 5-pixel gap and a 110-pixel field, leaving room for
            // the 16-pixel arrow at the right edge.
            class_342 skinUrlField = new class_342(this.field_22793, contentX + skinBtnWidth + 5, y + 1, urlFieldWidth, 14,
                    class_2561.method_43470("Skin URL"));
            // Input is limited to 256 characters.
            skinUrlField.method_1880(256);
            skinUrlField.method_47404(class_2561.method_43470("Skin URL..."));
            skinUrlField.method_1863(url -> {
                // No auto-download; the download button reads the field
            });
            // Download arrow button
            class_4185 downloadSkinButton = new CobblemonStyledButton(contentX + contentWidth - 16, y, 16, rowHeight,
                    class_2561.method_43470("\u2193"),
                    button -> {
                        // The field is read at click time, so whatever is typed when the arrow is
                        // pressed is downloaded.
                        String urlToDownload = skinUrlField.method_1882();
                        downloadSkin(urlToDownload);
                    });
            y += rowHeight + 5;

            // Action buttons - 3 columns
            int actionBtnWidth = (contentWidth - 10) / 3;
            // Three action buttons per row, each (270 - 10) / 3 = 86 pixels wide with 5-pixel
            // gaps.
            this.saveConfigButton = new CobblemonStyledButton(contentX, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.save"),
                    button -> saveConfiguration());
            // Starts inactive together with Save until a format is selected.
            this.battleButton = new CobblemonStyledButton(contentX + actionBtnWidth + 5, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.battle"),
                    button -> this.battleClone());
            class_4185 rewardsButton = new CobblemonStyledButton(contentX + (actionBtnWidth + 5) * 2, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.rewards"),
                    button -> this.openRewards());
            y += rowHeight + 3;

            // The second action row sits rowHeight + 3 = 19 pixels below the first.
            this.removeCloneButton = new CobblemonStyledButton(contentX, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.remove"),
                    button -> removeClone());
            class_4185 viewTeamButton = new CobblemonStyledButton(contentX + actionBtnWidth + 5, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.view_team"),
                    button -> this.viewTeam());
            class_4185 closeButton = new CobblemonStyledButton(contentX + (actionBtnWidth + 5) * 2, y, actionBtnWidth, rowHeight,
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.close"),
                    button -> this.method_25419());

            // Widgets appear and take input only once they are added here.
            this.method_37063(this.customNameField);
            this.method_37063(this.singlesButton);
            this.method_37063(this.doublesButton);
            this.method_37063(this.triplesButton);
            this.method_37063(battleFormatButton);
            this.method_37063(aiDifficultyButton);
            this.method_37063(this.limitLevelCheckbox);
            this.method_37063(this.levelLimitField);
            this.method_37063(this.teamSizeCheckbox);
            this.method_37063(this.teamSizeField);
            this.method_37063(this.forcedLevelCheckbox);
            this.method_37063(this.forcedLevelField);
            this.method_37063(this.monotypeCheckbox);
            this.method_37063(this.noLegendaryCheckbox);
            this.method_37063(noBagItemsCheckbox);
            this.method_37063(noHeldItemsCheckbox);
            this.method_37063(this.cooldownField);
            this.method_37063(requireRewardsCheckbox);
            this.method_37063(noTeraCheckbox);
            this.method_37063(noDynamaxCheckbox);
            this.method_37063(skinButton);
            this.method_37063(skinUrlField);
            this.method_37063(downloadSkinButton);
            this.method_37063(this.saveConfigButton);
            this.method_37063(this.battleButton);
            this.method_37063(rewardsButton);
            this.method_37063(this.removeCloneButton);
            this.method_37063(viewTeamButton);
            this.method_37063(closeButton);

            // Runs after every widget exists, so the selected format's button and the Save and
            // Battle buttons start in the right state.
            this.updateButtonStates();
    }

    /**
     * Finds the current key's position and moves to the next, wrapping around. From
     * no_restrictions (index 5), (5 + 1) % 6 = 0 gives little_league. An unknown key counts as
     * index 0, so the next click gives great_league.
     */
    private void cycleBattleFormat(class_4185 button) {
        int currentIndex = 0;
        for (int i = 0; i < FORMAT_KEYS.length; i++) {
            if (FORMAT_KEYS[i].equals(this.battleFormatCustom)) {
                currentIndex = i;
                break;
            }
        }
        currentIndex = (currentIndex + 1) % FORMAT_KEYS.length;
        this.battleFormatCustom = FORMAT_KEYS[currentIndex];
        button.method_25355(getFormatDisplayName(this.battleFormatCustom));
    }

    /**
     * Same wrap-around as the format cycle: from extreme (index 3), (3 + 1) % 4 = 0 gives easy.
     */
    private void cycleAIDifficulty(class_4185 button) {
        int currentIndex = 0;
        for (int i = 0; i < AI_KEYS.length; i++) {
            if (AI_KEYS[i].equals(this.aiDifficulty)) {
                currentIndex = i;
                break;
            }
        }
        currentIndex = (currentIndex + 1) % AI_KEYS.length;
        this.aiDifficulty = AI_KEYS[currentIndex];
        button.method_25355(getAIDisplayName(this.aiDifficulty));
    }

    /**
     * Cycles through available skins and sends the selection to the server.
     */
    private void cycleSkin(class_4185 button) {
        int totalOptions = this.availableSkins.size() + 1; // +1 for "No Skin" (no custom skin)
        // With three skins there are four positions, so from index 3, (3 + 1) % 4 = 0 returns to
        // no custom skin.
        this.skinIndex = (this.skinIndex + 1) % totalOptions;

        if (this.skinIndex == 0) {
            this.selectedSkin = ""; // No custom skin - use default appearance
        } else {
            // Undoes the one-position shift set up in the constructor.
            this.selectedSkin = this.availableSkins.get(this.skinIndex - 1);
        }

        button.method_25355(getSkinDisplayName());

        // Send skin update to server and upload skin data to all clients
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            // The skin change goes to the server immediately, even an empty name that clears the
            // skin. Without a network handler nothing is sent, though the label has already
            // changed.
            NetworkHelper.sendToServer(new UpdateSkinPacket(this.entity.method_5628(), this.selectedSkin));
            // Upload the selected skin to server for all clients to download
            if (!this.selectedSkin.isEmpty()) {
                // The upload follows the update, so the server also receives the file bytes for
                // the chosen name.
                uploadSkinToServer(this.selectedSkin);
            }
        }
    }

    /**
     * Uploads the selected skin file to the server so all clients can download it.
     */
    private void uploadSkinToServer(String skinName) {
        // Reads the local file. A missing file or one larger than the server's size limit is
        // quietly not uploaded, and no message is shown.
        byte[] skinData = CloneSkinManager.getSkinBytes(skinName);
        if (skinData != null && skinData.length <= ServerSkinManager.MAX_SKIN_SIZE) { // Max 16KB
            NetworkHelper.sendToServer(new UploadSkinPacket(this.entity.method_5628(), skinName, skinData));
        }
    }

    /**
     * Gets the display name for the skin selector button.
     */
    private class_2561 getSkinDisplayName() {
        // Both index 0 and an empty name show the owner-skin label.
        if (this.skinIndex == 0 || this.selectedSkin.isEmpty()) {
            return class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.skin_owner");
        }
        // Strip .png extension for display
        String displayName = this.selectedSkin;
        if (displayName.toLowerCase().endsWith(".png")) {
            // The extension check ignores case, so steve.PNG is shown as steve.
            displayName = displayName.substring(0, displayName.length() - 4);
        }
        return class_2561.method_43469("gui.cobblemon-secret-base-trainer.config.skin_custom", displayName);
    }

    /**
     * Downloads a skin from a URL and saves it to the cloneSkins folder.
     */
    private void downloadSkin(String urlString) {
        // Blank input only shows a message, and no download starts.
        if (urlString == null || urlString.trim().isEmpty()) {
            showMessage(class_2561.method_43470("Enter a URL first").method_27694(
                    s -> s.method_36139(16777045)), true);
            return;
        }
        urlString = urlString.trim();
        // Validate URL format
        if (!urlString.toLowerCase().startsWith("http://") && !urlString.toLowerCase().startsWith("https://")) {
            // Other schemes are refused before any thread is started.
            showMessage(class_2561.method_43470("Invalid URL - must start with http:// or https://").method_27694(
                    s -> s.method_36139(16733525)), true);
            return;
        }
        final String finalUrl = urlString;
        // Download in background thread to avoid blocking game
        new Thread(() -> {
            // Everything in this block runs on the SkinDownloader thread. Any message or list
            // change therefore goes through the client's execute queue instead of being made
            // directly.
            try {
                URI uri = new URI(finalUrl);
                java.net.URL url = uri.toURL();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connecting and reading each time out after 10 seconds; a timeout throws and is
                // reported by the catch below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                connection.setRequestProperty("Accept", "image/png,image/*,*/*");

                // Any status other than 200 stops the download and shows the code.
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    showMessageOnMainThread(class_2561.method_43470("Download failed: HTTP " + responseCode)
                            .method_27694(style -> style.method_36139(16733525)));
                    return;
                }

                // Reject responses that are neither an image, octet-stream, nor an image-looking URL
                String contentType = connection.getContentType();
                // The response is refused only when all three conditions hold: a content type is
                // present, it names neither image nor octet-stream, and the URL does not end in
                // .png, .jpg or .jpeg. So text/html from a URL ending in .png is still saved, and
                // a missing content type is always accepted.
                if (contentType != null && !contentType.contains("image")
                        && !contentType.contains("octet-stream")
                        && !finalUrl.toLowerCase().endsWith(".png")
                        && !finalUrl.toLowerCase().endsWith(".jpg")
                        && !finalUrl.toLowerCase().endsWith(".jpeg")) {
                    showMessageOnMainThread(class_2561.method_43470("URL does not point to an image (got: " + contentType + ")")
                            .method_27694(style -> style.method_36139(16733525)));
                    return;
                }

                // Extract filename from URL
                String filename = extractFilename(finalUrl);
                // Every saved name ends in .png: steve becomes steve.png and photo.jpg becomes
                // photo.jpg.png. The bytes themselves are written exactly as received.
                if (!filename.toLowerCase().endsWith(".png")) {
                    filename = filename + ".png";
                }

                // Create skins directory if needed
                File skinsDir = new File(CloneSkinManager.getSkinsFolder());
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure shows up when the file is opened and is reported by the catch.
                if (!skinsDir.exists()) {
                    skinsDir.mkdirs();
                }

                // Save the file
                File outputFile = new File(skinsDir, filename);
                // Streams the body in 4 KB chunks. A file with the same name is overwritten, and
                // both streams are closed even if a read fails.
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                }

                // Copied to a final local so the main-thread task below can capture it.
                final String savedFilename = filename;
                // Update UI on main thread
                if (this.field_22787 != null) {
                    // The list refresh, the confirmation message and the upload all run on the
                    // main client thread; if the client is null, none of them happen although the
                    // file is already saved.
                    this.field_22787.execute(() -> {
                        CloneSkinManager.refreshSkinList();
                        this.availableSkins = CloneSkinManager.getAvailableSkins();
                        showMessage(class_2561.method_43470("Skin saved: " + savedFilename)
                                .method_27694(style -> style.method_36139(5635925)), true);
                        // Upload to server so other clients can download it
                        uploadSkinToServer(savedFilename);
                    });
                }
            } catch (Exception e) {
                // Any exception, from a malformed URI to an I/O error, ends here with its message
                // shown to the player.
                showMessageOnMainThread(class_2561.method_43470("Download failed: " + e.getMessage())
                        .method_27694(style -> style.method_36139(16733525)));
            }
        }, "SkinDownloader").start();

        // Shown as soon as the thread starts; the thread's own results are queued and appear after
        // it.
        showMessage(class_2561.method_43470("Downloading...").method_27694(
                s -> s.method_36139(16777045)), true);
    }

    /**
     * Extracts a filename from a URL.
     */
    private String extractFilename(String urlString) {
        // Takes the last segment of the URI path, so a path of /a/b/steve.png gives steve.png. An
        // empty path, a path ending in /, or a string that is not a valid URI falls through to the
        // generated time-based name.
        try {
            URI uri = new URI(urlString);
            String path = uri.getPath();
            if (path != null && !path.isEmpty()) {
                int lastSlash = path.lastIndexOf('/');
                if (lastSlash >= 0 && lastSlash < path.length() - 1) {
                    String name = path.substring(lastSlash + 1);
                    // Remove query parameters if any
                    int queryIndex = name.indexOf('?');
                    // Cuts only when ? comes after the first character, so a name that starts with
                    // ? is kept whole.
                    if (queryIndex > 0) {
                        name = name.substring(0, queryIndex);
                    }
                    if (!name.isEmpty()) {
                        return name;
                    }
                }
            }
        } catch (Exception ignored) {}
        // Fallback: generate a unique name
        return "skin_" + System.currentTimeMillis();
    }

    /**
     * Shows a message to the player.
     */
    private void showMessage(class_2561 message, boolean actionBar) {
        // Needs both the client and a player; if either is missing the message is dropped. The
        // boolean chooses the action bar over chat.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_7353(message, actionBar);
        }
    }

    /**
     * Shows a message on the main thread.
     */
    private void showMessageOnMainThread(class_2561 message) {
        // Queues the message onto the client's main thread, so download code never calls the
        // player directly. It always uses the action bar.
        if (this.field_22787 != null) {
            this.field_22787.execute(() -> showMessage(message, true));
        }
    }

    /**
     * Picking a format re-runs updateButtonStates, which makes the chosen button inactive.
     */
    private void selectFormat(BattleFormat format) {
        this.selectedFormat = format;
        this.updateButtonStates();
    }

    /**
     * A format button is active only when it is not the selected one, so the current choice shows
     * as inactive and cannot be clicked again. Save and Battle become active once any format is
     * set. Each widget is checked for null first.
     */
    private void updateButtonStates() {
        if (this.singlesButton != null) {
            this.singlesButton.field_22763 = this.selectedFormat != BattleFormat.GEN_9_SINGLES;
        }
        if (this.doublesButton != null) {
            this.doublesButton.field_22763 = this.selectedFormat != BattleFormat.GEN_9_DOUBLES;
        }
        if (this.triplesButton != null) {
            this.triplesButton.field_22763 = this.selectedFormat != BattleFormat.GEN_9_TRIPLES;
        }
        boolean hasSelection = this.selectedFormat != null;
        if (this.saveConfigButton != null) {
            this.saveConfigButton.field_22763 = hasSelection;
        }
        if (this.battleButton != null) {
            this.battleButton.field_22763 = hasSelection;
        }
    }

    /**
     * Maps keys to the fixed English names stored on the entity, which convertToFormatKey maps
     * back when the screen opens; both places must list the same six names. Unknown keys are saved
     * as Custom Rules.
     */
    private String getDisplayNameForSave(String key) {
        return switch (key) {
            case "little_league" -> "Little League";
            case "great_league" -> "Great League";
            case "ultra_league" -> "Ultra League";
            case "master_league" -> "Master League";
            case "custom_rules" -> "Custom Rules";
            case "no_restrictions" -> "No Restrictions";
            default -> "Custom Rules";
        };
    }

    /**
     * Same mapping for difficulty; convertToKey lowercases these names back to keys on the next
     * open.
     */
    private String getAIDisplayNameForSave(String key) {
        return switch (key) {
            case "easy" -> "Easy";
            case "medium" -> "Medium";
            case "hard" -> "Hard";
            case "extreme" -> "Extreme";
            default -> "Medium";
        };
    }

    /**
     * Requires a selected format and a network connection. It then parses each number field with
     * its own default and range before sending every setting in one packet.
     */
    private void saveConfiguration() {
        if (this.selectedFormat == null) {
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.method_7353(
                        class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.select_format_warning").method_27694(s -> s.method_36139(16777045)), true);
            }
            return;
        }
        if (this.field_22787 == null || this.field_22787.method_1562() == null) {
            return;
        }

        // For the level limit, 150 becomes 100, 0 becomes 1, and unreadable text such as an empty
        // field becomes 50. The field is parsed even when the limit checkbox is off.
        int parsedLevel = 50;
        try {
            parsedLevel = Integer.parseInt(this.levelLimitField.method_1882());
            parsedLevel = Math.max(1, Math.min(100, parsedLevel));
        } catch (NumberFormatException e) {
            parsedLevel = 50;
        }
        this.levelLimit = parsedLevel;

        int parsedCooldown = 0;
        try {
            parsedCooldown = Integer.parseInt(this.cooldownField.method_1882());
            // Cooldown minutes stay between 0 and 1440: -5 becomes 0, 2000 becomes 1440, and
            // unreadable text gives 0.
            parsedCooldown = Math.max(0, Math.min(1440, parsedCooldown));
        } catch (NumberFormatException e) {
            parsedCooldown = 0;
        }
        this.battleCooldownMinutes = parsedCooldown;

        int parsedTeamSize = 6;
        try {
            parsedTeamSize = Integer.parseInt(this.teamSizeField.method_1882());
            // Team size must be 1 to 6, and unreadable text gives 6.
            parsedTeamSize = Math.max(1, Math.min(6, parsedTeamSize));
        } catch (NumberFormatException e) {
            parsedTeamSize = 6;
        }
        this.teamSizeLimit = parsedTeamSize;

        int parsedForcedLevel = 0;
        // Reads the checkbox directly, so an unticked box always saves 0 whatever the field holds.
        // A ticked box with unreadable text saves 50.
        if (this.forcedLevelCheckbox.method_20372()) {
            try {
                parsedForcedLevel = Integer.parseInt(this.forcedLevelField.method_1882());
                parsedForcedLevel = Math.max(1, Math.min(100, parsedForcedLevel));
            } catch (NumberFormatException e) {
                parsedForcedLevel = 50;
            }
        }
        this.forcedBattleLevel = parsedForcedLevel;

        // Surrounding whitespace is trimmed, and an empty result is sent as an empty name.
        this.customName = this.customNameField.method_1882().trim();

        // The argument order must match BattleConfigPacket's constructor. The two label arguments
        // are the English names from the save mappings, not keys.
        NetworkHelper.sendToServer(new BattleConfigPacket(
                this.entity.method_5628(),
                this.selectedFormat,
                this.levelLimitEnabled,
                this.noBagItems,
                this.noHeldItems,
                this.monotype,
                this.noLegendary,
                getDisplayNameForSave(this.battleFormatCustom),
                this.levelLimit,
                getAIDisplayNameForSave(this.aiDifficulty),
                this.battleCooldownMinutes,
                this.teamSizeEnabled,
                this.teamSizeLimit,
                this.requireRewards,
                this.customName,
                this.selectedSkin,
                this.forcedBattleLevel,
                this.noTera,
                this.noDynamax
        ));

        // The confirmation appears right after sending; it does not wait for any reply from the
        // server.
        if (this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_7353(
                    class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.saved").method_27694(s -> s.method_36139(5635925)), true);
        }
    }

    /**
     * Sends only the entity id, so settings changed here but not saved are not part of the battle
     * request. The screen stays open when no format is selected, and otherwise closes whether or
     * not a connection was present.
     */
    private void battleClone() {
        if (this.selectedFormat == null) {
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.method_7353(
                        class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.select_format_warning").method_27694(s -> s.method_36139(16777045)), true);
            }
            return;
        }
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            NetworkHelper.sendToServer(new OwnerBattlePacket(this.entity.method_5628()));
        }
        this.method_25419();
    }

    /**
     * Closes the screen right after sending; with no connection it simply closes.
     */
    private void removeClone() {
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            NetworkHelper.sendToServer(new RemoveClonePacket(this.entity.method_5628()));
        }
        this.method_25419();
    }

    /**
     * Like removeClone, it closes the screen whether the request was sent or skipped.
     */
    private void openRewards() {
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            NetworkHelper.sendToServer(new OpenRewardsPacket(this.entity.method_5628()));
        }
        this.method_25419();
    }

    /**
     * Unlike the other actions, this keeps the screen open and does nothing without a connection.
     */
    private void viewTeam() {
        if (this.field_22787 == null || this.field_22787.method_1562() == null) {
            return;
        }
        NetworkHelper.sendToServer(new RequestTeamPacket(this.entity.method_5628()));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with black at alpha 160 before the panel is drawn, in place of the
        // default background that method_25420 leaves undrawn.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 160));
        this.drawPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
        this.drawHeader(graphics, this.panelX, this.panelY, this.panelWidth);

        // Draw label for cooldown field (in left column)
        if (this.cooldownField != null) {
            // The label sits 80 pixels left of the field, inside the 85-pixel offset used for the
            // field, and 2 pixels lower to line up with the field text.
            int cooldownLabelX = this.cooldownField.method_46426() - 80;
            int cooldownLabelY = this.cooldownField.method_46427() + 2;
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon-secret-base-trainer.config.cooldown"), cooldownLabelX, cooldownLabelY, TEXT_SECONDARY, false);
        }

        // The widgets are drawn last, so they appear on top of the panel and header.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps the game running behind the screen instead of pausing it.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Left empty so no default background is painted; the dimming is done at the start of the
     * render method instead.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Fills the panel, then draws a 2-pixel border on each side and a 1-pixel highlight just
     * inside the top and left edges.
     */
    private void drawPanel(class_332 graphics, int x, int y, int width, int height) {
        graphics.method_25294(x, y, x + width, y + height, PANEL_BG);
        graphics.method_25294(x, y, x + width, y + 2, BORDER_COLOR);
        graphics.method_25294(x, y + height - 2, x + width, y + height, BORDER_COLOR);
        graphics.method_25294(x, y, x + 2, y + height, BORDER_COLOR);
        graphics.method_25294(x + width - 2, y, x + width, y + height, BORDER_COLOR);
        graphics.method_25294(x + 2, y + 2, x + width - 2, y + 3, BORDER_HIGHLIGHT);
        graphics.method_25294(x + 2, y + 2, x + 3, y + height - 2, BORDER_HIGHLIGHT);
    }

    private void drawHeader(class_332 graphics, int x, int y, int width) {
        // The header band covers y + 2 to y + 34, inside the border, and ends where the widget
        // content starts.
        graphics.method_25294(x + 2, y + 2, x + width - 2, y + 34, HEADER_BG);
        // A 2-pixel-wide accent bar to the left of the title text.
        graphics.method_25294(x + 8, y + 8, x + 10, y + 30, ACCENT_COLOR);
        graphics.method_51433(this.field_22793, this.field_22785.getString(), x + 16, y + 10, TEXT_PRIMARY, true);
        String ownerText = this.entity.getOwnerName() + "'s Clone";
        graphics.method_51433(this.field_22793, ownerText, x + 16, y + 22, TEXT_SECONDARY, false);
        String winsText = "W: " + this.entity.getWins();
        String lossesText = "L: " + this.entity.getLosses();
        // The record is right-aligned 14 pixels from the right edge: the losses text ends there,
        // and the wins text ends 10 pixels before the losses text starts. With losses 20 pixels
        // wide and wins 22, losses starts at recordX - 20 and wins at recordX - 52.
        int recordX = x + width - 14;
        graphics.method_51433(this.field_22793, lossesText, recordX - this.field_22793.method_1727(lossesText), y + 22, LOSSES_COLOR, false);
        graphics.method_51433(this.field_22793, winsText, recordX - this.field_22793.method_1727(lossesText) - this.field_22793.method_1727(winsText) - 10, y + 22, WINS_COLOR, false);
        // A 1-pixel divider under the header, inset 8 pixels on each side.
        graphics.method_25294(x + 8, y + 34, x + width - 8, y + 35, BORDER_COLOR);
    }

}
