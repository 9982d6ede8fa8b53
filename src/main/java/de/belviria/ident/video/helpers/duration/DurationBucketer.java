/*
 * Rounds a duration up to a bucket value, in steps of 60 for the first five buckets and steps of
 * 300 after that, capped at 30.
 */
package de.belviria.ident.video.helpers.duration;

public class DurationBucketer {

    /**
     * Maps a duration onto a bucket: 1 to 5 per step of 60, then 10, 15, 20, 25 and at most 30.
     */
    public int toMinuteBucket(int toBucket) {
        if (toBucket <= 60) {
            return 1;
        } else if (toBucket <= 60 * 2) {
            return 2;
        } else if (toBucket <= 60 * 3) {
            return 3;
        } else if (toBucket <= 60 * 4) {
            return 4;
        } else if (toBucket <= 60 * 5) {
            return 5;
        } else if (toBucket <= 60 * 10) {
            return 10;
        } else if (toBucket <= 60 * 15) {
            return 15;
        } else if (toBucket <= 60 * 20) {
            return 20;
        } else if (toBucket <= 60 * 25) {
            return 25;
        } else {
            return 30;
        }
    }

}
