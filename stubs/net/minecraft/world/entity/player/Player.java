package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft's Player: a yaw (0 looks along +z) and m_142582_ (line of sight).
public class Player extends LivingEntity {
    public float yaw;

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public boolean m_142582_(Entity other) {
        double[] from = eyePosition(), to = other.eyePosition();
        for (double step = 0, by = 0.1 / m_20270_(other); step < 1; step += by) {
            List<Integer> block = new ArrayList<>();
            for (int i = 0; i < 3; i++) block.add((int) Math.floor(from[i] + (to[i] - from[i]) * step));
            if (level.solidBlocks.contains(block)) return false;
        }
        return true;
    }
}
