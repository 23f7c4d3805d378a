// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.trainer.TrainerBag (an NPC trainer's item bag).
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.ArrayList;
import java.util.List;

public class TrainerBag {
    private final List<String> items = new ArrayList<>();

    public TrainerBag() {}

    /** Item ids in the bag (empty by default). */
    public List<String> getItems() { return items; }
}
