/*
 * Keeps the plan bytes as given; getPlan returns that same array, not a copy.
 */
package model;

/**
 * The work-time plan of a camera's detection: the plan's bytes as the camera sends them.
 */
public class PlanInfo {
    private final byte[] plan;

    public PlanInfo(byte[] plan) {
        this.plan = plan;
    }

    public byte[] getPlan() {
        return plan;
    }
}
