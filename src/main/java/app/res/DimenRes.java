package app.res;

import com.google.android.material.R;

/**
 * Default dialog insets, used when the dialog style sets none.
 */
public final class DimenRes {
    public static final int dialogInsetStart = R.dimen.mtrl_alert_dialog_background_inset_start;
    public static final int dialogInsetTop = R.dimen.mtrl_alert_dialog_background_inset_top;
    public static final int dialogInsetEnd = R.dimen.mtrl_alert_dialog_background_inset_end;
    public static final int dialogInsetBottom = R.dimen.mtrl_alert_dialog_background_inset_bottom;
}
