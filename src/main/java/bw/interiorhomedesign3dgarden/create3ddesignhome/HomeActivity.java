/*
 * Home screen built entirely in code: a ListView of gallery titles, where a tap on row i starts
 * the gallery class at index i through IntentLauncher.
 */
package bw.interiorhomedesign3dgarden.create3ddesignhome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's home screen: lists the galleries by title and opens the one tapped.
 */
public class HomeActivity extends AndromoActivity {
    /**
     * Parallel to GALLERY_TITLES: index i of both arrays must name the same gallery, because a
     * list position picks the class here.
     */
    private static final Class<?>[] GALLERIES = { Gallery219846.class, Gallery219852.class, Gallery219853.class };
    private static final int[] GALLERY_TITLES = { R.string.Gallery219846_activity_title, R.string.Gallery219852_activity_title, R.string.Gallery219853_activity_title };

    @Override
    protected void setContentView() {
        // Runs from AndromoActivity.onCreate, so resources are already available to getString.
        String[] titles = new String[GALLERY_TITLES.length];
        for (int i = 0; i < titles.length; i++)
            titles[i] = getString(GALLERY_TITLES[i]);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentLauncher.launch(HomeActivity.this, new Intent(HomeActivity.this, GALLERIES[position]));
            }
        });
        // The ListView becomes the whole content, the first child of android.R.id.content, which
        // AppDriver.homeList relies on.
        setContentView(list);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }
}
