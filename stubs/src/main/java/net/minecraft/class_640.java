// Stand-in for Minecraft's net.minecraft.client.network.PlayerListEntry (intermediary class_640).
package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Holds only the profile, with no latency or game mode.
 */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) { this.profile = profile; }

    public class_8685 method_52810() { return class_310.method_1551().method_1582().method_52862(profile); }
}
