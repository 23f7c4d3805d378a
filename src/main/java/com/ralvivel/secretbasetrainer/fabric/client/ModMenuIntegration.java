/*
 * Hands ModMenu's config button the ServerConfigScreen constructor as its factory, so ModMenu
 * builds that screen and passes it the screen to return to.
 */
package com.ralvivel.secretbasetrainer.fabric.client;

import com.ralvivel.secretbasetrainer.client.screen.ServerConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Gives ModMenu's config button the mod's settings screen.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ServerConfigScreen::new;
    }
}
