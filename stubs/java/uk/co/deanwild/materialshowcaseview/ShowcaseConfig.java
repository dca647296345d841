/*
 * Small replacement for the showcase library (not served by any registry here): settings shared
 * by the items of a sequence.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
