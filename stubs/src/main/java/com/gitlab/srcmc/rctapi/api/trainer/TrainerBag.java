// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.trainer.TrainerBag (an NPC trainer's item bag).
package com.gitlab.srcmc.rctapi.api.trainer;

/** Empty: the mod hands a new bag to its trainer and reads nothing from it. */
public class TrainerBag {
    public TrainerBag() {}
}
