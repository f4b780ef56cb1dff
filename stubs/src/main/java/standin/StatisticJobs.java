/*
 * Jobs of the stand-in server (see StandInServer).
 */
package standin;

class StatisticJobs {
    static void register(final StandInServer server) {
    }
}
