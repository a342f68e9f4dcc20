// Stand-in for the Facebook SDK (com.facebook:facebook-share): what a finished share reports.
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
