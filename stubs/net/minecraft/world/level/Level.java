package net.minecraft.world.level;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;

// Stand-in for Minecraft's world: a list of its living entities, and its solid blocks ([x, y, z]).
public class Level extends ArrayList<LivingEntity> {
    public final Set<List<Integer>> solidBlocks = new HashSet<>();
}
