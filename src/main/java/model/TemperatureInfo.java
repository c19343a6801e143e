/*
 * Mutable settings holder: all ten fields are public ints that start at 0 until the caller sets
 * them, and no ranges are checked here.
 */
package model;

/**
 * The measurement settings of a temperature camera, as setTemperatureInfo sends them.
 */
public class TemperatureInfo {
    public int thermometerUnit;
    public int autoCorrect;
    public int limitBuzzer;
    public int lowTempDetect;
    public int thermostatMode;
    public int thermostatTempValue;
    public int thermostatTempMin;
    public int thermostatTempMax;
    public int thermometerEmissivity;
    public int lowTempMin;
}
