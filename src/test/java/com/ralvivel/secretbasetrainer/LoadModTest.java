/*
 * Checks that building the host starts the mod and that everything set up at startup is in place:
 * the config file, the registry entries under the mod's ids, the tools item group entry, the
 * network payload codecs and receivers, the RCT API instance, the client renderer, the rewards
 * screen factory and the skins folder. Receivers are shown to exist because a second registration
 * returns false, rather than by calling them. A final part places a clone and calls the entity-use
 * event directly, expecting field_5812.
 */
package com.ralvivel.secretbasetrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.ralvivel.secretbasetrainer.client.renderer.BattleCloneRenderer;
import com.ralvivel.secretbasetrainer.client.screen.BattleCloneRewardsScreen;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.menu.BattleCloneRewardsMenu;
import com.ralvivel.secretbasetrainer.network.BattleConfigPacket;
import com.ralvivel.secretbasetrainer.network.FullTeamDataPacket;
import com.ralvivel.secretbasetrainer.network.LoadTeamPacket;
import com.ralvivel.secretbasetrainer.network.OpenRewardsPacket;
import com.ralvivel.secretbasetrainer.network.OwnerBattlePacket;
import com.ralvivel.secretbasetrainer.network.RemoveClonePacket;
import com.ralvivel.secretbasetrainer.network.RequestFullTeamPacket;
import com.ralvivel.secretbasetrainer.network.RequestTeamPacket;
import com.ralvivel.secretbasetrainer.network.SyncSkinPacket;
import com.ralvivel.secretbasetrainer.network.TeamInfoPacket;
import com.ralvivel.secretbasetrainer.network.UpdateSkinPacket;
import com.ralvivel.secretbasetrainer.network.UploadSkinPacket;
import com.ralvivel.secretbasetrainer.registry.ModContent;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3929;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

/**
 * Job 1: the loader starts the mod, and everything it sets up is in place.
 */
class LoadModTest {

    @Test
    void loadingTheModRegistersItsContentPayloadsAndClientParts() throws Exception {
        // Only the constructor's effects on the game directory and registries are checked, so the
        // new host itself is not kept.
        new TestHost();
        assertTrue(Files.exists(TestHost.GAME_DIR.resolve("config/cobblemon_secret_base_trainer.json")));

        class_2960 cloneId = class_2960.method_60655("cobblemon_secret_base_trainer", "battle_clone");
        // The same id names both the entity type and the item, each in its own registry.
        assertEquals(ModContent.BATTLE_CLONE_ENTITY.get(), class_7923.field_41177.method_10223(cloneId));
        assertEquals(ModContent.BATTLE_CLONE_ITEM.get(), class_7923.field_41178.method_10223(cloneId));
        assertEquals(ModContent.BATTLE_CLONE_REWARDS_MENU.get(), class_7923.field_41187.method_10223(
                class_2960.method_60655("cobblemon_secret_base_trainer", "battle_clone_rewards")));

        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        // The event is fired by hand on an empty entries object, which collects whatever the mod's
        // listener adds for field_41060.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        assertTrue(tools.getItems().contains(ModContent.BATTLE_CLONE_ITEM.get()));

        // These three types go from server to client, so each needs a play S2C codec and an
        // already registered client receiver.
        for (class_8710.class_9154<?> type : List.of(SyncSkinPacket.TYPE, TeamInfoPacket.TYPE, FullTeamDataPacket.TYPE)) {
            assertNotNull(PayloadTypeRegistry.playS2C().getCodec(type), type.toString());
            // false: a receiver is already registered for it (the new one is not taken)
            assertFalse(ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> { }), type.toString());
        }
        for (class_8710.class_9154<?> type : List.of(BattleConfigPacket.TYPE, OwnerBattlePacket.TYPE,
                RemoveClonePacket.TYPE, OpenRewardsPacket.TYPE, UpdateSkinPacket.TYPE, UploadSkinPacket.TYPE,
                RequestTeamPacket.TYPE, LoadTeamPacket.TYPE, RequestFullTeamPacket.TYPE)) {
            // The nine client-to-server types each need a play C2S codec and a server receiver,
            // and a false result when registering again means the mod's receiver is already there.
            assertNotNull(PayloadTypeRegistry.playC2S().getCodec(type), type.toString());
            assertFalse(ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> { }), type.toString());
        }
        assertNotNull(RCTApi.getInstance(CobblemonSecretBaseTrainer.MOD_ID));

        // Client side: renderer, rewards screen and the skins folder
        class_5617<?> renderer = EntityRendererRegistry.getFactory(ModContent.BATTLE_CLONE_ENTITY.get());
        // The factory is run with a fresh context to show that it yields a BattleCloneRenderer.
        assertInstanceOf(BattleCloneRenderer.class, renderer.create(new class_5617.class_5618()));
        // A second host supplies a player whose inventory feeds the menu and screen constructors.
        class_1661 inventory = new TestHost().player("Ash").method_31548();
        // createScreen is asked about the mod's menu type, and getting a BattleCloneRewardsScreen
        // back shows that a screen factory was registered for it.
        assertInstanceOf(BattleCloneRewardsScreen.class, class_3929.createScreen(ModContent.BATTLE_CLONE_REWARDS_MENU.get(),
                new BattleCloneRewardsMenu(1, inventory), inventory, class_2561.method_43470("Rewards")));
        assertTrue(Files.isDirectory(TestHost.GAME_DIR.resolve("cloneSkins")));

        TestHost host = new TestHost();
        class_3222 owner = host.player("Ash", TestHost.pokemon("charmander", 5));
        BattleCloneEntity clone = host.place(owner);
        class_310 client = host.join(owner);
        // The callback is invoked with the client's player and world on the owner's placed clone,
        // and it must answer field_5812.
        assertEquals(class_1269.field_5812, UseEntityCallback.EVENT.invoker()
                .interact(client.field_1724, client.field_1687, class_1268.field_5808, clone, null));

    }
}
