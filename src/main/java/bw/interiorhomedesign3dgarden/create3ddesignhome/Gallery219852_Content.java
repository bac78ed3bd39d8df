/*
 * Gives PhotoContentActivity the Gallery219852 title, photo file array and assets folder; the
 * trailing slash lets file names append directly.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

/** The detail screen of Gallery219852. */
public class Gallery219852_Content extends PhotoContentActivity {
    public Gallery219852_Content() {
        super(R.string.Gallery219852_activity_title, R.array.Gallery219852_photo_files, "Gallery219852/gallery_1041314_893159_219852/");
    }
}
