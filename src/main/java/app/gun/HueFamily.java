package app.gun;

/**
 * Named hue families; the ordinal indexes RandomColor's tables.
 */
public enum HueFamily {
    purple
}
