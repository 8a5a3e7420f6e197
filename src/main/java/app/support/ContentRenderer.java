package app.support;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network2.ApiSetup;
import app.highlight.PassThroughHighlight;
import app.markdown.MarkwonDrawables;
import app.markup.DefaultBlockHandler;
import app.markup.DefaultLinkResolver;
import app.markup.DefaultMarkupRenderer;
import app.markup.DefaultNodeVisitor;
import app.markup.MarkupConfiguration;
import app.markup.MarkupPlugin;
import app.markup.MarkupRenderer;
import app.markup.NodeVisitor;
import app.markup.NodeVisitorFactory;
import app.markup.PluginRegistry;
import app.markup.SpanFactoryRegistry;
import app.markupcore.CoreMarkupPlugin;
import app.markupcore.MarkupTheme;
import app.markupext.ExtraSyntaxPlugin;
import app.markupimage.DefaultImageSizeResolver;
import app.markupimage.NoOpDrawableLoader;
import app.markupurl.ImageUrlProcessor;
import app.mdblock.BlockLevelParser;
import app.mdnode.MarkdownNode;
import app.mdparser.InlineParserProvider;
import app.mdparser.MarkdownParser;
import app.mdparser.NodePostProcessor;
import app.mdparserimpl.BlockDocumentParser;
import app.mdparserimpl.DefaultInlineParser;
import app.stamp.StampUtils;
import app.text.Substrings;
import app.util.TransitionPair;

/**
 * Static helpers for chapter content. The markdown renderer is built on the first renderMarkdown
 * call and reused from markdownRenderer afterwards.
 */
public class ContentRenderer {
    public static MarkupRenderer markdownRenderer;
    public static final Map<String, String> stringCache = new HashMap<>();
    /**
     * For "640x480.jpg", groups 1 and 2 are 640 and 480. The '.' matches any single character, not
     * only a period.
     */
    public static final Pattern DIMENSION_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");

    // Scroll view width minus a 30dp margin; falls back to the screen width.
    public static int getContentWidth () {
        // This is 30dp in pixels, rounded. At density 2 it is 60, so a 720 px scroll view gives a
        // width of 660.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, CoreApplication.instance.getResources().getDisplayMetrics()));
        int scrollViewWidth;
        try {
            // Any failure to read the dimension falls back to the full screen width.
            scrollViewWidth = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception ex) {
            scrollViewWidth = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }
        return scrollViewWidth - margin;
    }

