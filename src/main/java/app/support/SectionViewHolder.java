/*
 * Base holder for every support section. It looks up the title view once, so each section layout
 * must contain support_section_title, or setTitle fails on a null view.
 */
package app.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {
  protected TextView titleView;

  public SectionViewHolder(View v) {
    super(v);
    titleView = v.findViewById(R.id.support_section_title);
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
