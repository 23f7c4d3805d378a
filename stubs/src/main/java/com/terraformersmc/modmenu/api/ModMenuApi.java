// Stand-in for ModMenu's com.terraformersmc.modmenu.api.ModMenuApi (the "modmenu" entrypoint).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
