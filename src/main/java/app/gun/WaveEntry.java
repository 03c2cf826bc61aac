package app.gun;

public interface WaveEntry extends Agent {
}
