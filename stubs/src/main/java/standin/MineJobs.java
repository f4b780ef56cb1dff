/*
 * Jobs of the stand-in server (see StandInServer).
 */
package standin;

class MineJobs {
    static void register(final StandInServer server) {
    }
}
