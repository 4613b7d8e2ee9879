/*
 * Pairs a display title with the URL it names.
 */
package valnonix.apps.vd.m3u8;

public final class M3u8Media {
    public final String title;
    public final String url;

    public M3u8Media(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
