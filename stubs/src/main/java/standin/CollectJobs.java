/*
 * Jobs of the stand-in server (see StandInServer).
 */
package standin;

class CollectJobs {
    static void register(final StandInServer server) {
    }
}
