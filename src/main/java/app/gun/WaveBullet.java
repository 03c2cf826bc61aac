package app.gun;

/**
 * An enemy bullet the bullet tracker follows until it hits or leaves.
 */
public interface WaveBullet extends Enemy {
}
