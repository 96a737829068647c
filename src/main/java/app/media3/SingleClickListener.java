/*
 * Drops repeat clicks: the flag is static, so one accepted click on any view blocks every
 * SingleClickListener until the re-enable runnable, posted to that view's queue, runs.
 */
package app.media3;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener
{
    static boolean enabled = true;
    private static final Runnable enableRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            enabled = true;
        }
    };
    // ignores further clicks until the posted runnable re-enables them
    @Override
    final public void onClick(View v)
    {
        if(enabled)
        {
            enabled = false;
            v.post(enableRunnable);
            onSingleClick(v);
        }
    }
    public abstract void onSingleClick(View v);
}
