/*
 * Immutable; the int is stored as given, so 3650 stands for 36.50 degrees.
 */
package model;

/**
 * A temperature camera's detection threshold, in hundredths of a degree.
 */
public class TemperatureThreshold {
    private final int threshold;

    public TemperatureThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }
}
