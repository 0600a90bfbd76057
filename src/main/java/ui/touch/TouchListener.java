/*
 * Callback that receives each updated touch point, or a cancel.
 */
package ui.touch;

public interface TouchListener {
    void onPointUpdate(TouchPoint point);
    void onCancel();

}
