package net.minecraftforge.fml.loading;

import java.nio.file.Path;

// Stand-in for Forge's FMLPaths: config/ in the game directory (gameDir, else the working one).
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("gameDir", "")).resolve("config");
    }
}
