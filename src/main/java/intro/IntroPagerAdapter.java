/*
 * Binds a list of IntroPage items to pages inflated from intro_page_view. Each PageHolder looks up
 * its animation and message views once, and every bind gives it a new asset, starts playing it and
 * sets the text.
 */
package intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;

import java.util.List;

/**
 * The intro pages for a ViewPager2: each plays its animation in a loop above its message.
 */
public class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.PageHolder> {

    /**
     * Kept as given, not copied. getItemCount reads its size on each call, so a change to the list
     * needs a notify call to be shown.
     */
    private final List<IntroPage> pages;

    public IntroPagerAdapter(List<IntroPage> pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the page itself.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_page_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        IntroPage page = pages.get(position);
        // A recycled holder still holds the previous page's animation, and it is replaced here on
        // every bind.
        holder.animation.setAnimation(page.getAnimationAsset());
        holder.animation.playAnimation();
        holder.message.setText(page.getMessage());
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final LottieAnimationView animation;
        final TextView message;

        PageHolder(View itemView) {
            super(itemView);
            animation = itemView.findViewById(R.id.intro_page_animation);
            message = itemView.findViewById(R.id.intro_page_message);
        }
    }
}
