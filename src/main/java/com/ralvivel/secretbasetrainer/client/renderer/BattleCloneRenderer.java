/*
 * Draws a BattleCloneEntity on the client as a wide-armed player model followed by its name tag.
 * Each frame, method_3936 builds a pose from the interpolated yaw and resets every pose flag and
 * limb rotation on the renderer's single model instance, so state left by an earlier draw cannot
 * carry over. It then renders with the texture chosen by method_3931. That method tries four
 * sources in order: a selected custom skin from CloneSkinManager, the owner's tab-list PlayerInfo
 * skin, a skin looked up from the entity's cached owner profile, and finally the default steve
 * texture. Debug logging is switched on by the system property cobblemon_sbt.debug_clone_skin.
 */
package com.ralvivel.secretbasetrainer.client.renderer;

import com.mojang.authlib.GameProfile;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.client.skin.CloneSkinManager;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_7833;
import net.minecraft.class_8685;
import net.minecraft.class_897;

/**
 * Renderer for the BattleClone entity. Renders a player model using the battler's skin.
 *
 * The model is rendered directly rather than through a player renderer.
 */
@Environment(EnvType.CLIENT)
public class BattleCloneRenderer extends class_897<BattleCloneEntity> {

    /**
     * One model instance serves every clone this renderer draws, which is why its whole state is
     * rewritten before each draw.
     */
    private final class_591<?> playerModel;
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60656("textures/entity/player/wide/steve.png");
    private static final Pattern SKIN_URL_PATTERN = Pattern.compile("\"SKIN\"\\s*:\\s*\\{[^}]*\"url\"\\s*:\\s*\"([^\"]+)\"");

    public BattleCloneRenderer(class_5617.class_5618 context) {
        super(context);
        // slim=false — wide arm model
        this.playerModel = new class_591(context.method_32167(class_5602.field_27577), false);
    }

