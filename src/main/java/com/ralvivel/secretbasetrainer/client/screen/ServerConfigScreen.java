/*
 * Edits one server setting, the XP multiplier for Battle Clone fights, through a minus button, a
 * value button that resets it to 100%, and a plus button. The value starts from ServerConfig in
 * the constructor and moves within 0.0 to 1.0 in steps of 0.1. Every click relabels the value
 * button, writes the value back to ServerConfig, and saves the file when a config directory is
 * known.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.config.ServerConfig;

import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Simple server-side config screen for mod settings.
 */
public class ServerConfigScreen extends class_437 {
    
    private final class_437 parent;
    
    // XP Multiplier slider (0.0 to 1.0 representing 0% to 100%)
    private double xpMultiplierValue;
    
    // Slider buttons
    private class_4185 minusButton;
    private class_4185 valueButton;
    private class_4185 plusButton;
    
    private static final int BUTTON_HEIGHT = 20;
    private static final double STEP = 0.1; // 10% per click
    
    public ServerConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Battle Clone Config"));
        this.parent = parent;
        this.xpMultiplierValue = ServerConfig.get().getCloneBattleXpMultiplier();
    }
    
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        // XP Multiplier slider buttons
        int buttonWidth = 30;
        int valueWidth = 140;
        // 30 + 30 + 140 + 4 = 204, so the group starts 102 left of centre with 2-pixel gaps: minus
        // at startX, value at startX + 32, plus at startX + 174.
        int totalWidth = buttonWidth * 2 + valueWidth + 4;
        int startX = centerX - totalWidth / 2;
        
        // Minus button
        minusButton = this.method_37063(new CobblemonStyledButton(
            startX, centerY - 10, buttonWidth, BUTTON_HEIGHT,
            class_2561.method_43470("-"),
            btn -> {
                // Clamps first, then rounds to one decimal so repeated steps do not drift: 0.7 -
                // 0.1 comes out just under 0.6, and Math.round of 5.999... gives 6, which restores
                // 0.6.
                xpMultiplierValue = Math.max(0.0, xpMultiplierValue - STEP);
                xpMultiplierValue = Math.round(xpMultiplierValue * 10.0) / 10.0; // Round to 1 decimal
                updateValueButton();
                saveConfig();
            }
        ));
        
        // Value button (shows percentage)
        valueButton = this.method_37063(new CobblemonStyledButton(
            startX + buttonWidth + 2, centerY - 10, valueWidth, BUTTON_HEIGHT,
            getValueText(),
            btn -> {
                // Reset to 100% on click
                xpMultiplierValue = 1.0;
                updateValueButton();
                saveConfig();
            }
        ));
        
        // Plus button
        plusButton = this.method_37063(new CobblemonStyledButton(
            startX + buttonWidth + valueWidth + 4, centerY - 10, buttonWidth, BUTTON_HEIGHT,
            class_2561.method_43470("+"),
            btn -> {
                // A loaded value above 1.0 drops straight to 1.0 on the first plus click.
                xpMultiplierValue = Math.min(1.0, xpMultiplierValue + STEP);
                xpMultiplierValue = Math.round(xpMultiplierValue * 10.0) / 10.0; // Round to 1 decimal
                updateValueButton();
                saveConfig();
            }
        ));
        
        // Back button
        this.method_37063(new CobblemonStyledButton(
            centerX - 100, this.field_22790 - 27, 200, BUTTON_HEIGHT,
            class_5244.field_24334,
            button -> this.field_22787.method_1507(this.parent)
        ));
    }
    
    private class_2561 getValueText() {
        // Rounds instead of truncating, so a product such as 56.99999999999999 from 0.57 shows as
        // 57.
        int percent = (int) Math.round(xpMultiplierValue * 100);
        return class_2561.method_43470("XP Multiplier: §e" + percent + "%");
    }
    
    private void updateValueButton() {
        // The null check covers calls made before method_25426 has assigned valueButton.
        if (valueButton != null) {
            valueButton.method_25355(getValueText());
        }
    }
    
    private void saveConfig() {
        // The in-memory value always updates; the file is written only when getConfigDir returns a
        // directory.
        ServerConfig.get().setCloneBattleXpMultiplier(xpMultiplierValue);
        Path configDir = CobblemonSecretBaseTrainer.getConfigDir();
        if (configDir != null) {
            ServerConfig.save(configDir);
        }
    }
    
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dark translucent backdrop
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0101010);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base call runs first, so the labels below are drawn over what it draws.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        // Title
        guiGraphics.method_27534(this.field_22793, this.field_22785, centerX, 20, 0xFFFFFF);
        
        // Section title
        guiGraphics.method_25300(this.field_22793, "Clone Battle XP Multiplier", centerX, centerY - 30, 0xAAAAAA);
        
        // Description
        guiGraphics.method_25300(this.field_22793, "§7Controls XP earned from Battle Clone fights", centerX, centerY + 20, 0x888888);
        guiGraphics.method_25300(this.field_22793, "§7Click value to reset to 100%", centerX, centerY + 32, 0x666666);
        
        // Server-side note
        guiGraphics.method_25300(this.field_22793, "§e⚠ Server-side config", centerX, centerY + 55, 0xFFAA00);
    }
    
    @Override
    public void method_25419() {
        // Returns to parent, the same action as the back button.
        this.field_22787.method_1507(this.parent);
    }
}
