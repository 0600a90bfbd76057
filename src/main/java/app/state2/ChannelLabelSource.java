package app.state2;

import android.content.res.Resources;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The six frequency channels (in Hz) that the hearing test measures and the device is fitted on,
 * with their labels in the interface language.
 */
public class ChannelLabelSource
{
    private static final List<Integer> CHANNELS =
            Collections.unmodifiableList(Arrays.asList(250, 500, 1000, 2000, 4000, 8000));

    private static ChannelLabelSource instance;

    private CharSequence[] labels;

    public static synchronized ChannelLabelSource getInstance()
    {
        if (instance == null)
        {
            instance = new ChannelLabelSource();
        }
        return instance;
    }

    public List<Integer> getChannels()
    {
        return CHANNELS;
    }

    public synchronized CharSequence[] getLabels()
    {
        if (labels == null)
        {
            labels = getFrequencyLabels(CHANNELS);
        }
        return labels;
    }

    public CharSequence[] getFrequencyLabels(List<Integer> frequencies)
    {
        Resources resources = JaldeVanApplication.getAppResources();
        CharSequence[] result = new CharSequence[frequencies.size()];
        for (int i = 0; i < result.length; i++)
        {
            int frequency = frequencies.get(i);
            // Whole kHz are shown without a fraction: 1000 gives "1 kHz", 1500 gives "1.5 kHz".
            result[i] = frequency < 1000
                    ? resources.getString(R.string.frequency_hz, frequency)
                    : resources.getString(R.string.frequency_khz,
                            frequency % 1000 == 0 ? String.valueOf(frequency / 1000) : String.valueOf(frequency / 1000f));
        }
        return result;
    }

    /**
     * Builds the labels again, in the language now in use.
     */
    public synchronized void reload()
    {
        labels = null;
    }
}
