package com.dragonminez.client.systems.kisense;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.LivingEntity;

// Stand-in for the host mod's ki sense scan: only a living target is sensed.
public class KiSenseScan {
    public static boolean canTarget(LivingEntity target, StatsData data) {
        return target.health > 0;
    }
}
