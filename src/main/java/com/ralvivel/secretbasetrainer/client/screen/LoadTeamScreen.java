/*
 * Shows the client's saved teams as a scrollable list of up to six rows, each with a delete mark,
 * and loads the clicked team onto the Battle Clone given by entityId. The list is read from
 * SavedTeamsManager in the constructor and read again after each delete. method_25426 sets the
 * panel geometry that every drawing and click method reads, so it must run first. Drawing records
 * the row under the mouse in hoveredSlot, and the click handler acts on that row, so a click
 * targets what the last frame showed. Loading sends a LoadTeamPacket to the server, refreshes a
 * TeamViewScreen parent, then returns to the parent.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.client.SavedTeamsManager;
import com.ralvivel.secretbasetrainer.network.LoadTeamPacket;
import com.ralvivel.secretbasetrainer.platform.NetworkHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Screen for loading a saved team onto a Battle Clone.
 */
@Environment(EnvType.CLIENT)
public class LoadTeamScreen extends class_437 {
    
    // Colors
    private static final int PANEL_BG = color(20, 25, 35, 240);
    private static final int HEADER_BG = color(30, 40, 60, 255);
    private static final int SLOT_BG = color(25, 32, 45, 255);
    private static final int SLOT_HOVER = color(35, 50, 75, 255);
    private static final int SLOT_BORDER = color(50, 70, 110, 255);
    private static final int TEXT_PRIMARY = color(255, 255, 255, 255);
    private static final int TEXT_SECONDARY = color(200, 220, 240, 255);
    private static final int TEXT_DIM = color(140, 160, 180, 255);
    private static final int ACCENT_COLOR = color(120, 180, 255, 255);
    private static final int DELETE_COLOR = color(255, 100, 120, 255);

    /**
     * Packs the channels as ARGB with alpha in the top byte, so color(20, 25, 35, 240) gives
     * 0xF0141923; with alpha of 128 or more the int is negative.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
    
    private final class_437 parent;
    private final int entityId;
    /**
     * Not final because a delete replaces it with a fresh list from SavedTeamsManager.
     */
    private List<SavedTeamsManager.SavedTeam> savedTeams;
    
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    
    /**
     * Index of the first team shown; the scroll and delete code keep it between 0 and size minus
     * MAX_VISIBLE.
     */
    private int scrollOffset = 0;
    /**
     * List index, not row number, under the mouse in the last drawn frame, or -1; the click
     * handler depends on it.
     */
    private int hoveredSlot = -1;
    
    private static final int SLOT_HEIGHT = 32;
    private static final int MAX_VISIBLE = 6;
    
