/*
 * Gives PhotoContentActivity the Gallery219846 title, photo file array and assets folder; the
 * trailing slash lets file names append directly.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

/** The detail screen of Gallery219846. */
public class Gallery219846_Content extends PhotoContentActivity {
    public Gallery219846_Content() {
        super(R.string.Gallery219846_activity_title, R.array.Gallery219846_photo_files, "Gallery219846/gallery_1041314_893159_219846/");
    }
}
