package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

// Stand-in for Minecraft's LivingEntity: an entity with health, listed in its level.
public class LivingEntity extends Entity {
    public float health = 20;

    public LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
        level.add(this);
    }
}
