package com.dragonminez.common.stats;

import java.util.*;

import net.minecraft.world.entity.player.Player;

// Stand-in for the host mod's player stats: skill levels by id and the android upgrade.
public class StatsData extends HashMap<String, Integer> {
    public static final Map<Player, StatsData> BY_PLAYER = new HashMap<>();

    public boolean androidUpgraded;

    public static Optional<StatsData> forPlayer(Player player) {
        return Optional.ofNullable(BY_PLAYER.get(player));
    }

    public StatsData getSkills() {
        return this;
    }

    public StatsData getStatus() {
        return this;
    }

    public int getSkillLevel(String id) {
        return getOrDefault(id, 0);
    }

    public Integer getSkill(String id) {
        return get(id);
    }

    public boolean isAndroidUpgraded() {
        return androidUpgraded;
    }
}
