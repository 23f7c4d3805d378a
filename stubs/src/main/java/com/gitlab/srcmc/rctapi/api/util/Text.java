// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.util.Text (a plain text value for trainer names).
package com.gitlab.srcmc.rctapi.api.util;

public final class Text {
    private final String string;

    private Text(String string) { this.string = string; }

    public static Text literal(String string) { return new Text(string); }

    public String getString() { return string; }

    @Override public String toString() { return string; }
}
