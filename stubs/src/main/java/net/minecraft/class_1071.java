// Stand-in for Minecraft's net.minecraft.client.texture.PlayerSkinProvider (intermediary class_1071).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

/**
 * Names the skin from the profile's first decodable SKIN url without fetching it; otherwise always
 * Steve, where Minecraft picks a default from the UUID.
 */
public class class_1071 {
    static final class_2960 STEVE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public class_8685 method_52862(GameProfile profile) {
        for (Property p : profile.getProperties().get("textures")) {
            try {
                String json = new String(Base64.getDecoder().decode(p.value()), StandardCharsets.UTF_8);
                JsonObject skin = JsonParser.parseString(json).getAsJsonObject()
                    .getAsJsonObject("textures").getAsJsonObject("SKIN");
                if (skin == null || !skin.has("url")) continue;
                String url = skin.get("url").getAsString();
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
                return new class_8685(class_2960.method_60656("skins/" + HexFormat.of().formatHex(sha1)), url);
            } catch (Exception e) {
                // malformed property: try the next, then the default
            }
        }
        return new class_8685(STEVE, null);
    }
}
