/*
 * Builds a resource name from a display name and looks up its id in the app's own package.
 */
package arb.mhm.arblearn;

import android.content.Context;

import arb.mhm.arbactivity.ArbLangGlobal;

public class ArbLearnGlobal extends ArbLangGlobal {

    //###########################################################################
    // TextToID
    //###########################################################################
    public static int TextToID(Context context, String dir, String name, String className) {
        int resID = 0;
        name = name.toLowerCase();
        name = name.trim();
        // Example: dir "animal" and name " Polar Bear" become "animal_polar_bear"; getIdentifier
        // returns 0 when no resource of type className has that name.
        if(!dir.equals("")) name = dir + "_" + name;
        name = name.replace("-", "_");
        name = name.replace(" ", "_");
        name = name.trim();
        resID = context.getResources().getIdentifier(name, className, context.getApplicationInfo().packageName);
        return resID;
    }
}
