/*
 * Base for support list rows. The two view-type constants are what SupportAdapter switches on to
 * choose a layout and a holder.
 */
package app.support;

public abstract class SupportItem {
  static final int VIEW_TYPE_CONTACT = 0;
  static final int VIEW_TYPE_TROUBLESHOOT = 1;

  protected CharSequence title;

  public SupportItem(CharSequence title) {
    this.title = title;
  }

  protected abstract int getViewType();

  public CharSequence getTitle() {
    return title;
  }
}
