/*
 * Shows a list of SupportItem sections, taking each row's view type from the item itself.
 * onCreateViewHolder inflates the contact layout for the contact type and the troubleshoot layout
 * for any other type, and onBindViewHolder casts the holder and the item to the matching pair. The
 * list is held by reference, so a caller that changes an item must notify the adapter, as
 * SupportFragment does for row 0.
 */
package app.support;

import static app.support.SupportItem.VIEW_TYPE_CONTACT;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.List;

public class SupportAdapter extends RecyclerView.Adapter<SectionViewHolder> {
  private final List<SupportItem> items;
  private final int defaultViewType = VIEW_TYPE_CONTACT;

  public SupportAdapter(List<SupportItem> items) {
    this.items = items;
  }

  @Override
  public void onBindViewHolder(SectionViewHolder holder, int position) {
    // Any type other than contact is bound as troubleshoot, so each SupportItem subclass must
    // return one of the two constants for these casts to match the holder built in
    // onCreateViewHolder.
    if (getItemViewType(position) == defaultViewType) {
      ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
      ContactItem item = (ContactItem) items.get(position);
      contactViewHolder.setTitle(item.getTitle());
      contactViewHolder.bindPhone(item.getPrimaryValue(), item.getPrimaryDetails());
      // The extra phone row takes the item's secondaryDetails as its details, and the e-mail row
      // below takes secondaryValue.
      contactViewHolder.bindExtraPhone(item.getExtraValue(), item.getSecondaryDetails());
      contactViewHolder.bindEmail(item.getSecondaryValue());
    } else {
      TroubleshootViewHolder troubleshootViewHolder = (TroubleshootViewHolder) holder;
      TroubleshootItem item = (TroubleshootItem) items.get(position);
      troubleshootViewHolder.setTitle(item.getTitle());
      troubleshootViewHolder.setButtonListener(item.getListener());
      troubleshootViewHolder.setRunning(item.isRunning());
    }
  }

  @Override
  public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_CONTACT) {
      return new ContactViewHolder(
              LayoutInflater
                      .from(parent.getContext())
                      .inflate(R.layout.support_section_contact_view, parent, false));
    } else {
      return new TroubleshootViewHolder(
              LayoutInflater
                      .from(parent.getContext())
                      .inflate(R.layout.support_section_troubleshoot_view, parent, false));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }
}
