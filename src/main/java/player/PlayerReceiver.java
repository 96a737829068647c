/*
 * Abstract base for the player's broadcast receivers; it adds no members.
 */
package player;

import android.content.BroadcastReceiver;

abstract class PlayerReceiver extends BroadcastReceiver {
}
