// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

public final class Lifetime {
    /**
     * No FOREVER here, unlike the library.
     */
    public static final int UNTIL_NEXT_BOOT = 1;

    private Lifetime() {
    }
}
