/*
 * Callback that receives one enabled-or-disabled flag.
 */
package app.state2;

public interface BooleanCallback
{
    void onToggle(boolean enabled);
}
