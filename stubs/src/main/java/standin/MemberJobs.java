/*
 * Jobs of the stand-in server (see StandInServer).
 */
package standin;

class MemberJobs {
    static void register(final StandInServer server) {
    }
}
