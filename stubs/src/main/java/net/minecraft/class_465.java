// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.HandledScreen (intermediary class_465).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T handler;
    protected final class_1661 playerInventory;
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_25267 = 8; // titleX
    protected int field_25268 = 6; // titleY
    protected int field_25269 = 8; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int x, y; // host: panel origin, set by init

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.handler = handler;
        this.playerInventory = inventory;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        x = (field_22789 - field_2792) / 2;
        y = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.push();
        context.translate(x, y);
        for (class_1735 slot : handler.field_7761) drawStack(context, slot.method_7677(), slot.x, slot.y);
        method_2388(context, mouseX, mouseY);
        context.pop();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    // the hovered slot's item name, when the cursor holds nothing
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (!handler.method_34255().method_7960()) return;
        for (class_1735 slot : handler.field_7761) {
            int sx = x + slot.x, sy = y + slot.y;
            if (slot.method_7681() && mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) {
                // Shows only the item name, where Minecraft's tooltip lists all of the item's
                // tooltip lines.
                class_2561 name = slot.method_7677().method_7964();
                int w = field_22793.method_27525(name);
                context.method_25294(mouseX + 10, mouseY - 14, mouseX + 16 + w, mouseY - 2, 0xF0100010);
                context.method_51439(field_22793, name, mouseX + 13, mouseY - 12, 0xFFFFFF, true);
                return;
            }
        }
    }

    // an item shows as a 16x16 square colored from its id, with the count when above one
    private void drawStack(class_332 context, class_1799 stack, int sx, int sy) {
        if (stack.method_7960()) return;
        // Fills a square colored from a hash of the item id, where Minecraft renders the item
        // itself.
        int rgb = String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())).hashCode() & 0xFFFFFF;
        context.method_25294(sx, sy, sx + 16, sy + 16, 0xFF000000 | rgb);
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            context.method_51433(field_22793, count, sx + 17 - field_22793.method_1727(count), sy + 9, 0xFFFFFF, true);
        }
    }

    @Override
    public T method_17577() { return handler; }

    // closing tells the server, which closes its handler for this player
    @Override
    public void method_25419() {
        class_634 network = field_22787.method_1562();
        if (network != null) network.getServerPlayer().field_13987.onCloseHandledScreen(handler.field_7763);
        // Clears the open handler to null, where Minecraft falls back to the player's own
        // inventory handler.
        if (field_22787.field_1724 != null && field_22787.field_1724.field_7512 == handler) field_22787.field_1724.field_7512 = null;
        super.method_25419();
    }

    @Override
    public void method_25432() {
        if (field_22787 != null && field_22787.field_1724 != null) handler.method_7595(field_22787.field_1724);
    }
}
