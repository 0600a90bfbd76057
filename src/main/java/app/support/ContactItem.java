/*
 * Carries the text for one contact section: a primary phone value with details, an optional extra
 * phone, a secondaryDetails text and a secondary value. SupportAdapter binds secondaryDetails as
 * the extra phone's details and the secondary value as the e-mail. The item reports the contact
 * view type, so the adapter pairs it with ContactViewHolder.
 */
package app.support;

public class ContactItem extends SupportItem {
  private final CharSequence primaryValue;
  private CharSequence primaryDetails;
  private CharSequence extraValue;
  private CharSequence secondaryDetails;
  private final CharSequence secondaryValue;

  /**
   * Leaves extraValue and secondaryDetails null, which makes ContactViewHolder hide the extra
   * phone row.
   */
  public ContactItem(CharSequence title, CharSequence primaryValue, CharSequence primaryDetails, CharSequence secondaryValue) {
    super(title);
    this.primaryValue = primaryValue;
    this.primaryDetails = primaryDetails;
    this.secondaryValue = secondaryValue;
  }

  /**
   * Sets every field, including the extra phone value that makes the extra row visible when it is
   * not empty.
   */
  public ContactItem(CharSequence title,
                     CharSequence primaryValue,
                     CharSequence primaryDetails,
                     CharSequence extraValue,
                     CharSequence secondaryDetails,
                     CharSequence secondaryValue) {
    super(title);
    this.primaryValue = primaryValue;
    this.primaryDetails = primaryDetails;
    this.extraValue = extraValue;
    this.secondaryDetails = secondaryDetails;
    this.secondaryValue = secondaryValue;
  }

  /**
   * Leaves primaryDetails, extraValue and secondaryDetails null; only the title, primary value and
   * secondary value are set.
   */
  public ContactItem(CharSequence title, CharSequence primaryValue, CharSequence secondaryValue) {
    super(title);
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
  }

  @Override
  protected int getViewType() {
    return VIEW_TYPE_CONTACT;
  }

  public CharSequence getSecondaryValue() {
    return secondaryValue;
  }
  public CharSequence getPrimaryValue() {
    return primaryValue;
  }

  public CharSequence getPrimaryDetails() {
    return primaryDetails;
  }
  public CharSequence getSecondaryDetails() {
    return secondaryDetails;
  }
  public CharSequence getExtraValue() {
    return extraValue;
  }
}
