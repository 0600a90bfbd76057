/*
 * Fluent builder that turns a list of lines, or a string split on a separator, into one styled
 * text with a BulletSpan on each line. Gap width, color and an optional radius are set first and
 * decide which BulletSpan constructor is used once buildText runs; buildText then creates a new
 * span per line from that choice.
 */
package app.state2;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;

import java.util.ArrayList;
import java.util.List;

public class BulletTextBuilder
{
    private List<CharSequence> lines;
    private int gapWidth;
    private int bulletColor;
    private Integer bulletRadius;

    private interface BulletSpanFactory
    {
        BulletSpan createSpan();
    }

    private BulletSpanFactory createSpanFactory()
    {
        BulletSpanFactory bulletSpanFactory;
        // Radius is used only from API 28; below that, or with no radius set, a color of 0 gives
        // the plain bullet and any other color a colored one.
        if (bulletRadius != null && Build.VERSION.SDK_INT >= 28)
        {
            bulletSpanFactory = () -> createRadiusBullet();
        }
        else if (bulletColor == 0)
        {
            bulletSpanFactory = () -> createBasicBullet();
        }
        else
        {
            bulletSpanFactory = () -> createColoredBullet();
        }
        return bulletSpanFactory;
    }

    public static List<CharSequence> splitLines(String content, String splitter)
    {
        // TextUtils.split treats the splitter as a regular expression.
        String list[] = TextUtils.split(content, splitter);
        List<CharSequence> lines = new ArrayList<>(list.length);

        for (String s : list)
        {
            s = s.trim();
            if (s.endsWith("\n"))
            {
                s = s.substring(0, s.length() - 1);
            }
            // Blank pieces are dropped, so "a;;b " split on ";" gives ["a", "b"].
            if (!TextUtils.isEmpty(s))
            {
                lines.add(s);
            }
        }

        return lines;
    }

    public CharSequence buildText()
    {
        // Returns null rather than empty text when there are no lines.
        if (lines == null || lines.isEmpty()) return null;

        BulletSpanFactory bullets = createSpanFactory();

        SpannableStringBuilder sb = new SpannableStringBuilder();

        for (int i = 0; i < lines.size(); i++)
        {
            CharSequence line = lines.get(i);
            // A newline ends every line except the last, so each span covers its own paragraph and
            // the text has no trailing break.
            String s = line + ((i < (lines.size() - 1)) ? "\n" : "");
            Spannable spannable = new SpannableString(s);
            spannable.setSpan(bullets.createSpan(), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(spannable);
        }

        return sb;
    }

    private BulletSpan createRadiusBullet()
    {
        return new BulletSpan(gapWidth, bulletColor, bulletRadius.intValue());
    }

    private BulletSpan createBasicBullet()
    {
        return new BulletSpan(gapWidth);
    }

    private BulletSpan createColoredBullet()
    {
        return new BulletSpan(gapWidth, bulletColor);
    }

    public BulletTextBuilder setBulletColor(int bulletColor)
    {
        this.bulletColor = bulletColor;
        return this;
    }

    public BulletTextBuilder setGapWidth(int gapWidth)
    {
        this.gapWidth = gapWidth;
        return this;
    }

    public BulletTextBuilder setBulletRadius(int radius)
    {
        bulletRadius = radius;
        return this;
    }

    public BulletTextBuilder setTextSplit(String content, String splitter)
    {
        List<CharSequence> lines = splitLines(content, splitter);
        return setLines(lines);
    }

    public BulletTextBuilder setLines(List<CharSequence> lines)
    {
        this.lines = lines;
        return this;
    }
}
