// Stand-in for Minecraft's net.minecraft.item.ItemUsageContext (intermediary class_1838).
package net.minecraft;

/**
 * Only getPlayer is exposed, unlike Minecraft's full usage context.
 */
public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hitResult;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public class_1657 getPlayer() { return player; }

}
