/*
 * Gives PhotoContentActivity the Gallery219853 title, photo file array and assets folder; the
 * trailing slash lets file names append directly.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

/** The detail screen of Gallery219853. */
public class Gallery219853_Content extends PhotoContentActivity {
    public Gallery219853_Content() {
        super(R.string.Gallery219853_activity_title, R.array.Gallery219853_photo_files, "Gallery219853/gallery_1041314_893159_219853/");
    }
}
