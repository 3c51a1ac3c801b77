package com.example.dmzlockon;

import net.minecraftforge.fml.common.Mod;

@Mod("dmzlockon")
public class DmzLockOnAddon {
    public DmzLockOnAddon() {
        // Loads the config at mod construction so its values are logged early.
        LockOnConfig.ensureLoaded();
        // No further initialization needed; all behavior is applied via the mixin.
    }
}
