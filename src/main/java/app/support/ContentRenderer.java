/*
 * Turns chapter text into a list of content items and renders markdown into TextViews.
 * parseCustomViews splits the source at each [CUSTOMVIEW]({...}) marker and keeps the text between
 * markers as Default items. Each marker's JSON is read twice with Gson: first as the base class to
 * find its type, then with a type-specific token. The other helpers compute the content width and
 * read WxH sizes from text. One static Markwon instance is built on first use and shared by every
 * later call.
 */
package app.support;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.internal.Primitives;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.views.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network2.ApiSetup;
import app.markdown.MarkwonDrawables;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.core.CorePlugin;
import app.text.Substrings;
import androidx.core.util.Pair;

public class ContentRenderer {
    public static Markwon markdownRenderer;
    public static final Map<String, String> stringCache = new HashMap<>();
    /**
     * Matches digits, an x, digits, any one character, then the rest. For "640x480.jpg", group 1
     * is 640 and group 2 is 480.
     */
    public static final Pattern DIMENSION_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");

    // Scroll view width minus a 30dp margin; falls back to the screen width.
    public static int getContentWidth () {
        // Converts 30dp to pixels; on a density of 2 this is 60px.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, CoreApplication.instance.getResources().getDisplayMetrics()));
        int scrollViewWidth;
        try {
            // getDimension returns float pixels and the cast truncates them. If it throws, the
            // screen width is used instead.
            scrollViewWidth = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception ex) {
            scrollViewWidth = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }
        return scrollViewWidth - margin;
    }

    public static List<ChapterContentItemBase> parseCustomViews(String source) {
        //Separate jsons in the source text.
        ArrayList<ChapterContentItemBase> chapterItems = new ArrayList<>(10);
        // The lazy .*? ends each marker at the first "})". Because . does not match line breaks, a
        // marker whose JSON spans lines is not matched and stays in the text.
        String customViewRegex = "\\[CUSTOMVIEW]\\(\\{.*?\\}\\)";
        Pattern pattern = Pattern.compile(customViewRegex);
        Matcher matcher = pattern.matcher(source);
        ArrayList<String> splitSource = new ArrayList<>(10);

        // startPos is the end of the last match. "ab[CUSTOMVIEW]({x})cd" splits into "ab", the
        // marker and "cd", and an empty source gives an empty list.
        int startPos = 0;
        int len = source.length();

        while (true) {
            if (matcher.find()) {
                int end = matcher.start();
                // Skips empty text pieces at the start or between adjacent markers.
                if (end > startPos) {
                    splitSource.add(source.substring(startPos, end));
                }
                splitSource.add(matcher.group());
                startPos = matcher.end();
            } else if (len > startPos) {
                splitSource.add(source.substring(startPos));
                break;
            } else {
                break;
            }
        }

        for (String src : splitSource) {
            // Turn each piece into a custom view item or a default text item.
            if (src.startsWith("[CUSTOMVIEW]")) {
                String customViewJson = Substrings.slice(src, -1, src.indexOf("(") + 1);
                ChapterContentItemBase item = null;
                try {
                    // The first pass only reads the type field, which decides which concrete class
                    // to parse into.
                    Object parsed = ApiSetup.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = ((ChapterContentItemBase) Primitives.wrap(ChapterContentItemBase.class)
                            .cast(parsed)).type;
                    if (itemType != null) {
                        Type type;
                        // A type not listed here leaves type null, so item stays null and the
                        // marker is logged and dropped.
                        switch (itemType) {
                            case EXPLORE:
                                type = new ExploreTypeToken().getType();
                                break;
                            case ONE_VINTAGE:
                                type = new OneVintageTypeToken().getType();
                                break;
                            case TOP_LIST_BAND:
                                type = new TopListBandTypeToken().getType();
                                break;
                            case EXPLORE_BAND:
                                type = new ExploreBandTypeToken().getType();
                                break;
                            case BANNER_GRID:
                                type = new BannerGridTypeToken().getType();
                                break;
                            case SLIDESHOW:
                                type = new SlideshowTypeToken().getType();
                                break;
                            default:
                                type = null;
                                break;
                        }
                        if (type != null) {
                            item = ApiSetup.gson.fromJson(customViewJson, type);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("t1","Exception", ex);
                }

                // A marker that failed to parse is left out of the result, not kept as raw text.
                if (item != null) {
                    chapterItems.add(item);
                } else {
                    Log.w("t1", "customViewJson: " + customViewJson);
                }
            } else {
                chapterItems.add(new Default(src));
            }
        }
        return chapterItems;
    }

    /**
     * Returns the first match whose numbers both fit in an int. A match such as
     * "99999999999x10.png" fails parseInt and the search moves on; null comes back when nothing
     * fits.
     */
    public static Pair<Integer, Integer> parseDimensions(String text) {
        Matcher matcher = DIMENSION_PATTERN.matcher(text);

        while (matcher.find()) {
            try {
                return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            } catch (NumberFormatException e) {
                // go to next match
            }
        }
        return null;
    }

    public static void renderMarkdown(TextView output, String content) {
        // Null content leaves the TextView unchanged.
        if (content == null) return;
        // Build the markdown renderer once
        if (markdownRenderer == null) {
            // The application context is used because the renderer lives in a static field for as
            // long as the process runs.
            Context context = CoreApplication.instance;
            final List<MarkwonPlugin> plugins = new ArrayList<>(3);
            plugins.add(CorePlugin.create());
            MarkdownImageHost drawables = new MarkdownImageHost();
            plugins.add(new MarkwonDrawables(drawables));
            // Markwon's defaults: spannable text, the theme's dp sizes, no syntax highlighting, and
            // the raw content shown when rendering gives no text.
            markdownRenderer = Markwon.builder(context).usePlugins(plugins).build();
        }

        // Render spannable to textview
        markdownRenderer.setMarkdown(output, content);
    }
}
