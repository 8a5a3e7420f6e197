package decoration;

/** The section header decoration under the name AchievementsFragment gives; decorations.SectionHeaderDecoration draws it. */
public class SectionHeaderDecoration extends decorations.SectionHeaderDecoration {
    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallback callback) {
        super(headerHeight, sticky, callback);
    }
}