    @Override
    public void method_3936(BattleCloneEntity entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int packedLight) {
        // Interpolate the entity's yaw
        float bodyYaw = class_3532.method_17821(partialTicks, entity.field_5982, entity.method_36454());

        // Pushed here and popped right after the model draw, so the rotation, flip and translation
        // don't apply to the name tag drawn afterwards.
        poseStack.method_22903();

        // Rotate by 180° minus the interpolated yaw
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyYaw));

        // Flip the model on the X and Y axes
        poseStack.method_22905(-1.0f, -1.0f, 1.0f);

        // Translate down to fix vertical offset
        poseStack.method_22904(0.0, -1.5, 0.0);

        // The texture is resolved on every frame, so a skin that becomes available later, such as
        // a tab-list entry appearing, is picked up without re-creating the entity.
        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_23578(this.method_3931(entity)));

        // Reset all model state before rendering to clear any residual arm-position animations.
        playerModel.field_3448 = false;
        playerModel.field_3400 = false;
        playerModel.field_3449 = false;
        playerModel.field_3447 = 0;
        playerModel.field_3396 = 0;
        playerModel.field_3399 = class_572.class_573.field_3409;
        playerModel.field_3395 = class_572.class_573.field_3409;

        // The zeroed rotation is copied onto field_3394 right away so that part stays aligned with
        // field_3398.
        playerModel.field_3398.field_3654 = 0; playerModel.field_3398.field_3675 = 0; playerModel.field_3398.field_3674 = 0;
        playerModel.field_3394.method_17138(playerModel.field_3398);

        // These five parts get all three rotation angles zeroed; the outer layers copied below
        // take their transforms from the parts zeroed here, so this step has to come first.
        playerModel.field_3391.field_3654 = 0; playerModel.field_3391.field_3675 = 0; playerModel.field_3391.field_3674 = 0;
        playerModel.field_3401.field_3654 = 0; playerModel.field_3401.field_3675 = 0; playerModel.field_3401.field_3674 = 0;
        playerModel.field_27433.field_3654 = 0; playerModel.field_27433.field_3675 = 0; playerModel.field_27433.field_3674 = 0;
        playerModel.field_3392.field_3654 = 0; playerModel.field_3392.field_3675 = 0; playerModel.field_3392.field_3674 = 0;
        playerModel.field_3397.field_3654 = 0; playerModel.field_3397.field_3675 = 0; playerModel.field_3397.field_3674 = 0;

        // Outer layers follow their base parts
        playerModel.field_3486.method_17138(playerModel.field_3401);
        playerModel.field_3484.method_17138(playerModel.field_27433);
        playerModel.field_3479.method_17138(playerModel.field_3392);
        playerModel.field_3482.method_17138(playerModel.field_3397);
        playerModel.field_3483.method_17138(playerModel.field_3391);

        playerModel.method_60879(poseStack, vertexConsumer, packedLight, class_4608.field_21444);

        poseStack.method_22909();

        // Render name tag
        String displayName = entity.getCloneDisplayName();
        class_2561 nameComponent = class_2561.method_43470(displayName);
        // The name tag is drawn after the pop, so it uses the entity's untransformed pose rather
        // than the flipped model frame.
        this.method_3926(entity, nameComponent, poseStack, buffer, packedLight, partialTicks);
    }

    @Override
    public class_2960 method_3931(BattleCloneEntity entity) {
        // The property is read on every call, so setting it with System.setProperty takes effect
        // on the next frame without a restart.
        boolean debug = Boolean.getBoolean("cobblemon_sbt.debug_clone_skin");

        // 1) Check if a custom skin has been selected for this clone
        String selectedSkin = entity.getSelectedSkin();
        // A null or empty selection skips to the owner's skin, and so does a name that
        // CloneSkinManager resolves to null.
        if (selectedSkin != null && !selectedSkin.isEmpty()) {
            class_2960 customSkin = CloneSkinManager.getSkinTexture(selectedSkin);
            if (customSkin != null) {
                // Logs only when field_6012 is a multiple of 200 (0, 200, 400 and so on) rather
                // than on every frame.
                if (debug && entity.field_6012 % 200 == 0) {
                    CobblemonSecretBaseTrainer.LOGGER.debug("[BattleClone] Using custom skin: {} for clone {}",
                        selectedSkin, entity.getOwnerName());
                }
                return customSkin;
            }
        }

        // 2) Prefer PlayerInfo skin from tab list
        if (entity.getOwnerUUID() != null && class_310.method_1551().method_1562() != null) {
            class_640 info = class_310.method_1551().method_1562()
                    .method_2871(entity.getOwnerUUID());
            if (info != null) {
                if (debug && entity.field_6012 % 200 == 0) {
                    CobblemonSecretBaseTrainer.LOGGER.debug("[BattleClone] Using PlayerInfo skin for owner {}", entity.getOwnerName());
                }
                return info.method_52810().comp_1626();
            }
        }

        // 3) Try SkinManager lookups using cached profile
        try {
            GameProfile profile = entity.buildCachedOwnerProfile();
            if (profile != null) {
                // Ensure UUID is present to satisfy SkinManager offline resolution
                if (profile.getId() == null && entity.getOwnerUUID() != null) {
                    profile = new GameProfile(entity.getOwnerUUID(), profile.getName());
                    profile.getProperties().putAll(entity.buildCachedOwnerProfile().getProperties());
                }
                // Any exception from building the profile or from this lookup is swallowed by the
                // catch below, and the method ends at the default skin.
                class_8685 skin = class_310.method_1551().method_1582().method_52862(profile);
                if (skin != null && skin.comp_1626() != null) {
                    if (debug && entity.field_6012 % 200 == 0) {
                        CobblemonSecretBaseTrainer.LOGGER.debug("[BattleClone] Using SkinManager cached/offline skin for owner {}", entity.getOwnerName());
                    }
                    return skin.comp_1626();
                }
            }
        } catch (Throwable t) {
            // Fall through to the default skin
        }

        // No custom resolution; fallback

        if (debug && entity.field_6012 == 1) {
            CobblemonSecretBaseTrainer.LOGGER.warn("[BattleClone] Falling back to Steve for owner {} (no texture data available)", entity.getOwnerName());
        }
        return DEFAULT_SKIN;
    }


}
