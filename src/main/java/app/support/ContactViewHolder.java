/*
 * Binds one contact section into three rows: primary phone, extra phone and e-mail. The icons are
 * fixed once in the constructor. Each bind call sets the row text and a click listener that hands
 * the bound value to Utils to dial a number or compose mail. Because RecyclerView reuses holders,
 * every bind rewrites the listener, so a click acts on the current item's value rather than an
 * earlier one.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.support.SupportItemView;
import com.jaldevan.application.tool.Utils;

public class ContactViewHolder extends SectionViewHolder {
  private final SupportItemView phoneView;
  private final SupportItemView extraPhoneView;
  private final SupportItemView emailView;

  public ContactViewHolder(View itemView) {
    super(itemView);
    phoneView = itemView.findViewById(R.id.support_item_phone);
    extraPhoneView = itemView.findViewById(R.id.support_item_phone_extra);
    emailView = itemView.findViewById(R.id.support_item_email);

    phoneView.setImageResource(R.drawable.ic_call_24dp);
    extraPhoneView.setImageResource(R.drawable.ic_call_24dp);
    emailView.setImageResource(R.drawable.ic_email_24dp);
  }

  /**
   * Does nothing unless the row's context is an Activity, because the Utils helpers take an
   * Activity. The same check guards both dial helpers below.
   */
  private static void sendEmail(CharSequence value, View view) {
    Context context = view.getContext();
    if (context instanceof Activity) {
      Utils.sendEmail((Activity) context, String.valueOf(value));
    }
  }

  private static void dialPrimaryPhone(CharSequence value, View view) {
    Context context = view.getContext();
    if (context instanceof Activity) {
      Utils.dialPhone((Activity) context, String.valueOf(value));
    }
  }

  private static void dialExtraPhone(CharSequence value, View view) {
    Context context = view.getContext();
    if (context instanceof Activity) {
      Utils.dialPhone((Activity) context, String.valueOf(value));
    }
  }

  public void bindEmail(CharSequence value) {
    emailView.setValue(value);
    emailView.setOnClickListener(v -> sendEmail(value, v));
  }

  public void bindPhone(CharSequence primaryValue, CharSequence primaryDetails) {
    phoneView.setValue(primaryValue);
    phoneView.setDetails(primaryDetails);
    phoneView.setOnClickListener(v -> dialPrimaryPhone(primaryValue, v));
  }

  public void bindExtraPhone(CharSequence extraValue, CharSequence extraDetails) {
    // TextUtils.isEmpty covers both null and zero length. Both branches set visibility, so a
    // holder reused from an item that had an extra phone is hidden again and its old listener
    // dropped.
    if (TextUtils.isEmpty(extraValue)) {
      extraPhoneView.setVisibility(View.GONE);
      extraPhoneView.setOnClickListener(null);
    } else {
      extraPhoneView.setVisibility(View.VISIBLE);
      extraPhoneView.setValue(extraValue);
      extraPhoneView.setDetails(extraDetails);
      extraPhoneView.setOnClickListener(v -> dialExtraPhone(extraValue, v));
    }
  }
}
