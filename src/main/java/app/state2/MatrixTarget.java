package app.state2;

/**
 * Receives whether an operation, such as a permission request or a save, succeeded.
 */
public interface MatrixTarget
{
    void onResult(boolean success);
}
