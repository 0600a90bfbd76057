package app.state2;

/**
 * Told when the selection moves from one position to another.
 */
public interface ItemSelectListener
{
    void onItemSelected(int oldPosition, int newPosition);
}
