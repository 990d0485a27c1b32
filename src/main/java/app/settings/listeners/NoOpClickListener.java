/*
 * Shared do-nothing dialog button listener; the dialog still dismisses itself after the click.
 */
package app.settings.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
