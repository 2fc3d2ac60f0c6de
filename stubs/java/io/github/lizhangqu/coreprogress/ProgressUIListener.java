// Small replacement for the coreprogress library, which the Maven registry does not serve.
// Written from this app's callers: receives upload progress on the main thread.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {

    /** Called once before the first byte is written; totalBytes is -1 when unknown. */
    public void onUIProgressStart(long totalBytes) {
    }

    /**
     * Called as bytes are written. percent runs from 0 to 1 (-1 when the length is unknown);
     * speed is the average since the start, in bytes per millisecond.
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** Called once after the whole body has been written. */
    public void onUIProgressFinish() {
    }
}
