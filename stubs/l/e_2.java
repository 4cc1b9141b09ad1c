// Stands in for AppCompat's SupportActionModeWrapper (name made up by the shrinker): a support
// action mode seen as a framework ActionMode.
package l;

import android.view.ActionMode;

public abstract class e_2 extends ActionMode {}