    public LoadTeamScreen(class_437 parent, int entityId) {
        super(class_2561.method_43471("gui.cobblemon-secret-base-trainer.load_team.title"));
        this.parent = parent;
        this.entityId = entityId;
        this.savedTeams = SavedTeamsManager.getSavedTeams();
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        panelWidth = 260;
        // Height is 20 + 24 + rows * 32 + 24, so three teams give 164 and six or more give the cap
        // of 260; an empty list uses a fixed 100 to fit the message.
        int rows = Math.min(savedTeams.size(), MAX_VISIBLE);
        panelHeight = 20 + 24 + (rows * SLOT_HEIGHT) + 24; // header + slots + footer
        if (savedTeams.isEmpty()) {
            panelHeight = 100;
        }
        
        // Halves the space left over in field_22789 and field_22790 so the panel sits in the
        // middle.
        panelX = (this.field_22789 - panelWidth) / 2;
        panelY = (this.field_22790 - panelHeight) / 2;
        
        // Back button
        this.method_37063(new CobblemonStyledButton(
            panelX + panelWidth / 2 - 35, panelY + panelHeight - 20, 70, 16,
            class_2561.method_43471("gui.cobblemon-secret-base-trainer.load_team.cancel"),
            button -> method_25419()
        ));
    }
    
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dark overlay
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 180));
        
        // Main panel
        graphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, PANEL_BG);
        // Four one-pixel strips draw the border along the top, bottom, left and right edges.
        graphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + 1, SLOT_BORDER);
        graphics.method_25294(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, SLOT_BORDER);
        graphics.method_25294(panelX, panelY, panelX + 1, panelY + panelHeight, SLOT_BORDER);
        graphics.method_25294(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, SLOT_BORDER);
        
        // Header
        graphics.method_25294(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + 24, HEADER_BG);
        String title = "Load Saved Team";
        // Centres the title by taking its measured width from the panel width and halving the
        // rest.
        graphics.method_51433(this.field_22793, title, panelX + (panelWidth - this.field_22793.method_1727(title)) / 2, panelY + 8, TEXT_PRIMARY, true);
        
        if (savedTeams.isEmpty()) {
            String noTeams = "No saved teams found";
            graphics.method_51433(this.field_22793, noTeams, panelX + (panelWidth - this.field_22793.method_1727(noTeams)) / 2, panelY + 45, TEXT_DIM, false);
        } else {
            // Team slots
            int slotY = panelY + 28;
            // Reset every frame so that a mouse outside all rows leaves -1 and a click does
            // nothing.
            hoveredSlot = -1;
            
            // At most MAX_VISIBLE rows, fewer when the whole list is shorter.
            int visibleCount = Math.min(savedTeams.size() - scrollOffset, MAX_VISIBLE);
            // With 9 teams at offset 3, the six rows show indices 3 through 8.
            for (int i = 0; i < visibleCount; i++) {
                int teamIndex = i + scrollOffset;
                SavedTeamsManager.SavedTeam team = savedTeams.get(teamIndex);
                
                // The hover band is inset 6 pixels from each panel side and stops 2 pixels short
                // of the next row, matching the gap below each slot background.
                boolean hovered = mouseX >= panelX + 6 && mouseX < panelX + panelWidth - 6 &&
                                  mouseY >= slotY && mouseY < slotY + SLOT_HEIGHT - 2;
                
                // Keeps the list index so the click handler can pass it straight to
                // savedTeams.get.
                if (hovered) hoveredSlot = teamIndex;
                
                drawTeamSlot(graphics, panelX + 6, slotY, panelWidth - 12, team, hovered, mouseX, mouseY);
                slotY += SLOT_HEIGHT;
            }
            
            // Scroll indicators
            if (scrollOffset > 0) {
                graphics.method_51433(this.field_22793, "▲", panelX + panelWidth - 14, panelY + 28, TEXT_DIM, false);
            }
            // The down arrow shows while teams remain below the last visible row; the up arrow
            // shows whenever the list is scrolled.
            if (scrollOffset + MAX_VISIBLE < savedTeams.size()) {
                graphics.method_51433(this.field_22793, "▼", panelX + panelWidth - 14, panelY + panelHeight - 34, TEXT_DIM, false);
            }
        }
        
        // Called last so the back button is drawn over the panel.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }
    
    private void drawTeamSlot(class_332 graphics, int x, int y, int width, SavedTeamsManager.SavedTeam team, boolean hovered, int mouseX, int mouseY) {
        int bgColor = hovered ? SLOT_HOVER : SLOT_BG;
        // The background is 30 pixels tall, leaving a 2-pixel gap, and its last pixel row is
        // painted over as a one-pixel border line.
        graphics.method_25294(x, y, x + width, y + SLOT_HEIGHT - 2, bgColor);
        graphics.method_25294(x, y + SLOT_HEIGHT - 3, x + width, y + SLOT_HEIGHT - 2, SLOT_BORDER);
        
        // Team name
        graphics.method_51433(this.field_22793, team.name, x + 4, y + 4, TEXT_PRIMARY, false);
        
        // Pokemon count
        String countText = team.pokemon.size() + " Pokémon";
        graphics.method_51433(this.field_22793, countText, x + 4, y + 16, TEXT_SECONDARY, false);
        
        // Date and time
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        // savedAt is taken as epoch milliseconds and shown as month/day and 24-hour time in the
        // default time zone.
        String dateText = sdf.format(new Date(team.savedAt));
        // Right-aligned 24 pixels in from the slot edge so the date clears the delete mark.
        graphics.method_51433(this.field_22793, dateText, x + width - this.field_22793.method_1727(dateText) - 24, y + 4, TEXT_DIM, false);
        
        // Delete button
        int deleteX = x + width - 18;
        // The 14-by-14 delete box sits 18 pixels from the slot's right edge; the click handler
        // repeats these numbers, so they must change together.
        int deleteY = y + 8;
        boolean deleteHovered = mouseX >= deleteX && mouseX < deleteX + 14 &&
                              mouseY >= deleteY && mouseY < deleteY + 14;
        graphics.method_51433(this.field_22793, "✕", deleteX + 3, deleteY + 2, deleteHovered ? 0xFFFF5555 : DELETE_COLOR, false);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 acts, and only when the last frame found the mouse on a row; the size
        // check covers a list that has since shrunk.
        if (button == 0 && hoveredSlot >= 0 && hoveredSlot < savedTeams.size()) {
            SavedTeamsManager.SavedTeam team = savedTeams.get(hoveredSlot);
            
            // Check if delete was clicked
            int slotY = panelY + 28 + (hoveredSlot - scrollOffset) * SLOT_HEIGHT;
            int deleteX = panelX + 6 + panelWidth - 12 - 18;
            int deleteY = slotY + 8;
            
            if (mouseX >= deleteX && mouseX < deleteX + 14 &&
                mouseY >= deleteY && mouseY < deleteY + 14) {
                // Delete team
                SavedTeamsManager.deleteTeam(team.name);
                // Re-reads the list so rows and indices reflect the removal.
                savedTeams = SavedTeamsManager.getSavedTeams();
                // Pulls the offset back once it is past size - MAX_VISIBLE, the last one that
                // scrolling reaches.
                if (scrollOffset > 0 && scrollOffset > savedTeams.size() - MAX_VISIBLE) {
                    // With 8 teams at offset 2, one delete leaves 7 and the offset drops to 1;
                    // with six or fewer left it drops to 0.
                    scrollOffset = Math.max(0, savedTeams.size() - MAX_VISIBLE);
                }
                // The screen stays open after a delete.
                return true;
            }
            
            // Load team
            List<String> pokemonJsonList = team.pokemonJson != null ? team.pokemonJson : new ArrayList<>();
            NetworkHelper.sendToServer(new LoadTeamPacket(entityId, pokemonJsonList));

            // Update the screen's team display
            if (parent instanceof TeamViewScreen teamViewScreen) {
                // Use the Pokemon summaries for display update
                if (team.pokemon != null) {
                    teamViewScreen.updateTeam(team.pokemon);
                }
            }
            
            // The confirmation message is skipped when field_22787 or its field_1724 is null; the
            // screen still closes.
            if (field_22787 != null && field_22787.field_1724 != null) {
                field_22787.field_1724.method_7353(
                    class_2561.method_43470("§aLoaded team: " + team.name), true);
            }
            
            method_25419();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling applies only with more than MAX_VISIBLE teams: positive scrollY moves up a
        // row, negative moves down, each stopping at the ends, so with 9 teams the offset stays
        // within 0 to 3. The event is consumed even when the offset cannot move.
        if (savedTeams.size() > MAX_VISIBLE) {
            if (scrollY > 0 && scrollOffset > 0) {
                scrollOffset--;
            } else if (scrollY < 0 && scrollOffset + MAX_VISIBLE < savedTeams.size()) {
                scrollOffset++;
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }
    
    @Override
    public void method_25419() {
        // The back button also routes here; nothing happens while field_22787 is null.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
    
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No background - the dark overlay is drawn in render instead
    }

    @Override
    public boolean method_25421() { return false; }
}