    /**
     * Splits source into plain text and [CUSTOMVIEW]({...}) markers, keeping their order. Text
     * pieces become Default items. A marker whose JSON fails to parse, or whose type has no
     * mapping, is logged and dropped, not kept as text. An empty source gives an empty list.
     */
    public static List<ChapterContentItemBase> parseCustomViews(String source) {
        //Separate jsons in the source text.
        ArrayList<ChapterContentItemBase> chapterItems = new ArrayList<>(10);
        // The lazy match ends at the first "})", and '.' does not cross line breaks, so a marker
        // must sit on one line.
        String customViewRegex = "\\[CUSTOMVIEW]\\(\\{.*?\\}\\)";
        Pattern pattern = Pattern.compile(customViewRegex);
        Matcher matcher = pattern.matcher(source);
        ArrayList<String> splitSource = new ArrayList<>(10);

        int startPos = 0;
        int len = source.length();

        // Text between markers is added only when it is non-empty. The tail after the last marker
        // is added once before leaving.
        while (true) {
            if (matcher.find()) {
                int end = matcher.start();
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
                    // This first pass reads only the type field. The second pass below parses the
                    // same JSON into the concrete item class, so its own fields are filled.
                    Object parsed = ApiSetup.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = ((ChapterContentItemBase) Primitives.wrap(ChapterContentItemBase.class)
                            .cast(parsed)).type;
                    if (itemType != null) {
                        Type type;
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
                            // Types without a token leave item null, so the marker is dropped
                            // below.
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
     * Returns width and height from the first match whose numbers fit in an int, or null. Since
     * (.*) runs to the end of the line, a further match can only start on a later line. For
     * example, "99999999999x1.a\n2x3.b" gives 2 and 3.
     */
    public static TransitionPair<Integer, Integer> parseDimensions(String text) {
        Matcher matcher = DIMENSION_PATTERN.matcher(text);

        while (matcher.find()) {
            try {
                return new TransitionPair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            } catch (NumberFormatException e) {
                // go to next match
            }
        }
        return null;
    }

    /**
     * A null content leaves the view untouched.
     */
    public static void renderMarkdown(TextView output, String content) {
        if (content == null) return;
        // Build the markdown renderer once
        if (markdownRenderer == null) {
            Context context = CoreApplication.instance;
            final List<MarkupPlugin> plugins = new ArrayList<>(3);
            TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
            plugins.add(new CoreMarkupPlugin());
            plugins.add(new CoreMarkupPlugin());
            plugins.add(new ExtraSyntaxPlugin());
            DrawableSource drawables = new DrawableSource();
            plugins.add(new MarkwonDrawables(drawables));
            plugins.add(new ContentMarkupPlugin());

            if (plugins.isEmpty()) {
                throw new IllegalStateException("No plugins were added to this builder. " +
                        "Use #usePlugin method to add them");
            }
            PluginRegistry builder = new PluginRegistry(plugins);
            Iterator<MarkupPlugin> iterator = plugins.iterator();
            while (iterator.hasNext()) {
                builder.register(iterator.next());
            }

            List<MarkupPlugin> list = builder.plugins;

            MarkdownParser.Builder sb = new MarkdownParser.Builder();

            float density = context.getResources().getDisplayMetrics().density;
            MarkupTheme.Builder themeBuilder = new MarkupTheme.Builder();
            // (int)(0.5f + dp * density) rounds to the nearest pixel: at density 1.5, 8dp is 12 px
            // and 1dp is 2 px. These are only defaults; plugins may override them in the loop
            // below.
            themeBuilder.codeBlockMargin = (int) (0.5f + 8 * density);
            themeBuilder.blockMargin = (int) (0.5f + 24 * density);
            int quoteWidth = (int) (0.5f + 4 * density);
            themeBuilder.blockQuoteWidth = quoteWidth;
            int lineWidth = (int) (0.5f + 1 * density);
            themeBuilder.listItemStrokeWidth = lineWidth;
            themeBuilder.headingBreakHeight = lineWidth;
            // Thematic breaks use the 4dp quote width, while heading breaks use the 1dp line
            // width.
            themeBuilder.thematicBreakHeight = quoteWidth;

            MarkupConfiguration.Builder renderBuilder = new MarkupConfiguration.Builder();
            DefaultNodeVisitor.Builder builderKr = new DefaultNodeVisitor.Builder();
            final SpanFactoryRegistry.Builder propsBuilder = new SpanFactoryRegistry.Builder();

            // Every plugin configures every builder, in list order, so a later plugin can override
            // an earlier one's setting.
            for (MarkupPlugin plugin : list) {
                plugin.configureParser(sb);
                plugin.configureTheme(themeBuilder);
                plugin.configureConfiguration(renderBuilder);
                plugin.configureVisitor(builderKr);
                plugin.configureSpansFactory(propsBuilder);
            }

            MarkupTheme theme = new MarkupTheme(themeBuilder);
            final SpanFactoryRegistry props = new SpanFactoryRegistry(Collections.unmodifiableMap(propsBuilder.factories));

            renderBuilder.theme = theme;
            renderBuilder.spansFactory = props;

            // Defaults are filled only where no plugin supplied one.
            if (renderBuilder.drawableLoader == null) {
                renderBuilder.drawableLoader = new NoOpDrawableLoader();
            }
            if (renderBuilder.syntaxHighlight == null) {
                renderBuilder.syntaxHighlight = new PassThroughHighlight(7);
            }
            if (renderBuilder.linkResolver == null) {
                renderBuilder.linkResolver = new DefaultLinkResolver();
            }
            if (renderBuilder.imageUrlProcessor == null) {
                renderBuilder.imageUrlProcessor = new ImageUrlProcessor.PassThrough(null);
            }
            if (renderBuilder.imageSizeResolver == null) {
                renderBuilder.imageSizeResolver = new DefaultImageSizeResolver();
            }

            MarkupConfiguration renderConfig = new MarkupConfiguration(renderBuilder, null);
            NodeVisitorFactory renderer = new NodeVisitorFactory(builderKr, renderConfig);

            markdownRenderer = new DefaultMarkupRenderer(
                    bufferType,
                    null,
                    new MarkdownParser(sb, null),
                    renderer,
                    renderConfig,
                    Collections.unmodifiableList(list), true);
        }

        // Use markdown parser to parse markdown text to a spannable
        DefaultMarkupRenderer markdownParser = (DefaultMarkupRenderer) markdownRenderer;

        // Each plugin rewrites the output of the previous one. The result must not be null, or the
        // check below throws.
        String input = content;
        Iterator<MarkupPlugin> pluginIterator = markdownParser.plugins.iterator();
        while (pluginIterator.hasNext()) {
            input = pluginIterator.next().processMarkdown(input);
        }

        MarkdownParser markwon = markdownParser.parser;
        Objects.requireNonNull(markwon);
        Objects.requireNonNull(input, "input must not be null");
        BlockDocumentParser markwonProcessor = new BlockDocumentParser(markwon.blockParserFactories, markwon.inlineParserFactory, markwon.delimiterProcessors);
        int start = 0;
        int length = input.length();

        // Feed the input line by line
        while (true) {
            int end = start;
            while (true) {
                // -1 means there is no further line break; the rest of the input is handled after
                // the loop.
                if (end >= length) {
                    end = -1;
                    break;
                }

                char ch = input.charAt(end);
                if (ch == '\n' || ch == '\r') {
                    break;
                }

                ++end;
            }

            if (end == -1) {
                break;
            }

            markwonProcessor.parseLine(input.substring(start, end));
            start = end + 1;

            // "\r\n" counts as a single line break
            if (start < input.length() && input.charAt(end) == '\r' && input.charAt(start) == '\n') {
                // For example, "a\r\nb" parses "a", skips both characters, and leaves "b" for the
                // final call.
                start = end + 2;
            }
        }

        // Parses the text after the last break. A trailing break adds no empty line: "a\n" parses
        // only "a".
        if (input.length() > 0 && (start == 0 || start < input.length())) {
            markwonProcessor.parseLine(input.substring(start));
        }
        // All blocks are closed before any inline parsing, so inline parsing sees the definitions
        // gathered from the whole document.
        markwonProcessor.finalizeBlocks(markwonProcessor.activeBlockParsers);

        StampUtils stampUtils = new StampUtils(markwonProcessor.delimiterProcessors, markwonProcessor.definitions);
        Objects.requireNonNull((InlineParserProvider) markwonProcessor.inlineParserFactory);
        DefaultInlineParser visitor = new DefaultInlineParser(stampUtils);

        Iterator<BlockLevelParser> blockParserIterator = markwonProcessor.allBlockParsers.iterator();
        while (blockParserIterator.hasNext()) {
            blockParserIterator.next().parseInlines(visitor);
        }

        MarkdownNode node = markwonProcessor.documentBlockParser.document;
        NodePostProcessor processor;
        // Post-processors run in order, and each receives the node returned by the previous one.
        for (Iterator<NodePostProcessor> postProcessorIterator = markwon.postProcessors.iterator(); postProcessorIterator.hasNext(); node = processor.process(node)) {
            processor = postProcessorIterator.next();
        }

        // Plugins see the post-processed tree before rendering.
        pluginIterator = markdownParser.plugins.iterator();
        while (pluginIterator.hasNext()) {
            pluginIterator.next().beforeRender(node);
        }

        NodeVisitorFactory renderer = (NodeVisitorFactory) markdownParser.visitorFactory;
        NodeVisitor.Builder kx = renderer.visitorBuilder;
        MarkupConfiguration props = renderer.configuration;
        androidx.lifecycle.e0_2 optional = new androidx.lifecycle.e0_2(1);

        DefaultNodeVisitor.Builder builder = (DefaultNodeVisitor.Builder) kx;
        Objects.requireNonNull(builder);
        DefaultBlockHandler blockHandler = new DefaultBlockHandler();
        DefaultNodeVisitor nodeRendererContext = new DefaultNodeVisitor(props, optional, new io.noties.markwon.SpannableBuilder(), Collections.unmodifiableMap(builder.nodes), blockHandler);
        node.accept(nodeRendererContext);

        pluginIterator = markdownParser.plugins.iterator();
        while (pluginIterator.hasNext()) {
            pluginIterator.next().afterRender(node, nodeRendererContext);
        }

        io.noties.markwon.SpannableBuilder spanFactory = nodeRendererContext.builder;
        Objects.requireNonNull(spanFactory);
        // Spans are set over the finished text in the order they were recorded.
        SpannableStringBuilder spanned = spanFactory.spannableStringBuilder();

        // If rendering produced no text, the original content is shown unformatted when
        // fallbackToRawInput is set. This uses the content as passed in, not the plugin-processed
        // input.
        if (TextUtils.isEmpty(spanned) && markdownParser.fallbackToRawInput && !TextUtils.isEmpty(content)) {
            spanned = new SpannableStringBuilder(content);
        }

        pluginIterator = markdownParser.plugins.iterator();
        while (pluginIterator.hasNext()) {
            pluginIterator.next().beforeSetText(output, spanned);
        }

        // Render spannable to textview
        output.setText(spanned, markdownParser.bufferType);

        // Let the plugins finish their work on the view
        pluginIterator = markdownParser.plugins.iterator();
        while(pluginIterator.hasNext()) {
            pluginIterator.next().afterSetText(output);
        }
    }
}
