package app.gun;

public interface ComponentRegistry {

    /**
     * Registers the part: every listener support registered before or after it and listening for
     * one of its types gets it. Returns the part.
     */
    <T> T register(T part);
}
