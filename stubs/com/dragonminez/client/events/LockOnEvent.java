package com.dragonminez.client.events;

import com.dragonminez.client.systems.kisense.KiSenseScan;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

// Stand-in for the host mod's lock-on handler; javac numbers its lambdas in source order.
public class LockOnEvent {
    private static LivingEntity lockedTarget;

    public static LivingEntity getLockedTarget() {
        return lockedTarget;
    }

    public static void unlock() {
        lockedTarget = null;
    }

    private static float rotlerp(float start, float target, float amount) {
        return start + amount * (((target - start) % 360 + 540) % 360 - 180);
    }

    private static double range(StatsData data) {
        return 15 + 5 * data.getSkills().getSkillLevel("kisense") + (data.getStatus().isAndroidUpgraded() ? 25 : 0);
    }

    private static LivingEntity findTargetInFront(Player player, double range) {
        double[] eye = player.eyePosition(), min = new double[3], max = new double[3];
        double[] look = {-Math.sin(Math.toRadians(player.yaw)), 0, Math.cos(Math.toRadians(player.yaw))};
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(eye[i], eye[i] + look[i] * range);
            max[i] = Math.max(eye[i], eye[i] + look[i] * range);
        }
        AABB searchBox = new AABB(min, max).m_82400_(1.0);
        LivingEntity nearest = null;
        for (LivingEntity candidate : player.level.stream().filter(e -> e != player).toList()) {
            double distance = player.m_20270_(candidate);
            if (candidate.getBoundingBox().intersects(searchBox) && distance <= range
                    && candidate.getBoundingBox().m_82400_(0.5).meetsRay(eye, look) && player.m_142582_(candidate)) {
                nearest = candidate;
                range = distance;
            }
        }
        return nearest;
    }

    public static void toggleLock(Player player) {
        if (lockedTarget != null) unlock();
        else StatsData.forPlayer(player).ifPresent(data -> {
            double range = range(data);
            lockedTarget = findTargetInFront(player, range);
        });
    }

    public static void onClientTick(Player player) {
        if (lockedTarget == null) return;
        StatsData.forPlayer(player).ifPresent(data -> {
            if (data.getSkills().getSkill("kisense") == null || player.m_20270_(lockedTarget) > range(data)
                    || !player.m_142582_(lockedTarget) || !KiSenseScan.canTarget(lockedTarget, data)) unlock();
        });
    }

    public static void onRenderTick(Player player) {
        if (lockedTarget == null) return;
        float wanted = (float) Math.toDegrees(Math.atan2(player.x - lockedTarget.x, lockedTarget.z - player.z));
        player.yaw = rotlerp(player.yaw, wanted, 0.5f);
    }
}
