package gesture;

public interface TapListener
{
    /**
     * @return true if the tap was consumed
     */
    boolean onSingleTap();
}
