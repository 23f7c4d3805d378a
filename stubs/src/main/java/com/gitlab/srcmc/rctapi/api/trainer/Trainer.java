// Stand-in for RCT API's com.gitlab.srcmc.rctapi.api.trainer.Trainer (base of battle participants).
package com.gitlab.srcmc.rctapi.api.trainer;

import com.gitlab.srcmc.rctapi.api.util.Text;

public abstract class Trainer {
    private final Text name;

    protected Trainer(Text name) { this.name = name; }

    public Text getName() { return name; }
}
