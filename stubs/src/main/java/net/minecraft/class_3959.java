// Stand-in for Minecraft's net.minecraft.world.RaycastContext (intermediary class_3959).
package net.minecraft;

public class class_3959 {
    /** RaycastContext.FluidHandling. */
    public enum class_242 { field_1348 } // NONE

    /** RaycastContext.ShapeType. */
    public enum class_3960 { field_17559 } // OUTLINE

    private final class_243 start;
    private final class_243 end;

    /**
     * Only the endpoints are kept; Minecraft also keeps shape, fluid and entity.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 getStart() { return start; }

    public class_243 getEnd() { return end; }
}
