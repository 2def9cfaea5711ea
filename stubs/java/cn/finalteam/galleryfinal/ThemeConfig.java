// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served here): the picker's look; the
// system picker used here has its own, so there is only the default.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
