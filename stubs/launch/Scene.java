package launch;

import java.util.List;

import com.dragonminez.client.events.LockOnEvent;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// The start's scene: a player with ki sense 3 looks at a target 60 blocks ahead, behind a block.
public class Scene implements Runnable {
    public final Level level = new Level();
    public final Player player = new Player(level, 0, 0, 0);
    public final LivingEntity target = new LivingEntity(level, 1.5, 0, 60);
    public final StatsData stats = new StatsData();

    public Scene() {
        level.solidBlocks.add(List.of(0, 1, 30));
        StatsData.BY_PLAYER.put(player, stats);
        stats.put("kisense", 3);
    }

    public void run() {
        LockOnEvent.toggleLock(player);
        print("Lock-on key pressed");
        LockOnEvent.onClientTick(player);
        print("Client tick");
        LockOnEvent.onRenderTick(player);
        System.out.println("Render tick: yaw turned from 0 to " + player.yaw);
        target.z = 200;
        LockOnEvent.onClientTick(player);
        print("Target moved away, client tick");
    }

    private static void print(String step) {
        System.out.println(step + (LockOnEvent.getLockedTarget() == null ? ": no target locked" : ": target locked"));
    }
}
