package com.example.dmzlockon.mixin;

import com.dragonminez.client.events.LockOnEvent;
import com.dragonminez.client.systems.kisense.KiSenseScan;
import com.dragonminez.common.stats.StatsData;
import com.example.dmzlockon.LockOnConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap is off because the target is mod code and member names are already written in their
 * runtime form.
 */
@Mixin(value = LockOnEvent.class, remap = false)
public class LockOnEventMixin {

    @Shadow(remap = false)
    private static LivingEntity lockedTarget;

    // Shadow of the target's own interpolation helper; the body is never run.
    @Shadow(remap = false)
    private static float rotlerp(float start, float target, float amount) {
        throw new AssertionError();
    }

    // Widen the targeting range used to ACTIVATE lock-on by scaling the
    // distance search in lambda$toggleLock$1.
    @ModifyVariable(method = "lambda$toggleLock$1", at = @At(value = "STORE"), ordinal = 0, remap = false)
    private static double dmzlockon$scaleActivationRange(double range) {
        return range * LockOnConfig.getRangeMultiplier();
    }

    // Widen the bounding box used to ACTIVATE lock-on by replacing the
    // argument passed to AABB.m_82400_(double) (inflate) in findTargetInFront.
    @Redirect(method = "findTargetInFront", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/phys/AABB;m_82400_(D)Lnet/minecraft/world/phys/AABB;", ordinal = 0), remap = false)
    private static AABB dmzlockon$widenSearchBox(AABB box, double originalWidth) {
        // The original width is discarded, so the configured value is an absolute inflation, not
        // an addition.
        return box.m_82400_(LockOnConfig.getSearchBoxWidth());
    }

    /**
     * This is the second inflate call. Its padding is added to the original, so 0.5 plus the
     * default 1.5 inflates by 2.0.
     */
    @Redirect(method = "findTargetInFront", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/phys/AABB;m_82400_(D)Lnet/minecraft/world/phys/AABB;", ordinal = 1), remap = false)
    private static AABB dmzlockon$padEntityHitbox(AABB box, double originalPadding) {
        return box.m_82400_(originalPadding + LockOnConfig.getEntityHitboxPadding());
    }

    // Allow lock-on ACTIVATION through obstructions by forcing the
    // m_142582_ (canBeSeenBy) check to always pass.
    @Redirect(method = "findTargetInFront", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;m_142582_(Lnet/minecraft/world/entity/Entity;)Z"), remap = false)
    private static boolean dmzlockon$allowActivationThroughObstruction(Player player, Entity candidate) {
        // No ordinal is given, so every visibility check in findTargetInFront passes.
        return true;
    }

    // An obstruction must NOT break an existing lock. This injection at the
    // start of lambda$onClientTick$2 replaces the original checks: it unlocks
    // only when ki sense is missing, the target is out of range, or
    // KiSenseScan.canTarget rejects it, and always cancels the original.
    @Inject(method = "lambda$onClientTick$2", at = @At("HEAD"), cancellable = true, remap = false)
    private static void dmzlockon$noLineOfSightBreak(Player player, StatsData data, CallbackInfo ci) {
        // The level is read before the null check on the skill. Either check failing unlocks.
        int kisenseLevel = data.getSkills().getSkillLevel("kisense");
        if (kisenseLevel <= 0 || data.getSkills().getSkill("kisense") == null) {
            LockOnEvent.unlock();
            ci.cancel();
            return;
        }

        // Example: level 3 gives 30, the android upgrade makes it 55, and the default multiplier
        // 3.0 makes it 165.
        double maxRange = 15.0 + (5.0 * kisenseLevel);
        if (data.getStatus().isAndroidUpgraded()) maxRange += 25.0;
        maxRange *= LockOnConfig.getRangeMultiplier();

        // Range is checked before canTarget, so distant targets unlock without a scan.
        if (player.m_20270_(lockedTarget) > maxRange) {
            LockOnEvent.unlock();
            ci.cancel();
            return;
        }

        if (!KiSenseScan.canTarget(lockedTarget, data)) {
            LockOnEvent.unlock();
            ci.cancel();
            return;
        }

        // Obstruction intentionally does not break an established lock.
        ci.cancel();
    }

    // Make the camera smoothing speed configurable by replacing the amount
    // passed to rotlerp in onRenderTick.
    @Redirect(method = "onRenderTick", at = @At(value = "INVOKE",
            target = "Lcom/dragonminez/client/events/LockOnEvent;rotlerp(FFF)F"), remap = false)
    private static float dmzlockon$configurableSmoothing(float start, float target, float originalAmount) {
        // Calls the shadowed original, so only the amount changes while start and target pass
        // through.
        return rotlerp(start, target, LockOnConfig.getCameraSmoothFactor());
    }
}
