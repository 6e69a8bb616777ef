package unnamed;

/**
 * Called by ChatManager.getUnReadsCount on both of its return paths. Nothing in the app tells what
 * these compute, so they do nothing.
 */
public class di {

    /**
     * No arguments and no result, so the unread count returned cannot depend on these.
     */
    public static void a() {
    }

    public static void d() {
    }
}
