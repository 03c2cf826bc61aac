package app.gun;

/**
 * Marker for bot components.
 */
public interface BotComponent extends Component {

}
