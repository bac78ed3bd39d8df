/*
 * Callback for a tapped entry that receives only its adapter position.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

/** Told of a tap on an entry of a list or grid. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
