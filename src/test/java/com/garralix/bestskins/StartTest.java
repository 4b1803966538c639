/*
 * Checks that a plain launch shows the Skins title and six grid cells, the full catalog count that
 * the search tests also rely on.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garralix.bestskins.activities.MainActivity;
import com.garralix.superheroskins.R;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsTheCatalogAndOpensTheSkinsTab() {
        MainActivity main = launch();

        assertEquals("Skins", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(6, cellsShown(main));
    }
}
