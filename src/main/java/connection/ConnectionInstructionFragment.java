package connection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;

import app.device.DeviceType;
import app.navigation.Screen;
import app.screen.ScreenFragment;

/**
 * Shows how to put the chosen product in pairing mode: its animation, its wiring scheme when it
 * has one and the instruction text. The button goes on to the list of devices found.
 */
public class ConnectionInstructionFragment extends ScreenFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_connection_instruction;
    }

    @Override
    protected Screen getScreen() {
        return Screen.CONNECTION_INSTRUCTION;
    }

    @Override
    protected Screen getBackScreen() {
        return Screen.CONNECTION_PRODUCTS;
    }

    @Override
    protected void setupView(View view) {
        final DeviceType product = getArg();

        TextView title = view.findViewById(R.id.connection_instruction_title);
        title.setText(product.getDisplayTitle(getResources()));

        LottieAnimationView animation = view.findViewById(R.id.connection_instruction_animation);
        animation.setAnimation(product.getInstructionFile());
        animation.playAnimation();

        // 0 means the product has no scheme image
        ImageView scheme = view.findViewById(R.id.connection_instruction_scheme_image);
        if (product.getSchemeImageRes() != 0) {
            scheme.setImageResource(product.getSchemeImageRes());
        } else {
            scheme.setVisibility(View.GONE);
        }

        TextView instruction = view.findViewById(R.id.connection_instruction_text);
        instruction.setText(product.getNewInstructionRes());

        view.findViewById(R.id.connection_instruction_next_button)
                .setOnClickListener(v -> openScreenWithArg(Screen.CONNECTION_AVAILABLE, product));
    }
}
