package app.gaia.command;

/**
 * Tells that a command went out on the link; the id is the GAIA command id.
 */
public class GaiaCommand {

    private final int id;

    public GaiaCommand(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    @Override
    public String toString() {
        return "GaiaCommand{" + id + '}';
    }
}
