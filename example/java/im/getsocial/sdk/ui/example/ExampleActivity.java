/*
 * Chains three posts to the feed named by FEED, each started from the success callback of the one
 * before, so they reach the server in order and Bob signs in only after Alice's post is stored. A
 * failed post throws from its callback, which ends the chain before the feed window is opened.
 */
package im.getsocial.sdk.ui.example;

import android.app.Activity;
import android.os.Bundle;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.ui.activities.ActivityFeedViewBuilder;

/**
 * Example host app: initialises the core, posts a few activities to a feed as two users in turn,
 * then opens the feed window over itself.
 */
public class ExampleActivity extends Activity {

    /**
     * Feed id used by every post and by the feed view opened at the end.
     */
    static final String FEED = "example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetSocial.init(this);
        // Alice's post is made after this sign-in, and the chain switches to Bob only once that
        // post has succeeded.
        GetSocial.User.signIn("alice", "Alice");
        post(ActivityPostContent.createBuilderWithText("Hello from Alice!").build(), new Runnable() {
            @Override
            public void run() {
                // Called inside the success callback, so the next two posts are made after Alice's
                // one has been stored.
                GetSocial.User.signIn("bob", "Bob");
                post(ActivityPostContent.createBuilderWithText("Look at my picture")
                        .withImageUrl("file:///android_asset/default_activity_image.png").build(), new Runnable() {
                    @Override
                    public void run() {
                        post(ActivityPostContent.createBuilderWithText("A new level is out")
                                .withButton("Play", "open-level").build(), new Runnable() {
                            @Override
                            public void run() {
                                // Reached only when all three posts have succeeded.
                                ActivityFeedViewBuilder.create(FEED).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Runs next only on success; a failure is rethrown as IllegalStateException, so no later step
     * of the chain runs.
     */
    private void post(ActivityPostContent content, final Runnable next) {
        GetSocial.postActivityToFeed(FEED, content, new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost result) {
                next.run();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                throw new IllegalStateException(exception);
            }
        });
    }
}
