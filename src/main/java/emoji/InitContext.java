/*
 * Carries a single Context in a public, mutable field.
 */
package emoji;

import android.content.Context;

public final class InitContext {
    public Context appContext;
}
