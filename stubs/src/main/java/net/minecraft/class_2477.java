// Stand-in for Minecraft's net.minecraft.util.Language (intermediary class_2477): en_us translations.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    static {
        // The few vanilla keys the stand-ins themselves use; a minecraft lang file on the classpath overrides them.
        TRANSLATIONS.put("gui.done", "Done");
        TRANSLATIONS.put("item.minecraft.air", "Air");
        TRANSLATIONS.put("entity.minecraft.zombie", "Zombie");
        TRANSLATIONS.put("entity.minecraft.item", "Item");
        TRANSLATIONS.put("entity.minecraft.player", "Player");
        load("minecraft");
    }

    public static synchronized void load(String namespace) {
        try (InputStream in = class_2477.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            obj.entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_2477 method_10517() { return INSTANCE; }

    public synchronized String method_4679(String key) { return TRANSLATIONS.getOrDefault(key, key); }

    /** Fills %s / %1$s / %% in a translation; Text args contribute their string. */
    static String format(String pattern, Object[] args) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                // Any letter is accepted as a conversion and filled like %s; Minecraft supports
                // only %s and %% and rejects others.
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                rep = i >= 0 && i < args.length ? (args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i])) : m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
