/*
 * Static helpers: each builds one Intent and starts it from the given activity, so a failure
 * surfaces as an exception at the call site.
 */
package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jaldevan.application.activity.external.ExternalLinkActivity;

/**
 * Opens links in the YouTube app, in the app's own web view or in a browser. Each method throws
 * ActivityNotFoundException when nothing can handle the link.
 */
public final class ActivityLauncher
{
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static void openPlaylist(Activity activity, String playlistId) throws ActivityNotFoundException
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=" + playlistId));
        // With the package set, only the YouTube app may take the link, and when it is absent the
        // start throws instead of falling back to a browser.
        intent.setPackage(YOUTUBE_PACKAGE);
        activity.startActivity(intent);
    }

    public static void openInApp(Activity activity, String url) throws ActivityNotFoundException
    {
        Intent intent = new Intent(activity, ExternalLinkActivity.class);
        intent.putExtra("link", url);
        // Passes the url as "link" and the calling activity's title as "title", which is null when
        // the activity has no title.
        intent.putExtra("title", activity.getTitle() != null ? activity.getTitle().toString() : null);
        activity.startActivity(intent);
    }

    public static void openWithChooser(Activity activity, String url, String title) throws ActivityNotFoundException
    {
        // The chooser shows the picker under the given title every time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    public static void openUrl(Activity activity, String url) throws ActivityNotFoundException
    {
        // No chooser is used, so the system's default handler for the link opens it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
