// Stand-in for authlib's com.mojang.authlib.properties.PropertyMap (a multimap of name -> properties).
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public Collection<Property> get(String name) {
        List<Property> list = map.get(name);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    public boolean put(String name, Property property) {
        // A duplicate property is stored twice here; authlib's map keeps one and put returns
        // false.
        return map.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
    }

    public boolean putAll(PropertyMap other) {
        boolean changed = false;
        for (Map.Entry<String, List<Property>> e : other.map.entrySet()) {
            for (Property p : e.getValue()) changed |= put(e.getKey(), p);
        }
        return changed;
    }
}
