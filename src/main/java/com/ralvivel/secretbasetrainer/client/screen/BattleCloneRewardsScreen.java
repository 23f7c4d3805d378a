/*
 * Client screen for the battle-clone rewards menu, drawn entirely with flat rectangle fills. The
 * background pass lays out one guaranteed reward slot, a row of bonus slots, three inventory rows
 * and a hotbar at fixed pixel offsets. The foreground pass adds the title, the two section labels
 * and the inventory label. If the menu's slots move, these offsets need matching changes.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class BattleCloneRewardsScreen extends class_465<BattleCloneRewardsMenu> {

    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");

    public BattleCloneRewardsScreen(BattleCloneRewardsMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // A height of 166 puts the inventory label at 166 - 94 = 72, which is 11 pixels above the
        // first inventory row at y + 83.
        this.field_2779 = 166;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the title within the panel. For example, a panel width of 176 and a 60-pixel
        // title give x = (176 - 60) / 2 = 58.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: dimmed screen background first, then the superclass draws the panel and
        // slots, then tooltips last so they sit on top.
        this.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centres the panel on screen. For example, a 400 x 300 screen with a 176 x 166 panel
        // gives x = 112 and y = 67.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Outer shadow/background
        guiGraphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);

        // Main background
        guiGraphics.method_25294(x + 1, y + 1, x + this.field_2792 - 1, y + this.field_2779 - 1, 0xFF8B8B8B);

        // Inner background
        guiGraphics.method_25294(x + 3, y + 3, x + this.field_2792 - 3, y + this.field_2779 - 3, 0xFFC6C6C6);

        // Guaranteed reward slot border (green)
        int guaranteedX = x + 79;
        // The 18-pixel frame spans x + 79 to x + 97, so for a 176-pixel-wide panel it is centred
        // at 88.
        int guaranteedY = y + 19;
        guiGraphics.method_25294(guaranteedX, guaranteedY, guaranteedX + 18, guaranteedY + 18, 0xFF00AA00); // Green border
        guiGraphics.method_25294(guaranteedX + 1, guaranteedY + 1, guaranteedX + 17, guaranteedY + 17, 0xFF8B8B8B);

        // Random bonus slots (9 slots) - ROW 1 (Y + 51)
        for (int i = 0; i < BattleCloneRewardsMenu.BONUS_SLOTS_COUNT; i++) {
            // Each frame is 18 pixels wide, so slot i starts at x + 7 + 18i; with nine slots, the
            // last (i = 8) spans 151 to 169.
            int slotX = x + 7 + i * 18;
            int slotY = y + 51;
            guiGraphics.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737); // Dark border
            guiGraphics.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B); // Slot background
        }

        // Player inventory slots - 3 rows (Y + 83)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int slotX = x + 7 + col * 18;
                // Rows step by 18 pixels: row 2 spans y + 119 to y + 137, which leaves a 4-pixel
                // gap before the hotbar at y + 141.
                int slotY = y + 83 + row * 18;
                guiGraphics.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737); // Dark border
                guiGraphics.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B); // Slot background
            }
        }

        // Hotbar slots (Y + 141)
        for (int col = 0; col < 9; col++) {
            int slotX = x + 7 + col * 18;
            int slotY = y + 141;
            guiGraphics.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737); // Dark border
            guiGraphics.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B); // Slot background
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        // Title
        guiGraphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);

        // Section labels
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon-secret-base-trainer.rewards.guaranteed"),
                18, 24, 0x404040, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon-secret-base-trainer.rewards.bonus_pool"),
                8, 42, 0x404040, false);

        // Player inventory labels
        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);
    }
}
