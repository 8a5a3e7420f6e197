package app.support;

import app.markdown.MarkwonDrawables;

/**
 * The image store of rendered markdown: its images are loaded and cancelled through Picasso's
 * shared instance.
 */
public class MarkdownImageHost implements MarkwonDrawables.DrawableHost {
}
