/*
 * Opens a TeamViewScreen for the Battle Clone with the packet's entity id, naming it from the
 * clone's custom name or else its owner. The screen is opened through mc.execute with
 * mc.field_1755 as its parent.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

/**
 * Client handler for team info packets.
 */
@Environment(EnvType.CLIENT)
public class TeamViewHandler {
    
    /**
     * Handle receiving team info from the server.
     */
    public static void handleTeamInfo(int entityId, List<TeamInfoPacket.PokemonSummary> team) {
        class_310 mc = class_310.method_1551();
        // With no world loaded the packet is dropped.
        if (mc.field_1687 == null) return;
        
        class_1297 entity = mc.field_1687.method_8469(entityId);
        
        // Stays "Battle Clone" when the id matches no BattleCloneEntity; an empty custom name
        // falls back to the owner name.
        String cloneName = "Battle Clone";
        if (entity instanceof BattleCloneEntity clone) {
            String customName = clone.getCloneCustomName();
            if (customName != null && !customName.isEmpty()) {
                cloneName = customName;
            } else {
                cloneName = clone.getOwnerName();
            }
        }
        
        // Copied into a final variable for the lambda below to capture, since cloneName is
        // reassigned.
        final String finalCloneName = cloneName;
        
        mc.execute(() -> {
            mc.method_1507(new TeamViewScreen(mc.field_1755, finalCloneName, team, entityId));
        });
    }
}
