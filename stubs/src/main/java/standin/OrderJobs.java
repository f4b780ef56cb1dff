/*
 * Jobs of the stand-in server (see StandInServer).
 */
package standin;

class OrderJobs {
    static void register(final StandInServer server) {
    }
}
