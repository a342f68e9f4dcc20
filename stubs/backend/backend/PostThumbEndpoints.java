package backend;

/**
 * Thumbs and stamps on community posts (PUT /thumb/comment with type "community"). A class of its
 * own so that it registers after NewsEndpoints (classes register in name order) and passes every
 * other type on to the news handler.
 */
public class PostThumbEndpoints {

    public static void register(StandInServer server) {
        CommunityEndpoints.registerThumb(server);
    }
}
