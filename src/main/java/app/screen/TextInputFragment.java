/*
 * Base for text input screens that hand a Brararen option to the host's controller, first asking
 * for a headset type when the device is SMARTO and the option has none. In that case a dialog is
 * shown whose start button stays disabled until a choice is selected; its callback stores the
 * selection in a feature flag and passes the option with the chosen type to the controller. In all
 * other cases the option goes to the controller directly. When the view is destroyed the dialog is
 * dismissed and the keyboard hidden.
 */
package app.screen;

import android.view.View;

import com.jaldevan.application.tool.view.StyledTextInputLayout;

import app.dialog2.ButtonOptionBinder;
import app.dialog2.DialogViews;
import app.fragment.BaseActionBarFragment;
import app.dallalin.SingleSelectGroup;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.state2.InputUtils;
import app.state2.ValueCallback;

import app.brararen.Brararen;
import app.brararen.BrararenSelection;

import app.feature.FeatureFlag;

/**
 * Text input screen that can ask for a headset type before showing an brararen option.
 */
public abstract class TextInputFragment extends BaseActionBarFragment
{
    protected StyledTextInputLayout inputLayout;

    protected void showOption(Brararen option, View.OnClickListener listener)
    {
        if (host == null) return;
        // A null option skips the dialog and is passed straight to the controller.
        boolean needHeadset = ConfigManager.getDeviceType() == DeviceType.SMARTO && option != null && option.getHeadsetType() == null;
        if (needHeadset)
        {
            ButtonOptionBinder binder = new ButtonOptionBinder()
            {
                private static void updateStartButton(DialogViews views, Integer previousSelection, Integer nextSelection)
                {
                    boolean enableButton = nextSelection != null;
                    views.startButton.setEnabled(enableButton);
                }

                @Override
                protected void onBind(SingleSelectGroup group, DialogViews views)
                {
                    group.setListener((prev, next) -> updateStartButton(views, prev, next));
                }
            };

            ValueCallback<Integer> callback = headsetType -> applyHeadsetSelection(binder, option, listener, headsetType);

            host.getDialogManager()
                    .showHeadsetTypeDialog(rootView.getContext(), callback, binder);
        }
        else
        {
            host.getBrararenController().setPreparedBrararen(option, listener);
        }
    }

    private void applyHeadsetSelection(ButtonOptionBinder binder, Brararen option, View.OnClickListener listener, Integer headsetType)
    {
        Integer selectedOption = binder.getSelectedOption();
        // No selection is stored as 0.
        FeatureFlag.SMARTO_HEADSET_TYPE.setValue(selectedOption == null ? 0 : selectedOption);

        // The host may have detached while the dialog was open; the prepared selection is then
        // dropped.
        if (host != null)
        {
            BrararenSelection selection = new BrararenSelection(option, headsetType);
            host.getBrararenController().setPreparedBrararen(selection, listener);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        host.getDialogManager().dismissDialog(8);

        InputUtils.hideKeyboardFromContext(getContext());
    }
}
