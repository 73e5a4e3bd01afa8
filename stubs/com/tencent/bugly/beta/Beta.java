// Stand-in for Bugly's upgrade service (com.tencent.bugly:crashreport_upgrade): a hosted service whose
// served AAR does not load on the JVM (its classes lack stack map frames; newer ones need the
// service's app id). This build is the newest one, so a check finds no upgrade.
package com.tencent.bugly.beta;

public class Beta {

    private Beta() {
    }

    /**
     * Asks the service for a newer build: there is none, so nothing is shown.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
