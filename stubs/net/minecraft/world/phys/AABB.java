package net.minecraft.world.phys;

// Stand-in for Minecraft's AABB: a box, m_82400_ (inflate), and overlap and ray tests.
public record AABB(double[] min, double[] max) {
    public AABB m_82400_(double amount) {
        double[] a = min.clone(), b = max.clone();
        for (int i = 0; i < 3; i++) {
            a[i] -= amount;
            b[i] += amount;
        }
        return new AABB(a, b);
    }

    public boolean intersects(AABB other) {
        for (int i = 0; i < 3; i++) if (other.max[i] < min[i] || other.min[i] > max[i]) return false;
        return true;
    }

    public boolean meetsRay(double[] start, double[] direction) {
        double near = 0, far = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            double a = (min[i] - start[i]) / direction[i], b = (max[i] - start[i]) / direction[i];
            near = Math.max(near, Math.min(a, b));
            far = Math.min(far, Math.max(a, b));
        }
        return near <= far;
    }
}
