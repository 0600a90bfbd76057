package intro;

/**
 * One intro page: its title, the Lottie animation (an asset file name) and the message under it.
 */
public class IntroPage {
    private final String title;
    private final String animationAsset;
    private final String message;

    public IntroPage(String title, String animationAsset, String message) {
        this.title = title;
        this.animationAsset = animationAsset;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getAnimationAsset() {
        return animationAsset;
    }

    public String getMessage() {
        return message;
    }
}
