/*
 * Derives changed copies of an ActivityPost. It reads every field through the post's getters and
 * rebuilds the post with ActivityPost.builder(), changing one value. inverseLiked flips the like
 * state and moves the like count to match. decreaseCommentsCount lowers the comment count by one.
 * The post passed in is only read.
 */
package im.getsocial.sdk.ui.activities.internal.prediction;

import im.getsocial.sdk.activities.ActivityPost;

public class Predictor {
    public static ActivityPost inverseLiked(ActivityPost post) {
        // The new state decides the direction of the count change: a post not liked with 4 likes
        // becomes liked with 5, and a liked post with 5 likes becomes unliked with 4.
        final boolean setLiked = !post.isLikedByMe();
        return ActivityPost.builder()
                .id(post.getId())
                .commentsCount(post.getCommentsCount())
                .author(post.getAuthor())
                .content(post.getText(), post.getImageUrl(), post.getButtonTitle(), post.getButtonAction())
                .stickyStart(post.getStickyStart())
                .stickyEnd(post.getStickyEnd())
                .createdAt(post.getCreatedAt())
                .likedByMe(setLiked)
                .likesCount(post.getLikesCount() + (setLiked ? 1 : -1))
                .feedId(post.getFeedId())
                .build();
    }

    public static ActivityPost decreaseCommentsCount(ActivityPost post) {
        final int updatedCommentsCount = post.getCommentsCount() - 1;
        return ActivityPost.builder()
                .id(post.getId())
                .commentsCount(updatedCommentsCount)
                .author(post.getAuthor())
                .content(post.getText(), post.getImageUrl(), post.getButtonTitle(), post.getButtonAction())
                .stickyStart(post.getStickyStart())
                .stickyEnd(post.getStickyEnd())
                .createdAt(post.getCreatedAt())
                .likedByMe(post.isLikedByMe())
                .likesCount(post.getLikesCount())
                .feedId(post.getFeedId())
                .build();
    }
}
