/*
 * Stand-in for the core SDK, which can't be had here. English only.
 */
package im.getsocial.sdk.sharedl10n;

/**
 * The UI texts of one language.
 */
public class LanguageStrings {
    public String ActivityTitle = "Activity";
    public String ActivitiesTitle = "Activities";
    public String ActivityNotFound = "This activity is no longer available.";
    public String ActivityPostPlaceholder = "What's on your mind?";
    public String ErrorAlertMessageTitle = "Error";
    public String ErrorAlertMessage = "Something went wrong. Please try again.";
    public String ErrorYoureBanned = "You have been banned from posting.";
    public String ReportNotificationTitle = "Thanks for reporting";
    public String ReportNotificationText = "We will review this post soon.";
    public String CommentsTitle = "Comments";
    public String DeleteActivity = "Delete post";
    public String DeleteComment = "Delete comment";
    public String ReportAsSpam = "Report as spam";
    public String ReportAsInappropriate = "Report as inappropriate";
    public String CancelButton = "Cancel";
    public String PostButton = "Post";
    public String CommentsPostPlaceholder = "Write a comment...";
    public String CommentsMoreCommentsButton = "Show earlier comments";
    public String PullUpToLoadMore = "Pull up to load more";
    public String ReleaseToLoadMore = "Release to load more";
    public String ConnectionLostTitle = "No connection";
    public String ConnectionLostMessage = "Check your connection and try again.";
    public String InviteFriendsTitle = "Invite friends";
    public String LikesSingular = "like";
    public String LikesPlural = "likes";
    public String CommentsSingular = "comment";
    public String CommentsPlural = "comments";

    LanguageStrings() {
    }
}
