/*
 * Holds the check-for-update row. When the update dev-param flag is on, it inserts a parameters
 * view, and its button hands those parameters, or null, to a caller's callback.
 */
package app.ui.update;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaldevan.application.R;

import app.feature.FeatureFlag;
import app.common.DevParamsView;
import app.common.ParamsProvider;
import app.state2.InputUtils;
import app.state2.ValueCallback;

public class CheckForUpdateViewHolder extends BaseViewHolder
{
    private DevParamsView paramsView;

    public CheckForUpdateViewHolder(View itemView)
    {
        super(itemView);

        if (FeatureFlag.UPDATE_DEV_PARAM.isEnabled()) {
            paramsView = new DevParamsView(itemView.getContext());
            // The cast requires the row's root view to be a LinearLayout.
            LinearLayout linearLayout = (LinearLayout) itemView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int)InputUtils.dpToPx(90, itemView.getResources()));
            params.gravity = Gravity.START;
            params.topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.side_padding);
            // Inserted at child index 2, so the row must already have at least two children.
            linearLayout.addView(paramsView, 2, params);
        }
    }

    private void onCheckClicked(ValueCallback<ParamsProvider> callback, View view) {
        // paramsView stays null when the flag is off, so in that case the callback receives null.
        callback.onSelected(paramsView == null? null : paramsView.getParamsProvider());
    }

    public void bind(ValueCallback<ParamsProvider> callback)
    {
        itemView.findViewById(R.id.update_check_button).setOnClickListener(view -> onCheckClicked(callback, view));
    }
}
