package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

// Stand-in for Minecraft's Entity: a position, a box and m_20270_ (distance).
public class Entity {
    public final Level level;
    public double x, y, z;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double[] eyePosition() {
        return new double[] {x, y + 1.6, z};
    }

    public AABB getBoundingBox() {
        return new AABB(new double[] {x - 0.3, y, z - 0.3}, new double[] {x + 0.3, y + 1.8, z + 0.3});
    }

    public double m_20270_(Entity other) {
        return Math.hypot(Math.hypot(other.x - x, other.y - y), other.z - z);
    }
}
